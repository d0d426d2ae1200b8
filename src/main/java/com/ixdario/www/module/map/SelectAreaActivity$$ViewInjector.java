/*
 * Connects a SelectAreaActivity to the views of its layout and sends their clicks to its onClick.
 * inject asks the Finder for each id in source, casts the result where the target field is
 * narrower than View, and stores it on the target. back, head_back, myLocation, ll_poi, ll_select
 * and cancel also get a listener that passes the clicked view on to target.onClick. reset later
 * nulls the same sixteen fields, while the listeners stay on the views.
 */
package com.ixdario.www.module.map;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class SelectAreaActivity$$ViewInjector {
  /**
   * Every lookup is required. The quoted description names the field or method that the Finder
   * reports when an id is missing, so a layout without one of these ids fails here rather than
   * leaving a null field. The target is final because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.map.SelectAreaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = (TextView) view;
    view = finder.findRequiredView(source, R.id.task, "field 'task'");
    target.task = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_line, "field 'service_line'");
    target.service_line = view;
    view = finder.findRequiredView(source, R.id.task_line, "field 'task_line'");
    target.task_line = view;
    view = finder.findRequiredView(source, R.id.fl_select, "field 'fl_select'");
    target.fl_select = view;
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.listview_select, "field 'listview_select'");
    target.listview_select = (ListView) view;
    view = finder.findRequiredView(source, R.id.address_search2, "field 'address_search2'");
    target.address_search2 = (ListView) view;
    view = finder.findRequiredView(source, R.id.loadview2, "field 'loadview2'");
    target.loadview2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty2, "field 'empty2'");
    target.empty2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty3, "field 'empty3'");
    target.empty3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = view;
    // back is both stored and clicked, so its description names the field and the method. onClick
    // then tells it apart from the other clickable views by its view id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_poi_list, "field 'fl_poi_list'");
    target.fl_poi_list = view;
    view = finder.findRequiredView(source, R.id.ll_pi, "field 'll_pi'");
    target.ll_pi = view;
    // head_back, myLocation, ll_poi, ll_select and cancel are only clicked, never stored, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myLocation, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_poi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_select, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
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
   * Clears exactly the fields that inject stored. It does not remove the click listeners, which
   * keep a reference to target for as long as the views hold them.
   */
  public static void reset(com.ixdario.www.module.map.SelectAreaActivity target) {
    target.service = null;
    target.task = null;
    target.service_line = null;
    target.task_line = null;
    target.fl_select = null;
    target.ll_nodata = null;
    target.etSearch = null;
    target.listview_select = null;
    target.address_search2 = null;
    target.loadview2 = null;
    target.empty2 = null;
    target.empty3 = null;
    target.searchLL = null;
    target.back = null;
    target.fl_poi_list = null;
    target.ll_pi = null;
  }
}
