/*
 * Binds OneKeyUpFragment's two RecyclerView fields to the views with ids m_list_menu and
 * m_list_content in the given source. findRequiredView fails if either view is missing, and reset
 * clears both fields again.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class OneKeyUpFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OneKeyUpFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.m_list_menu, "field 'mRecyclerMenu'");
        target.mRecyclerMenu = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
        target.mRecyclerContent = (RecyclerView) view;
    }

    public static void reset(OneKeyUpFragment target) {
        target.mRecyclerMenu = null;
        target.mRecyclerContent = null;
    }
}
