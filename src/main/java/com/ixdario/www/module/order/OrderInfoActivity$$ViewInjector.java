/*
 * Binds OrderInfoActivity's annotated view fields and its one click handler to the views of an
 * already inflated layout, and clears those fields again. inject looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target. It
 * then attaches listeners on four more ids that all forward to the target's single onClick method.
 * reset sets every bound field back to null but does not remove the click listeners.
 */
package com.ixdario.www.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.ixdario.www.R;

public class OrderInfoActivity$$ViewInjector {
  /**
   * Must run after the target's layout is in place, because findRequiredView throws when an id is
   * absent. The quoted string names the field or method in that error. A view of another type than
   * the field fails the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OrderInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_reback, "field 'btn_reback'");
    target.btn_reback = (TextView) view;
    // ll_loading, rl_lijian, ll_ps and des are plain View fields, so no cast is needed; any
    // container type in the layout is accepted.
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = view;
    view = finder.findRequiredView(source, R.id.btn_receive, "field 'btn_receive'");
    target.btn_receive = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_print, "field 'btn_print'");
    target.btn_print = (TextView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rename, "field 'rename'");
    target.rename = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_lijian, "field 'rl_lijian'");
    target.rl_lijian = view;
    view = finder.findRequiredView(source, R.id.lijian, "field 'lijian'");
    target.lijian = (TextView) view;
    view = finder.findRequiredView(source, R.id.buchujia, "field 'buchujia'");
    target.buchujia = (TextView) view;
    view = finder.findRequiredView(source, R.id.retel, "field 'retel'");
    target.retel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ps_id, "field 'ps_id'");
    target.ps_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.ps_name, "field 'ps_name'");
    target.ps_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_ps, "field 'll_ps'");
    target.ll_ps = view;
    view = finder.findRequiredView(source, R.id.ps_tel, "field 'ps_tel'");
    target.ps_tel = (TextView) view;
    // The goods list must be a MyListView in the layout, or this cast fails.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MyListView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaidi_info, "field 'kuaidiInfo'");
    target.kuaidiInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = view;
    view = finder.findRequiredView(source, R.id.des_tv, "field 'des_tv'");
    target.des_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (TextView) view;
    // These four ids keep no field; the view is looked up only to attach a listener, and the
    // activity tells them apart by view id inside its onClick switch.
    view = finder.findRequiredView(source, R.id.ps_call, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_tel, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_loc, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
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
   * Drops the target's references to the bound views so they can be released; fields not set by
   * inject, such as the click bindings, are left untouched.
   */
  public static void reset(OrderInfoActivity target) {
    target.btn_reback = null;
    target.ll_loading = null;
    target.btn_receive = null;
    target.btn_print = null;
    target.state = null;
    target.orderId = null;
    target.address = null;
    target.rename = null;
    target.rl_lijian = null;
    target.lijian = null;
    target.buchujia = null;
    target.retel = null;
    target.ps_id = null;
    target.ps_name = null;
    target.ll_ps = null;
    target.ps_tel = null;
    target.listview = null;
    target.price = null;
    target.tvTotalMoney = null;
    target.kuaidiInfo = null;
    target.des = null;
    target.des_tv = null;
    target.shop_name = null;
  }
}
