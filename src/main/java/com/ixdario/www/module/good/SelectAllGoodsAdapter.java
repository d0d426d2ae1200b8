/*
 * Shows the goods of one category in a RecyclerView. Rows come from the AllBean list of the
 * DataBean at SelectAllGoodsFragment.SELECTPOSITION, so the item count and binding follow
 * whichever category that static index points to at the time. Each row shows the name, spec,
 * image, sale state and market price. Tapping ll_et opens a price dialog whose confirm button
 * writes the typed text into the bean and into the row's price label. Row clicks and long clicks
 * go to an OnItemClickListener, which is attached only if it was set before the row was bound.
 */
package com.ixdario.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.ixdario.www.R;
import com.ixdario.www.data.AllGoodsData;
import com.ixdario.www.net.HttpService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectAllGoodsAdapter extends RecyclerView.Adapter<SelectAllGoodsAdapter.ViewHolder> {
	/**
	 * One field shared by all rows; it holds the most recently opened dialog, which the cancel and
	 * confirm buttons dismiss.
	 */
	AlertDialog modifyPriceDialog;
	/**
	 * One DataBean per category, kept as the same list object that was passed to the constructor.
	 */
	ArrayList<AllGoodsData.DataBean> mListContentData;
/**
 * Adds using the printed decimals, e.g. 0.7 + 0.1 gives 0.8 instead of 0.7999999999999999.
 */
public static double addDouble(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * Subtracts using the printed decimals, so repeated 0.1 steps stay at one decimal place.
	 */
	public static double subDouble(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
	/**
	 * position indexes the current category's list, and a position outside it makes List.get
	 * throw.
	 */
	public AllGoodsData.DataBean.AllBean getDishByPosition(int position) {
		List<AllGoodsData.DataBean.AllBean> all = mListContentData.get(SelectAllGoodsFragment.SELECTPOSITION).getAll();
		return all.get(position);
	}

	/**
	 * The count depends on SELECTPOSITION, so after the index changes the RecyclerView only sees
	 * the new size once it is notified.
	 */
	public int getDishSize() {
		List<AllGoodsData.DataBean.AllBean> all = mListContentData.get(SelectAllGoodsFragment.SELECTPOSITION).getAll();
		return all.size();
	}

	/**
	 * Only onItemClick and onItemLongClick are invoked in this adapter.
	 */
	public interface OnItemClickListener {
		void onItemClick(ViewHolder holder);

		void onItemLongClick(ViewHolder holder);

		void onItemJiaClick(ViewHolder holder);

		void onItemJianClick(ViewHolder holder);
	}

	/**
	 * In this row layout, et_money is a TextView showing the sale action, not an input field.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public View right_dish_item;
		public TextView guige;
		public ImageView image;
		public View ll_et;
		public TextView right_dish_account_tv;
		public TextView et_money;

		public ViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name);
			right_dish_item = itemView.findViewById(R.id.right_dish_item);
			guige = (TextView) itemView.findViewById(R.id.guige);
			image = (ImageView) itemView.findViewById(R.id.image);
			right_dish_account_tv = (TextView) itemView.findViewById(R.id.right_dish_account);
			et_money = (TextView) itemView.findViewById(R.id.et_money);
			ll_et = itemView.findViewById(R.id.ll_et);
		}
	}

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	/**
	 * Must be called before rows are bound, because setOnListtener attaches row listeners only
	 * when the listener is non-null.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private OnItemClickListener mOnItemClickListener;
	private SelectAllGoodsFragment fragment;
	/**
	 * mContext is the fragment's activity, and it is later cast to Activity to close the keyboard.
	 */
	public SelectAllGoodsAdapter(SelectAllGoodsFragment fragment, ArrayList<AllGoodsData.DataBean> datas) {
		mListContentData = datas;
		mContext = fragment.getActivity();
		this.fragment = fragment;
		mLayoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mLayoutInflater.inflate(R.layout.item_look_all, parent, false);
		return new ViewHolder(v);
	}


	@Override
	public void onBindViewHolder(final ViewHolder dishholder, final int position) {
		final AllGoodsData.DataBean.AllBean dish = getDishByPosition(position);
		dishholder.name.setText(dish.getGoods_name());
			if (!TextUtils.isEmpty(dish.getSpec())){
				dishholder.guige.setText(dish.getSpec());
			} else {
				dishholder.guige.setText("");
			}
		if (!TextUtils.isEmpty(dish.getGoods_photo())) {
			if (dish.getGoods_photo().startsWith("http")) {
				GlideUtil.getInstance().with(dishholder.image, "", dish.getGoods_photo(), R.drawable.icon_good);
			} else {
				GlideUtil.getInstance().with(dishholder.image, HttpService.IMG, dish.getGoods_photo(), R.drawable.icon_good);
			}
		} else {
			dishholder.image.setImageResource(R.drawable.icon_good);
		}
		// The row's position is stored as text in its content description.
		dishholder.right_dish_item.setContentDescription(position + "");

		// An is_sale of "1" shows the 下架 label with the cancel background, and any other value
		// shows 上架.
		if (dish.getIs_sale().equals("1")) {
			dishholder.et_money.setText("下架");
			dishholder.et_money.setBackgroundResource(R.drawable.bg_btn_cancel);
		} else {
			dishholder.et_money.setText("上架");
			dishholder.et_money.setBackgroundResource(R.drawable.bg_btn_yes);
		}
		dishholder.et_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		dishholder.ll_et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new dialog is built on each tap and replaces modifyPriceDialog; its view keeps
				// this row's bean and holder.
				modifyPriceDialog =  new AlertDialog.Builder(mContext).setView(getModifyView(dish, position, dishholder)).create();
				modifyPriceDialog.show();
				modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						KeyBoardUtils.closeKeybord((Activity) mContext);
					}
				});
			}
		});
		// A null market price shows only the currency sign.
		dishholder.right_dish_account_tv.setText("￥ " + (dish.getMarketprice() == null ? "" : dish.getMarketprice()));
		// Listeners are set again on every bind because holders are recycled across positions.
		setOnListtener(dishholder);
	}

	/**
	 * 设置重写事件
	 *
	 * @param holder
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
					// Returning true consumes the long press.
					return true;
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return getDishSize();
	}
	private View getModifyView(AllGoodsData.DataBean.AllBean dish, final int position, final ViewHolder dishholder) {
		String goodsName = dish.getGoods_name();
		String price;
		if (dish.getMarketprice() == null) {
			price = "";
		} else {
			price = dish.getMarketprice();
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
		TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
		View right_dish_add_iv = view.findViewById(R.id.add);
		View right_dish_remove_iv = view.findViewById(R.id.delete);
		final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
		dialog_et_money.setText(price);
		// The cursor is placed after the prefilled price; a null price became "" above, so the
		// cursor then sits at 0.
		dialog_et_money.setSelection(price.length());
		dialog_tv_keyword.setText(goodsName);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPriceDialog.dismiss();
			}
		});
		view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = dialog_et_money.getText().toString();
				modifyPriceDialog.dismiss();
				// The typed text is written into the list's own bean, so a later rebind shows the
				// new price.
				dish.setMarketprice(money);

				dishholder.right_dish_account_tv.setText("￥ " + money);

			}
		});
		right_dish_add_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With an empty field or one that is no number (a lone "."), plus and minus do nothing.
				if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
					return;
				}
				Double s_num;
				try {
					// Each tap adds 0.1, e.g. "2.5" becomes "2.6".
					s_num = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
				} catch (NumberFormatException e) {
					return;
				}
				dialog_et_money.setText(s_num + "");
			}
		});
		right_dish_remove_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
					return;
				}
				double s_num;
				try {
					s_num = Double.valueOf(dialog_et_money.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				s_num = subDouble(s_num, 0.1);
				// Unlike the activity's dialog, minus stops at 0.0, e.g. 0.05 becomes 0.0.
				if (s_num < 0) {
					s_num = 0.0;
				}
				dialog_et_money.setText(s_num + "");

			}
		});
		return view;
	}
}
