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
import com.ixdario.www.data.CateData;
import com.ixdario.www.function.helper.ItemTouchHelperAdapter;
import com.ixdario.www.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A drag-to-sort list: each row shows the name; touching its handle starts the drag, and moves reorder mListMenuData.
 */
public class GoodsGroupListAdapter extends RecyclerView.Adapter<GoodsGroupListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public ArrayList<CateData.DataBean> mListMenuData;
    private final Context mContext;
    private final OnStartDragListener mDragStartListener;

    public GoodsGroupListAdapter(Context context, OnStartDragListener dragStartListener, ArrayList<CateData.DataBean> datas) {
        mContext = context;
        mDragStartListener = dragStartListener;
        mListMenuData = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(mListMenuData.get(position).getName());
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDragStartListener.onStartDrag(holder);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mListMenuData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        mListMenuData.remove(position);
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
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.e8));
        }

        @Override
        public void onItemClear(Context context) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
