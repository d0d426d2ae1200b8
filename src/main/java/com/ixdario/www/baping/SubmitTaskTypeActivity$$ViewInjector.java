/*
 * Connects the three task-type views, with ids a, b and c, to SubmitTaskTypeActivity's single
 * onClick method. No view is stored in a field, so each binding only adds a click listener.
 */
package com.ixdario.www.baping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class SubmitTaskTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubmitTaskTypeActivity target, Object source) {
    View view;
    // findRequiredView is given the description "method 'onClick'" for each of the three views.
    view = finder.findRequiredView(source, R.id.a, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.b, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.c, "method 'onClick'");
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
   * Has nothing to clear, because inject stores no view in a field.
   */
  public static void reset(SubmitTaskTypeActivity target) {
  }
}
