/*
 * Binds a list of any item type T to menu rows. A subclass supplies each row's label through name
 * and its selected state through selected, and the adapter colours the row from that answer.
 * Clicks and long clicks go to one optional listener with the row's current position. Colours are
 * set only when a row binds, so after changing the selection the caller has to notify the adapter
 * for the rows to recolour.
 */
package com.ixdario.www.module.good;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdario.www.R;

import java.util.ArrayList;

/**
 * The left category menu of the goods screens: one row per category, the selected one highlighted.
 */
public abstract class CategoryMenuAdapter<T> extends RecyclerView.Adapter<CategoryMenuAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Holds the caller's own list, not a copy, so edits to it show after a notify call.
     */
    public ArrayList<T> mListMenuData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    protected CategoryMenuAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mListMenuData = datas;
    }

    /** The category's name shown in the row. */
    protected abstract String name(T item);

    /** Whether the row at this position is the screen's selected category. */
    protected abstract boolean selected(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(name(mListMenuData.get(position)));
        // Asked on every bind, so the colours follow whatever the subclass reports at that moment.
        boolean selected = selected(position);
        holder.text.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.e8));
        holder.text.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it stays right
                // after rows move. It can be RecyclerView.NO_POSITION while the row is being
                // removed.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so it does not also fire the click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_menu_text);
        }
    }
}
