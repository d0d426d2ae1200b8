/*
 * Connects the goods-management fragment to its inflated layout using ButterKnife's finder. inject
 * stores the two list views in the fragment's fields and gives three bottom buttons listeners that
 * all call the fragment's single onClick. reset clears only the two list fields and leaves the
 * click listeners on their views.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class ControlGoodsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixdario.www.module.good.ControlGoodsFragment target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so each id must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.m_list_menu, "field 'mRecyclerMenu'");
        target.mRecyclerMenu = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
        target.mRecyclerContent = (RecyclerView) view;
        // All three buttons go to the same target.onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.manage_g, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.chang_g, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.down_g, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onClick(v);
                    }
                }
        );
    }

    public static void reset(com.ixdario.www.module.good.ControlGoodsFragment target) {
        // Only the list fields are cleared; getGoodsRequest checks mRecyclerMenu for null before
        // it rebuilds any adapter.
        target.mRecyclerMenu = null;
        target.mRecyclerContent = null;
    }
}
