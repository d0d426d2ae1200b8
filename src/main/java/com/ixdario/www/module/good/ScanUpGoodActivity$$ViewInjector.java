/*
 * Binds a ScanUpGoodActivity's views to its fields and wires its clicks. inject looks up each
 * required view by id in the given source and casts it into the matching field. It then routes
 * taps on ll_et and fl_up to the activity's single onClick. reset sets the five view fields back
 * to null. The string passed with each lookup names the field or method it is for.
 */
package com.ixdario.www.module.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class ScanUpGoodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.good.ScanUpGoodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guige, "field 'guige'");
    target.guige = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right_dish_account, "field 'rightDishAccount'");
    target.rightDishAccount = (android.widget.TextView) view;
    // Both clickable views call the same target method, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_et, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * reset clears only the view fields; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.ixdario.www.module.good.ScanUpGoodActivity target) {
    target.type = null;
    target.image = null;
    target.name = null;
    target.guige = null;
    target.rightDishAccount = null;
  }
}
