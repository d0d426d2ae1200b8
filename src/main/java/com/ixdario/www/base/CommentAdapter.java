/*
 * Inflates one fixed layout for every row and hands the holder and item to convert for binding.
 * setmTList swaps in a new list and redraws all rows.
 */
package com.ixdario.www.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list kept by reference: changes to that list show after
 * notifyDataSetChanged. A tap on a row calls onItemClick with its position and item.
 */
public abstract class CommentAdapter<T> extends RecyclerView.Adapter<CommentViewHolder> {

    private List<T> mTList;
    private final int mLayoutId;

    public CommentAdapter(List<T> list, int layoutId) {
        this.mTList = list;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(CommentViewHolder holder, T item);

    public void onItemClick(int position, Object data) {
    }

    public List<T> getmTList() {
        return mTList;
    }

    public void setmTList(List<T> list) {
        this.mTList = list;
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        // The click passes the holder's position at tap time together with the item it was bound
        // to.
        final T item = mTList.get(position);
        // A new listener on every bind replaces the one left on a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder.getAdapterPosition(), item);
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can start without data.
        return mTList == null ? 0 : mTList.size();
    }
}
