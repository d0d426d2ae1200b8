/*
 * Drag-sortable list of shop categories, each row labelled with the category's name;
 * SortListAdapter does the binding and reordering.
 */
package com.ixdario.www.module.good;

import android.content.Context;

import com.ixdario.www.data.CateData;

import java.util.ArrayList;

/**
 * The categories in their order, sorted by dragging.
 */
public class GoodsGroupListAdapter extends SortListAdapter<CateData.DataBean> {

    /**
     * Same list object the base class holds, so drag swaps made there show up here in their new
     * order.
     */
    public ArrayList<CateData.DataBean> mListMenuData;

    public GoodsGroupListAdapter(Context context, OnStartDragListener dragStartListener, ArrayList<CateData.DataBean> datas) {
        super(context, dragStartListener, datas);
        mListMenuData = datas;
    }

    @Override
    protected String name(CateData.DataBean item) {
        return item.getName();
    }
}
