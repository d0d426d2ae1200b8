/*
 * Connects the registration screen's views to RegisterActivity: it fills the activity's EditText
 * and TextView fields by view id and sends clicks from the get-code text and the fl_up view to the
 * activity's single onClick method. RegisterActivity.onCreate calls ButterKnife.inject, so the
 * fields are set only after that call.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    // The view with id tel is stored in the field named account, so the layout id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.tel, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.sms, "field 'sms'");
    target.sms = (EditText) view;
    // This view is both stored in a field and given a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This binding casts the view directly with no local variable, and the result is the same as
    // the other field bindings.
    target.password = (EditText) finder.findRequiredView(source, R.id.pw, "field 'password'");
    view = finder.findRequiredView(source, R.id.pw2, "field 'pw2'");
    target.pw2 = (EditText) view;
    // The fl_up view only gets a click listener and is never stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets each bound field back to null but leaves the click listeners on the views.
   */
  public static void reset(RegisterActivity target) {
    target.account = null;
    target.sms = null;
    target.tv_get_code_reg = null;
    target.password = null;
    target.pw2 = null;
  }
}
