/*
 * Finds each view once per id and serves later calls from the cache, so convert can call getView
 * on every bind cheaply.
 */
package com.ixdario.www.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of CommentAdapter; caches the row's views by id.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the row stores null, and since null reads as not cached, the lookup
        // is retried on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast, so a wrong V throws ClassCastException where the caller assigns it.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}
