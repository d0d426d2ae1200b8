/*
 * Binds MyTeamAAAActivity's views: looks up two count TextViews by id and stores them in the
 * activity's fields, and wires the two clickable views R.id.a and R.id.b to the activity's single
 * onClick. findRequiredView throws when an id is absent, so the activity's layout must contain all
 * four ids when inject runs. reset clears only the two fields and leaves the click listeners on
 * the views.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class MyTeamAAAActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyTeamAAAActivity target, Object source) {
        View view;
        // The description string is what ButterKnife puts in its error message if this id is
        // missing.
        view = finder.findRequiredView(source, R.id.tv_a_num, "field 'tvANum'");
        target.tvANum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_b_num, "field 'tvBNum'");
        target.tvBNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.a, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Both listeners forward to one method, which tells the two views apart by
                        // id.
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
    }

    /**
     * Nulls the field references so the activity no longer holds views after it is torn down.
     */
    public static void reset(MyTeamAAAActivity target) {
        target.tvANum = null;
        target.tvBNum = null;
    }
}
