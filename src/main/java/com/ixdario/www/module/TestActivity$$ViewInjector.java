/*
 * Wires click handling for TestActivity: it looks up the zhuangtai, kuaidi and hand views in the
 * source through the finder and gives each a listener that forwards the clicked view to
 * target.onClick. findRequiredView fails when a view id is absent, so the layout must contain all
 * three. reset has nothing to clear because no view is stored in a field.
 */
package com.ixdario.www.module;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class TestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.TestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhuangtai, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.kuaidi, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.hand, "method 'onClick'");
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
  public static void reset(com.ixdario.www.module.TestActivity target) {
  }
}
