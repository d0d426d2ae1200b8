/*
 * Connects MeFragment to its layout. inject stores the avatar, name and phone views in the
 * fragment's fields and gives seven rows a listener that forwards each click to the fragment's
 * onClick. reset nulls the three field references and leaves the listeners on the views.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment$$ViewInjector {
  /**
   * Each row gets its own anonymous listener that captures the final target, and the view variable
   * is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.baping.MeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.servicelist_header, "field 'servicelistHeader'");
    target.servicelistHeader = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;

    view = finder.findRequiredView(source, R.id.info, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdcw, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The wdsc, rmhd, yjfk and lxkf rows also get listeners in MeFragment.findView. A view keeps
    // only one click listener, so whichever setter runs later decides what a click does.
    // MeFragment.onClick itself branches only on info and wdcw.
    view = finder.findRequiredView(source, R.id.wdsc, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rmhd, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yjfk, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lxkf, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sz, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in inject remain attached.
   */
  public static void reset(com.ixdario.www.baping.MeFragment target) {
    target.servicelistHeader = null;
    target.name = null;
    target.tel = null;
  }
}
