/*
 * Category menu rows for OneKeyUpFragment, each labelled with its category name; the row marked
 * selected comes from a static index on that fragment.
 */
package com.ixdario.www.module.good;

import android.content.Context;

import com.ixdario.www.data.OneKeyData;

import java.util.ArrayList;

/**
 * Category menu of OneKeyUpFragment; the row at OneKeyUpFragment.SELECTPOSITION is highlighted.
 */
public class OneKeyUpGoodsMenuAdapter extends CategoryMenuAdapter<OneKeyData.DataBean> {

    public OneKeyUpGoodsMenuAdapter(Context context, ArrayList<OneKeyData.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected String name(OneKeyData.DataBean item) {
        return item.getName();
    }

    @Override
    protected boolean selected(int position) {
        // The static field is read on every call, so the highlight follows its current value.
        return position == OneKeyUpFragment.SELECTPOSITION;
    }
}
