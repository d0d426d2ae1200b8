/*
 * Shows the goods of one category, the group at ControlGoodsFragment.SELECTPOSITION, out of a list
 * of category groups. Each item carries a selection flag (isC). Because the constructor keeps the
 * caller's list by reference, the adapter and the fragment share these flags. Each row shows name,
 * spec, photo, price and monthly sales, plus an overlay for violation or out-of-stock goods.
 * Tapping a row's select area flips its flag, refreshes the list and calls
 * fragment.notifyTextView. getSelectData collects checked items across every group, while the
 * select-all methods act only on the current group, so SELECTPOSITION must be a valid index
 * whenever the list is non-empty.
 */
package com.ixdario.www.module.good;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewControlGoodsAdapter extends RecyclerView.Adapter<RecyclerViewControlGoodsAdapter.ViewHolder> {
    protected boolean isScrolling = false;
    /**
     * Holds the caller's own list rather than a copy, so changes made on either side show up on
     * the other.
     */
    public ArrayList<GFGoodsData.DataBean> mListContentData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Walks each group in order and each item within it, so for groups [a✓, b] and [c✓] the result
     * is [a, c]; if nothing is checked, the list is empty.
     */
    public List<GFGoodsData.DataBean.AllBean> getSelectData() {
        List<GFGoodsData.DataBean.AllBean> list = new ArrayList<>();
        for (int j = 0; j < mListContentData.size(); j++) {
            List<GFGoodsData.DataBean.AllBean> allData = mListContentData.get(j).getData();
            for (int i = 0; i < allData.size(); i++) {
                if (allData.get(i).isC()) {
                    list.add(allData.get(i));
                }
            }
        }
        return list;
    }
    /**
     * Counts checked items in the current group only. If all are checked the label reads 取消全选,
     * otherwise 全选; an empty group counts as all checked (0 == 0).
     */
    public void setAllSelectTextView(TextView textView){
        List<GFGoodsData.DataBean.AllBean> allData = mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData();
        int num=0;
        for (int j = 0; j < allData.size(); j++) {
            if (allData.get(j).isC()) {
                num++;
            }
        }
        if(num==allData.size()){
            textView.setText("取消全选");
        }else{
            textView.setText("全选");
        }
    }
    /**
     * When the group is not fully checked, every item is set to b; for example, with 2 of 3
     * checked and b true, all become checked and the label becomes 取消全选. An empty group counts as
     * fully checked, so b is forced to false there.
     */
    public void setAllSelect(boolean b,TextView textView) {
        List<GFGoodsData.DataBean.AllBean> allData = mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData();
        int num=0;
        for (int j = 0; j < allData.size(); j++) {
            if (allData.get(j).isC()) {
                num++;
            }
        }
        // when everything is already selected, the action deselects all
        if(num==allData.size()){
            b = false;
            textView.setText("全选");
        }else{
            textView.setText("取消全选");
        }
        for (int j = 0; j < allData.size(); j++) {
            allData.get(j).setC(b);
        }
        // A full refresh redraws each row's check icon from the updated flags.
        this.notifyDataSetChanged();
    }
    /**
     * position is an index inside the current group, not across all groups.
     */
    public GFGoodsData.DataBean.AllBean getDishByPosition(int position) {
        List<GFGoodsData.DataBean.AllBean> allData = mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData();
        return allData.get(position);
    }

    /**
     * Returns the current group's gcid whatever position is passed.
     */
    public String getIdByPosition(int position) {
        return mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getGcid();
    }

    /**
     * Returns 0 when there are no groups, which avoids calling get(SELECTPOSITION) on an empty
     * list; otherwise returns the size of the current group.
     */
    public int getDishSize() {
        if (mListContentData.size() == 0) {
            return 0;
        }
        List<GFGoodsData.DataBean.AllBean> allData = mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData();
        return allData.size();
    }

    /**
     * Of these callbacks, setOnListtener connects onItemClick and onItemLongClick to the whole
     * row.
     */
    public interface OnItemClickListener {
        public void onItemClick(ViewHolder holder);

        public void onItemLongClick(ViewHolder holder);

        public void onItemJianClick(ViewHolder holder);

        public void onItemJiaClick(ViewHolder holder);
    }

    private OnItemClickListener mOnItemClickListener;
    private ControlGoodsFragment fragment;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Takes its context from fragment.getActivity(), so the fragment must be attached when the
     * adapter is built.
     */
    public RecyclerViewControlGoodsAdapter(ControlGoodsFragment fragment, ArrayList<GFGoodsData.DataBean> datas) {
        mListContentData = datas;
        mContext = fragment.getActivity();
        this.fragment = fragment;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = mLayoutInflater.inflate(R.layout.right_dish_item_control, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Loads goods photos with icon_good as placeholder and error image, center-cropped to 150 by
     * 150 with no fade.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(image);
    }

    public void setScrolling(boolean scroll) {
        isScrolling = scroll;
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, final int position) {
        final GFGoodsData.DataBean.AllBean dish = getDishByPosition(position);
        dishholder.name.setText(dish.getGoods_name());
        // Holders are reused, so the status label and overlay are hidden on each bind and shown
        // again below only when needed.
        dishholder.state.setVisibility(View.GONE);
        dishholder.view_layer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dish.getSpec())) {
            dishholder.guige.setText(dish.getSpec());
        } else {
            // Clears the spec so a reused row does not keep another item's text.
            dishholder.guige.setText("");
        }
        if (!TextUtils.isEmpty(dish.getGoods_photo())) {
            if (dish.getGoods_photo().startsWith("http")) {
                loadImageForView(dishholder.image, dish.getGoods_photo());
            } else {
                loadImageForView(dishholder.image, HttpService.IMG + dish.getGoods_photo());
            }
        } else {
            // Cancels any pending Picasso load for this view, so a late earlier image cannot
            // replace the default icon.
            Picasso.with(RWMApplication.getInstance().getApplicationContext()).cancelRequest(dishholder.image);
            dishholder.image.setImageResource(R.drawable.icon_good);
        }
        // Stores the adapter position as text, for example "5".
        dishholder.right_dish_item.setContentDescription(position + "");
        if (dish.isC()) {
            dishholder.iv.setImageResource(R.drawable.right_i);
        } else {
            dishholder.iv.setImageResource(R.drawable.icon_no_select);
        }
        // The click listener captures this row's item; it sets the icon at once, flips the flag,
        // then refreshes all rows and asks the fragment to update its label.
        dishholder.right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dish.isC()) {
                    dishholder.iv.setImageResource(R.drawable.icon_no_select);
                } else {
                    dishholder.iv.setImageResource(R.drawable.right_i);
                }
                dish.setC(!dish.isC());
                RecyclerViewControlGoodsAdapter.this.notifyDataSetChanged();
                fragment.notifyTextView();
            }
        });
        dishholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the item as the "info" extra; putExtra with an
                // object compiles only for Serializable or Parcelable types.
                Intent i = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                i.putExtra("info", dish);
                fragment.startActivity(i);
            }
        });
        dishholder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                i.putExtra("info", dish);
                fragment.startActivity(i);
            }
        });
        // is_violation "2" shows 违规 whatever the stock value is. Any other non-empty is_violation
        // together with is_stock "2" shows 缺货. An empty is_violation shows no overlay, even when
        // the item is out of stock.
        if (!TextUtils.isEmpty(dish.getIs_violation()) && !dish.getIs_violation().equals("2")) {
            if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")) {
                dishholder.state.setVisibility(View.VISIBLE);
                dishholder.view_layer.setVisibility(View.VISIBLE);
                dishholder.state.setText("缺货");
            }
        } else if (!TextUtils.isEmpty(dish.getIs_violation()) && dish.getIs_violation().equals("2")) {
            dishholder.state.setVisibility(View.VISIBLE);
            dishholder.view_layer.setVisibility(View.VISIBLE);
            dishholder.state.setText("违规");
        }
        dishholder.right_dish_account_tv.setText("￥ " + dish.getPrice());
        // The jian view is hidden only when is_com is exactly "0"; a value that is empty or
        // different shows it.
        if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
            dishholder.jian.setVisibility(View.GONE);
        } else {
            dishholder.jian.setVisibility(View.VISIBLE);
        }
        // Defaults to zero sales, then uses sale_num when present; for example, "12" gives 月售12份.
        dishholder.num.setText("月售" + "0" + "份");
        if (!TextUtils.isEmpty(dish.getSale_num())) {
            dishholder.num.setText(String.format("月售%s份", dish.getSale_num()));
        }
        setOnListtener(dishholder);
    }


    /**
     * Listeners are attached only if one was set before this row was bound, so rows already bound
     * gain them only after a rebind. A long click returns true, so it consumes the event.
     */
    protected void setOnListtener(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getDishSize();
    }

    /**
     * Looks up each child view once per holder; right_dish_account_tv comes from the id
     * right_dish_account.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public View right_iv, ll_et, ll_info;
        public TextView name;
        public View right_dish_item, view_layer;
        public ImageView image, iv;
        public TextView state, right_dish_account_tv;
        public TextView guige;
        public View jian;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            jian = itemView.findViewById(R.id.jian);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            right_iv = itemView.findViewById(R.id.right_iv);
            ll_info = itemView.findViewById(R.id.ll_info);
            state = (TextView) itemView.findViewById(R.id.state);
            name = (TextView) itemView.findViewById(R.id.name);
            right_dish_item = itemView.findViewById(R.id.right_dish_item);
            guige = (TextView) itemView.findViewById(R.id.guige);
            view_layer = itemView.findViewById(R.id.view_layer);
            image = (ImageView) itemView.findViewById(R.id.image);
            right_dish_account_tv = (TextView) itemView.findViewById(R.id.right_dish_account);
            ll_et = itemView.findViewById(R.id.ll_et);
        }
    }

    private HintPopupWindow menuPopupWindow;
}
