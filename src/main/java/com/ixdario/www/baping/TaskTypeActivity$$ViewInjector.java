/*
 * Binds buttons a, b and c in a TaskTypeActivity so that a click on any of them calls the
 * activity's onClick. inject looks up each view through the ButterKnife finder and attaches a
 * listener that forwards the clicked view. reset has an empty body because no view fields are
 * kept.
 */
package com.ixdario.www.baping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class TaskTypeActivity$$ViewInjector {
  /**
   * Here source is the activity itself, because TaskTypeActivity calls ButterKnife.inject(this). A
   * missing a, b or c makes findRequiredView fail.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.baping.TaskTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.a, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.b, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.c, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.ixdario.www.baping.TaskTypeActivity target) {
  }
}
