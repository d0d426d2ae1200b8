/*
 * Binds the activity's banner and address views: inject looks each id up as a required view in the
 * given source and casts it into the target's field, and reset sets both fields back to null.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixdario.www.R;

public class YiyuanDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.baping.YiyuanDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (ConvenientBanner) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
  }

  public static void reset(com.ixdario.www.baping.YiyuanDetailActivity target) {
    target.convenientBanner = null;
    target.address = null;
  }
}
