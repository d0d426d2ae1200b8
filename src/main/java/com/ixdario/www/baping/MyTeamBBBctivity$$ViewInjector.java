/*
 * Binds MyTeamBBBctivity's views: looks up three count TextViews (tv_a_num, tv_b_num, tv_c_num)
 * and stores them in the activity's fields, then attaches listeners to R.id.a, R.id.b and R.id.c
 * that all call the activity's onClick with the tapped view. findRequiredView throws if any of the
 * six ids is missing from the layout, so the activity's layout must contain all of them when
 * inject is called. reset nulls the three fields and leaves the listeners in place.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class MyTeamBBBctivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyTeamBBBctivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_a_num, "field 'tvANum'");
        target.tvANum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_b_num, "field 'tvBNum'");
        target.tvBNum = (TextView) view;
        // The third count field exists only on this screen; the bound ids otherwise match the ones
        // bound for MyTeamAAAActivity.
        view = finder.findRequiredView(source, R.id.tv_c_num, "field 'tvCNum'");
        target.tvCNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.a, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Each of the three listeners forwards to the same onClick, which switches
                        // on the view id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.b, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.c, "method 'onClick'");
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
     * Nulls all three TextView references so none outlives the activity's views.
     */
    public static void reset(MyTeamBBBctivity target) {
        target.tvANum = null;
        target.tvBNum = null;
        target.tvCNum = null;
    }
}
