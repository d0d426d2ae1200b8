/*
 * Wires ForgetActivity's views to its fields and click handler. inject looks up each id in source,
 * casts the views, and stores four EditText fields and one TextView. Clicks on the get-code text
 * and on the fl_up view are routed to target.onClick. reset nulls the same fields afterwards.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class ForgetActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field or method when an id is absent
   * from source, so every id looked up here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.pw, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.pw2, "field 'pw2'");
    target.pw2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.sms, "field 'sms'");
    target.sms = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // fl_up is bound for clicks only, so no field holds it and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_up, "method 'onClick'");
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

  public static void reset(ForgetActivity target) {
    target.account = null;
    target.password = null;
    target.pw2 = null;
    target.sms = null;
    target.tv_get_code_reg = null;
  }
}
