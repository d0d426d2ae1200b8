/*
 * Binds RankShopActivity's mRecyclerContent field to the required view with id main_view found in
 * the given source, and reset sets that field back to null.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class RankShopActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.good.RankShopActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerContent'");
        target.mRecyclerContent = (RecyclerView) view;
    }

    public static void reset(com.ixdario.www.module.good.RankShopActivity target) {
        target.mRecyclerContent = null;
    }
}
