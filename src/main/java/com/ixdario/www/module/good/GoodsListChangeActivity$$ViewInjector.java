/*
 * Looks up the required view main_view in the source, casts it into the activity's mRecyclerMenu
 * field, and reset sets that field back to null.
 */
package com.ixdario.www.module.good;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class GoodsListChangeActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.good.GoodsListChangeActivity target, Object source) {
		View view;
		// The string names the target field for the error message raised if main_view is missing.
		view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerMenu'");
		target.mRecyclerMenu = (android.support.v7.widget.RecyclerView) view;
	}

	public static void reset(com.ixdario.www.module.good.GoodsListChangeActivity target) {
		target.mRecyclerMenu = null;
	}
}
