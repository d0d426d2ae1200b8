/*
 * Binds SelectAllGoodsFragment's two RecyclerView fields to the views with ids m_list_menu and
 * m_list_content, and reset sets both fields back to null.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class SelectAllGoodsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.good.SelectAllGoodsFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // failure message.
    view = finder.findRequiredView(source, R.id.m_list_menu, "field 'mRecyclerMenu'");
    target.mRecyclerMenu = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
    target.mRecyclerContent = (RecyclerView) view;
  }

  public static void reset(com.ixdario.www.module.good.SelectAllGoodsFragment target) {
    target.mRecyclerMenu = null;
    target.mRecyclerContent = null;
  }
}
