/*
 * Gives SortListAdapter each good's name as the row label. mListContentData is the same list that
 * was passed to the base class, so changes made to it through either class are seen by both.
 */
package com.ixdario.www.module.good;

import android.content.Context;

import com.ixdario.www.data.GFGoodsData;

import java.util.ArrayList;

/**
 * A category's goods in their order, sorted by dragging.
 */
public class GoodsGoodsListAdapter extends SortListAdapter<GFGoodsData.DataBean.AllBean> {

    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData;

    public GoodsGoodsListAdapter(Context context, OnStartDragListener dragStartListener, ArrayList<GFGoodsData.DataBean.AllBean> datas) {
        super(context, dragStartListener, datas);
        mListContentData = datas;
    }

    @Override
    protected String name(GFGoodsData.DataBean.AllBean item) {
        return item.getGoods_name();
    }
}
