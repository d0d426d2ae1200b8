/*
 * Generic RecyclerView adapter for reordering a list by drag. Each bound row puts a touch listener
 * on its handle, which passes the holder to the OnStartDragListener when a finger goes down.
 * Whatever drives the ItemTouchHelperAdapter side then calls onItemMove and onItemDismiss. These
 * change the shared list in place and notify the view. Subclasses only supply the row label.
 */
package com.ixdario.www.module.good;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdario.www.R;
import com.ixdario.www.function.helper.ItemTouchHelperAdapter;
import com.ixdario.www.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A drag-to-sort list: each row shows the name; touching its handle starts the drag, and moves reorder the list.
 */
public abstract class SortListAdapter<T> extends RecyclerView.Adapter<SortListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives the holder whose handle was pressed, so the implementer can begin dragging that
     * row.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * The caller's own list, not a copy, so moves and removals are seen by whoever passed it in.
     */
    private final ArrayList<T> items;
    private final Context mContext;
    private final OnStartDragListener mDragStartListener;

    protected SortListAdapter(Context context, OnStartDragListener dragStartListener, ArrayList<T> datas) {
        mContext = context;
        mDragStartListener = dragStartListener;
        items = datas;
    }

    /** The name shown in the row. */
    protected abstract String name(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(name(items.get(position)));
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN on the handle starts the drag, so no long press is needed;
                // returning false leaves the event to other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDragStartListener.onStartDrag(holder);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries: with [A, B, C], a move from 0 to 1 gives [B, A, C].
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed before notifying, so the count the view reads already matches.
        items.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView text;
        final View handle;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_menu_text);
            handle = itemView.findViewById(R.id.handle);
        }

        @Override
        public void onItemSelected(Context context) {
            // Tints the row while it is picked up; onItemClear sets it back to white.
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.e8));
        }

        @Override
        public void onItemClear(Context context) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
