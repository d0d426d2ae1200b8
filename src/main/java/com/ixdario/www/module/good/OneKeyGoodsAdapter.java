/*
 * Binds the goods of one category, taken from a shared list of OneKeyData categories, to rows that
 * show name, spec, price, photo and a check mark, and lets the user toggle each good's checked
 * flag. The list object is the fragment's own list, shared by reference. The static
 * OneKeyUpFragment.SELECTPOSITION picks which category is shown, so the row count and every bound
 * row are read from that category on each call. Checked state lives on the AllBean items
 * themselves (isC/setC), so getSelectData gathers it across all categories. After each toggle the
 * adapter asks the fragment to refresh its count through notifyView.
 */
package com.ixdario.www.module.good;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
import com.ixdario.www.data.OneKeyData;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OneKeyGoodsAdapter extends RecyclerView.Adapter<OneKeyGoodsAdapter.ViewHolder> {

    /**
     * Held by reference: the fragment clears and refills this same object, so new data shows after
     * a notify call without passing a new list here.
     */
    public ArrayList<OneKeyData.DataBean> mListContentData;
    private FragmentActivity mContext;
    private LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;
    protected boolean isScrolling = false;
    private OneKeyUpFragment fragment;

    /**
     * Walks every category, not just the shown one, and returns checked goods in category order,
     * then row order. A category whose goods list is null or empty adds nothing, and with no
     * categories the result is empty. For example, categories [A: a1 checked, a2] and [B: b1
     * checked] give [a1, b1].
     */
    public List<OneKeyData.DataBean.AllBean> getSelectData() {

        List<OneKeyData.DataBean.AllBean> list = new ArrayList<>();


            for (int j = 0; j < mListContentData.size(); j++) {
                List<OneKeyData.DataBean.AllBean> allBeen = mListContentData.get(j).getAll();
                if (allBeen != null && allBeen.size() != 0) {
                    for (int i = 0; i < allBeen.size(); i++) {
                        if (allBeen.get(i).isC()) {
                            list.add(allBeen.get(i));
                        }
                    }
                }
            }


        return list;
    }

    /**
     * Sets the checked flag of every good in every category to b, then redraws all rows so the
     * check icons match.
     */
    public void setAllSelect(boolean b) {

            for (int j = 0; j < mListContentData.size(); j++) {
                List<OneKeyData.DataBean.AllBean> allBeen = mListContentData.get(j).getAll();
                for (int i = 0; i < allBeen.size(); i++) {
                    allBeen.get(i).setC(b);
                }
            }
        notifyDataSetChanged();
    }

    /**
     * Position indexes into the currently selected category, not across all categories.
     */
    public OneKeyData.DataBean.AllBean getDishByPosition(int position) {
        List<OneKeyData.DataBean.AllBean> all = mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getAll();
        return all.get(position);
    }

    public String getIdByPosition(int position) {
        return mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getItem_id();
    }


    /**
     * Backs getItemCount. It gives 0 when there are no categories or the selected category's goods
     * list is null or empty, and otherwise that list's size; for example, SELECTPOSITION 1 with 4
     * goods in category 1 gives 4 rows.
     */
    public int getDishSize() {
        int size = 0;
        if (mListContentData.size() == 0) {
            size = 0;
        } else {
            List<OneKeyData.DataBean.AllBean> all = mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getAll();
            if (all != null && all.size() != 0) {
                size = all.size();
            }
        }
        return size;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OneKeyGoodsAdapter(OneKeyUpFragment fragment,
                                         ArrayList<OneKeyData.DataBean> datas) {
        this.mListContentData = datas;
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
        // The inflater comes from the fragment's activity, so the adapter must be created while
        // the fragment is attached.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = mLayoutInflater.inflate(R.layout.right_dish_item_control,
                parent, false);
        return new ViewHolder(v);
    }

    /**
     * Photos load through the application context, resized to 150x150 and center-cropped, with
     * icon_good as both placeholder and error image.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(goods_photo).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).centerCrop().into(image);

    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, int position) {
        // Every view state is set on each bind because holders are recycled; the state label and
        // overlay are hidden first and shown again below only for goods whose is_sale is "1".
        final OneKeyData.DataBean.AllBean dish = getDishByPosition(position);
        dishholder.name.setText(dish.getGoods_name());
        dishholder.state.setVisibility(View.GONE);
        dishholder.view_layer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dish.getSpec())) {
            dishholder.guige.setText(dish.getSpec());
        } else {
            dishholder.guige.setText("");
        }
        if (!TextUtils.isEmpty(dish.getGoods_photo())) {
            // Values starting with http are used as given; anything else is treated as a path and
            // prefixed with HttpService.IMG.
            if (dish.getGoods_photo().startsWith("http")) {
                loadImageForView(dishholder.image, dish.getGoods_photo());
            } else {
                loadImageForView(dishholder.image, HttpService.IMG + dish.getGoods_photo());
            }
        } else {
            dishholder.image.setImageResource(R.drawable.icon_good);
        }

        // The row's adapter position is stored as its content description.
        dishholder.right_dish_item.setContentDescription("" + position);
        if (dish.isC()) {
            dishholder.iv.setImageResource(R.drawable.right_i);

        } else {
            dishholder.iv.setImageResource(R.drawable.icon_no_select);
        }
        // The icon is swapped at once, then the flag is flipped on the shared bean and all rows
        // are redrawn from the new flag. fragment.notifyView then recounts checked goods across
        // all categories for the button label.
        dishholder.right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dish.isC()) {
                    dishholder.iv.setImageResource(R.drawable.icon_no_select);
                } else {
                    dishholder.iv.setImageResource(R.drawable.right_i);
                }
                dish.setC(!dish.isC());
                notifyDataSetChanged();
                fragment.notifyView();
            }
        });
        // Goods with is_sale "1" get the state label and overlay and lose both check controls, so
        // they cannot be toggled from the row; any other value, empty included, leaves them
        // toggleable.
        if (!TextUtils.isEmpty(dish.getIs_sale()) && dish.getIs_sale().equals("1")) {
            dishholder.state.setText("已存在");
            dishholder.state.setVisibility(View.VISIBLE);
            dishholder.view_layer.setVisibility(View.VISIBLE);
            dishholder.iv.setVisibility(View.GONE);
            dishholder.right_iv.setVisibility(View.GONE);
        } else {
            dishholder.state.setVisibility(View.GONE);
            dishholder.view_layer.setVisibility(View.GONE);
            dishholder.iv.setVisibility(View.VISIBLE);
            dishholder.right_iv.setVisibility(View.VISIBLE);
        }
        // Tapping the photo or the info area opens GoodInfoActivity with a GFGoodsData bean copied
        // from this good's market price, name, spec and raw photo value.
        dishholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GFGoodsData.DataBean.AllBean allBean = new GFGoodsData.DataBean.AllBean();
                allBean.setPrice(dish.getMarketprice());
                allBean.setGoods_name(dish.getGoods_name());
                allBean.setSpec(dish.getSpec());
                allBean.setGoodsphoto(dish.getGoods_photo());

                Intent i = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                i.putExtra("info", allBean);
                fragment.startActivity(i);
            }
        });
        dishholder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GFGoodsData.DataBean.AllBean allBean = new GFGoodsData.DataBean.AllBean();
                allBean.setPrice(dish.getMarketprice());
                allBean.setGoods_name(dish.getGoods_name());
                allBean.setSpec(dish.getSpec());
                allBean.setGoodsphoto(dish.getGoods_photo());

                Intent i = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                i.putExtra("info", allBean);
                fragment.startActivity(i);
            }
        });
        // A null market price shows the currency sign alone.
        dishholder.right_dish_account_tv.setText("￥ " + (dish.getMarketprice() == null ? "" : dish.getMarketprice()));
        dishholder.jian.setVisibility(View.GONE);
        dishholder.num.setVisibility(View.GONE);
        // Row click listeners are attached only if a listener was set before binding; rows bound
        // earlier get none.
        setOnListtener(dishholder);
    }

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
                    return true;//返回true,长点后不会发生点击。
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return getDishSize();

    }

    /**
     * Row tap callbacks; of these, only onItemClick and onItemLongClick are called from this
     * adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder);

        void onItemLongClick(ViewHolder holder);

        void onItemJiaClick(ViewHolder holder);

        void onItemJianClick(ViewHolder holder);
    }

    private HintPopupWindow menuPopupWindow;

    /**
     * Holds the views of one right_dish_item_control row, looked up once when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView name;
        public View jian;
        public ImageView image;
        public TextView right_dish_account_tv;
        public TextView num, state, guige;
        public View right_iv;
        public ImageView iv;
        public View right_dish_item;
        public View ll_et;
        public View view_layer;
        public View ll_info;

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
            right_dish_account_tv = (TextView) itemView
                    .findViewById(R.id.right_dish_account);

            ll_et = itemView.findViewById(R.id.ll_et);

        }
    }


}
