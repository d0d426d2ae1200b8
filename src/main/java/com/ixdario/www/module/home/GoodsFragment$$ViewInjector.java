/*
 * Connects a GoodsFragment to the views of its inflated layout. inject looks up each required id
 * in source and stores the two RecyclerViews in the fragment's list fields. It gives the four
 * buttons click listeners that all forward to the fragment's single onClick, which tells them
 * apart by view id; reset later nulls only the two list fields.
 */
package com.ixdario.www.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class GoodsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsFragment target, Object source) {
    View view;
    // The quoted text names the field or method that needed this id, for the error raised when no
    // view with that id is found.
    view = finder.findRequiredView(source, R.id.m_list_menu, "field 'mRecyclerMenu'");
    target.mRecyclerMenu = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
    target.mRecyclerContent = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.manage_g, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.chang_g, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.down_g, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.add_g, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  /**
   * The button listeners stay on their views; only the fragment's references to the two lists are
   * dropped.
   */
  public static void reset(GoodsFragment target) {
    target.mRecyclerMenu = null;
    target.mRecyclerContent = null;
  }
}
