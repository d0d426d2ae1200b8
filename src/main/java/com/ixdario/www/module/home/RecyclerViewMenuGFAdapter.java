/*
 * Shelf category menu whose rows show each GFGoodsData category name, with one row marked by the
 * static index kept on GoodsFragment.
 */
package com.ixdario.www.module.home;

import android.content.Context;

import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.module.good.CategoryMenuAdapter;

import java.util.ArrayList;

/**
 * The shelf's category menu; the row at GoodsFragment.SELECTPOSITION is highlighted.
 */
public class RecyclerViewMenuGFAdapter extends CategoryMenuAdapter<GFGoodsData.DataBean> {

    public RecyclerViewMenuGFAdapter(Context context, ArrayList<GFGoodsData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected String name(GFGoodsData.DataBean item) {
        return item.getName();
    }

    @Override
    protected boolean selected(int position) {
        // Read fresh at each call, so the marked row follows GoodsFragment's current value; -1, or
        // any index past the end, marks no row.
        return position == GoodsFragment.SELECTPOSITION;
    }
}
