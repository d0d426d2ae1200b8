/*
 * Binds HomeFragment's four entry views, ysll, yyll, hotll and zhishill, so that a click on any of
 * them calls target.onClick with that view; no fields are stored.
 */
package com.ixdario.www.baping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    // Each lookup fails with the quoted description if its id is missing from source.
    view = finder.findRequiredView(source, R.id.ysll, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yyll, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotll, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhishill, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Empty because inject assigns no fields; the click listeners stay on the views.
   */
  public static void reset(HomeFragment target) {
  }
}
