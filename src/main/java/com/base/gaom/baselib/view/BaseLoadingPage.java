/*
 * A FrameLayout stacking four children: the caller's success view filling the page and, centred
 * over it, a ProgressBar and the 加载失败 and 暂无数据 texts. showPage makes exactly one of them visible
 * and sets the rest to GONE.
 */
package com.base.gaom.baselib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page holding a loading view, an error text, an empty text and the success view (the
 * screen's own content, built at once). It shows the loading view until showPage picks another.
 */
public class BaseLoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY
    }

    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private final View successView;

    public BaseLoadingPage(Context context, View successView) {
        super(context);
        this.successView = successView;
        loadingView = new ProgressBar(context);
        errorView = text(context, "加载失败");
        emptyView = text(context, "暂无数据");
        // The success view is added first, so the centred views added after it draw on top of it.
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the loading state, so the success view stays GONE until
        // showPage(STATE_SUCCESS) is called.
        showPage(ResultState.STATE_LOADING);
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        return tv;
    }

    public void showPage(ResultState state) {
        // Each view is visible only when state equals its own value, so any of the four states
        // shows exactly one view.
        loadingView.setVisibility(state == ResultState.STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == ResultState.STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == ResultState.STATE_EMPTY ? VISIBLE : GONE);
        successView.setVisibility(state == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}
