/*
 * Labels each category row in SelectAllGoodsFragment's menu with its name and marks one row as
 * selected by a static index kept on that fragment.
 */
package com.ixdario.www.module.good;

import android.content.Context;

import com.ixdario.www.data.AllGoodsData;

import java.util.ArrayList;

/**
 * Category menu of SelectAllGoodsFragment; the row at SelectAllGoodsFragment.SELECTPOSITION is highlighted.
 */
public class SelectAllGoodsMenuAdapter extends CategoryMenuAdapter<AllGoodsData.DataBean> {

    public SelectAllGoodsMenuAdapter(Context context, ArrayList<AllGoodsData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected String name(AllGoodsData.DataBean item) {
        return item.getName();
    }

    @Override
    protected boolean selected(int position) {
        // Reads the static field at each call rather than keeping a copy, so later changes to it
        // take effect.
        return position == SelectAllGoodsFragment.SELECTPOSITION;
    }
}
