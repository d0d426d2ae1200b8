package com.ixdario.www.module.good;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdario.www.R;
import com.ixdario.www.data.AllGoodsData;

import java.util.ArrayList;

/**
 * Category menu of SelectAllGoodsFragment; the row at SelectAllGoodsFragment.SELECTPOSITION is highlighted.
 */
public class SelectAllGoodsMenuAdapter extends RecyclerView.Adapter<SelectAllGoodsMenuAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context mContext;
    public ArrayList<AllGoodsData.DataBean> mListMenuData;
    private OnItemClickListener mOnItemClickListener;

    public SelectAllGoodsMenuAdapter(Context context, ArrayList<AllGoodsData.DataBean> data) {
        mContext = context;
        mListMenuData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_library_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean selected = position == SelectAllGoodsFragment.SELECTPOSITION;
        holder.mTextView.setText(mListMenuData.get(position).getName());
        holder.mTextView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.bg_gray));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_menu_text);
        }
    }
}
