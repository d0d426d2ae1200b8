/*
 * Binds ten view fields of YSDetailActivity to views found by id, and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the view to the field's
 * widget type. reset nulls the same ten fields so that the activity no longer holds references to
 * them.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class YSDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails with an exception naming the field description when source has no
     * view with that id. A view of another type fails at the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, YSDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.collect, "field 'collect'");
        target.collect = (TextView) view;
        view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
        target.name1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.hos_name, "field 'hos_name'");
        target.hos_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.shanchang, "field 'shanchang'");
        target.shanchang = (TextView) view;
        view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
        target.answer = (TextView) view;
        view = finder.findRequiredView(source, R.id.zixun, "field 'zixun'");
        target.zixun = (TextView) view;
        view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
        target.profile = (TextView) view;
        view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
        target.comment_num = (TextView) view;
    }

    /**
     * Only the references are dropped. The views themselves are not touched, so this is meant for
     * a target that inject has already filled.
     */
    public static void reset(YSDetailActivity target) {
        target.image = null;
        target.collect = null;
        target.name1 = null;
        target.address = null;
        target.hos_name = null;
        target.shanchang = null;
        target.answer = null;
        target.zixun = null;
        target.profile = null;
        target.comment_num = null;
    }
}
