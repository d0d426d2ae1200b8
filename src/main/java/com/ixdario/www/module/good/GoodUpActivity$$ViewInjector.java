/*
 * Binds the three tier-count TextViews of GoodUpActivity and attaches click listeners to five
 * views: select, hand and onkey_1 to onkey_3. Every listener forwards the clicked view to the
 * single target.onClick(View), which tells the buttons apart by id. reset nulls only the three
 * text fields.
 */
package com.ixdario.www.module.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class GoodUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_onkey_2, "field 'tv_onkey_2'");
    target.tv_onkey_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_onkey_1, "field 'tv_onkey_1'");
    target.tv_onkey_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_onkey_3, "field 'tv_onkey_3'");
    target.tv_onkey_3 = (TextView) view;
    // None of the five clickable views is kept in a field; each gets its own anonymous listener,
    // and passing the view lets the shared handler branch on getId().
    view = finder.findRequiredView(source, R.id.select, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.hand, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.onkey_1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.onkey_2, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.onkey_3, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only field references are cleared; the click listeners stay attached to their views.
   */
  public static void reset(GoodUpActivity target) {
    target.tv_onkey_2 = null;
    target.tv_onkey_1 = null;
    target.tv_onkey_3 = null;
  }
}
