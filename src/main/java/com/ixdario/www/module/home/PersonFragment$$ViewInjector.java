/*
 * Binds the profile fragment's views and click handlers from an inflated view tree. inject looks
 * up each required id through the finder and casts it into the matching PersonFragment field. It
 * also gives seven clickable rows a listener that forwards to the fragment's single onClick. reset
 * nulls the six field references again. inject has to run before any field is read, and reset runs
 * after the fragment's view is torn down.
 */
package com.ixdario.www.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class PersonFragment$$ViewInjector {
    /**
     * Each description string names the field or method the id serves, so a required view missing
     * from source can be reported by name; each cast assumes the layout declares that id with the
     * matching widget type.
     */
    public static void inject(ButterKnife.Finder finder, final PersonFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.open_time, "field 'open_time'");
        target.open_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.shopstate, "field 'shopstate'");
        target.shopstate = (TextView) view;
        view = finder.findRequiredView(source, R.id.wx_state, "field 'wx_state'");
        target.wx_state = (TextView) view;
        view = finder.findRequiredView(source, R.id.servicelist_header, "field 'servicelistHeader'");
        target.servicelistHeader = (ImageView) view;
        view = finder.findRequiredView(source, R.id.servicelist_thr_name, "field 'servicelistThrName'");
        target.servicelistThrName = (TextView) view;
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = (TextView) view;
        // From here on, every listener just forwards to target.onClick, which tells the seven rows
        // apart by the clicked view's id.
        view = finder.findRequiredView(source, R.id.jiedan, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dayinji, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_update, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.anquan, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.guanyu, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lianxi, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six field references are nulled; the click listeners set in inject stay on their
     * views and are not removed here.
     */
    public static void reset(PersonFragment target) {
        target.open_time = null;
        target.shopstate = null;
        target.wx_state = null;
        target.servicelistHeader = null;
        target.servicelistThrName = null;
        target.version = null;

    }
}
