/*
 * Connects the activity's view fields to the views in a layout and later clears them. inject looks
 * up each required view by its id through the ButterKnife Finder and assigns it to the matching
 * field on the target, casting the two text fields to TextView. reset sets the same nine fields
 * back to null. inject needs the layout to already exist in source.
 */
package com.ixdario.www.module.printer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class SearchBluetoothActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description if source has no view with
   * that id, so a layout missing any of these nine ids stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.printer.SearchBluetoothActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bluename, "field 'bluename'");
    target.bluename = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_searchingdayinji, "field 'tv_searchingdayinji'");
    target.tv_searchingdayinji = (TextView) view;
    view = finder.findRequiredView(source, R.id.successLL, "field 'successLL'");
    target.successLL = view;
    view = finder.findRequiredView(source, R.id.searchResultll, "field 'searchResultll'");
    target.searchResultll = view;
    view = finder.findRequiredView(source, R.id.linkingDayinjiLL, "field 'linkingDayinjiLL'");
    target.linkingDayinjiLL = view;
    view = finder.findRequiredView(source, R.id.searchingLL, "field 'searchingLL'");
    target.searchingLL = view;
    view = finder.findRequiredView(source, R.id.breakupLL, "field 'breakupLL'");
    target.breakupLL = view;
    view = finder.findRequiredView(source, R.id.closeBlueLL, "field 'closeBlueLL'");
    target.closeBlueLL = view;
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity no longer holds references to the
   * views.
   */
  public static void reset(com.ixdario.www.module.printer.SearchBluetoothActivity target) {
    target.bluename = null;
    target.tv_searchingdayinji = null;
    target.successLL = null;
    target.searchResultll = null;
    target.linkingDayinjiLL = null;
    target.searchingLL = null;
    target.breakupLL = null;
    target.closeBlueLL = null;
    target.searchLL = null;
  }
}
