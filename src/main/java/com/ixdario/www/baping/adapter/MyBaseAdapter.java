/*
 * Gives a list view its count, items and ids from the list it was handed, and leaves row views to
 * subclasses. Changing that list and then calling notifyDataSetChanged shows the change.
 */
package com.ixdario.www.baping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over the list it was given (the same reference); subclasses make the rows.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected List<T> mList;

    public MyBaseAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing. E.g. position 3 of a 3-item list gives
        // null.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
