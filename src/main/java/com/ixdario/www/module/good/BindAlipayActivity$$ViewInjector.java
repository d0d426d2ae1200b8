/*
 * Binds the views of BindAlipayActivity's layout to its fields and wires the bind button's click
 * to target.onClick(). ButterKnife looks this class up when the activity calls ButterKnife.inject,
 * passing a source to search for each id. reset clears the four field references.
 */
package com.ixdario.www.module.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class BindAlipayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindAlipayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (ImageView) view;
    // The bind view is only looked up to attach a listener, and no field keeps it, so reset has
    // nothing to clear for it; findRequiredView fails with the given description if the id is
    // absent.
    view = finder.findRequiredView(source, R.id.bind, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick();
        }
      });
  }

  public static void reset(BindAlipayActivity target) {
    target.tv_result = null;
    target.name = null;
    target.time = null;
    target.header = null;
  }
}
