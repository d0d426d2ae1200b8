package com.ixdario.www.module.good;

import android.content.Context;

import com.ixdario.www.data.GFGoodsData;

import java.util.ArrayList;

/**
 * The shelf's category menu of the bulk screen; the row at ControlGoodsFragment.SELECTPOSITION is highlighted.
 */
public class RecyclerViewMenuControlAdapter extends CategoryMenuAdapter<GFGoodsData.DataBean> {

    public RecyclerViewMenuControlAdapter(Context context, ArrayList<GFGoodsData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected String name(GFGoodsData.DataBean item) {
        return item.getName();
    }

    @Override
    protected boolean selected(int position) {
        return position == ControlGoodsFragment.SELECTPOSITION;
    }
}
