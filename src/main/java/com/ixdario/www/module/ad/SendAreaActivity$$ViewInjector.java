/*
 * Binds SendAreaActivity: stores the sb_persionaere switch in the target's field and forwards
 * clicks on the login view to target.onClick. findRequiredView fails if either id is missing.
 * reset nulls the field so the activity no longer holds that view.
 */
package com.ixdario.www.module.ad;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SendAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.ad.SendAreaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_persionaere, "field 'sb_persionaere'");
    target.sb_persionaere = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }
  public static void reset(com.ixdario.www.module.ad.SendAreaActivity target) {
    target.sb_persionaere = null;
  }
}
