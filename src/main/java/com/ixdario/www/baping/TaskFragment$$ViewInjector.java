/*
 * Binds the three buttons b1, b2 and b3 in a TaskFragment view so that a click on any of them
 * calls the fragment's onClick. inject looks up each view through the ButterKnife finder and
 * attaches a listener that forwards the clicked view. reset has an empty body because no view
 * fields are kept. TaskFragment calls inject from onCreateView and reset from onDestroyView.
 */
package com.ixdario.www.baping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class TaskFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.baping.TaskFragment target, Object source) {
    View view;
    // findRequiredView fails when b1 is missing from the source view. The string names this
    // binding in that failure message.
    view = finder.findRequiredView(source, R.id.b1, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.b2, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.b3, "method 'onClick'");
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

  public static void reset(com.ixdario.www.baping.TaskFragment target) {
  }
}
