/*
 * Lists a scanned good for sale. initViews reads a GetGoodsData passed as the "type" intent extra
 * and fills in the name, category, spec, price and image. Tapping ll_et opens a price dialog whose
 * confirm button writes the new price back into that same object. Tapping fl_up posts the price,
 * category id, goods id and user id to HttpService.scanGoods, and a response code of 100 finishes
 * the screen and posts an UpGoodsEvent on the RxBus. Both click paths read getGoodsData, so they
 * rely on the extra having been set.
 */
package com.ixdario.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GetGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;

import java.math.BigDecimal;
import java.util.HashMap;

public class ScanUpGoodActivity extends BaseActivity {
	@InjectView(R.id.type)
	TextView type;
	@InjectView(R.id.image)
	ImageView image;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.guige)
	TextView guige;
	@InjectView(R.id.right_dish_account)
	TextView rightDishAccount;
	/**
	 * Set only in initViews from the intent extra; it holds the price that the dialog edits and
	 * scanGoodsRequest sends.
	 */
	GetGoodsData getGoodsData;
	/**
	 * Rebuilt by getModifyView on each ll_et tap; the dialog's cancel and confirm buttons dismiss
	 * through this field.
	 */
	AlertDialog modifyPriceDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan_goods;
	}
	@Override
	protected void initViews() {
		ImmersionBar.with(this)
				.titleBar(R.id.toolbar)
				.statusBarDarkFont(true)
				.init();
		setTitle("扫码上架");
		if (getIntent().getSerializableExtra("type") != null) {
			getGoodsData = (GetGoodsData) getIntent().getSerializableExtra("type");
			// Each label is set only when its value is non-empty; otherwise the layout's own text
			// remains.
			if (!TextUtils.isEmpty(getGoodsData.getData().getPrice())) {
				rightDishAccount.setText("￥ " + getGoodsData.getData().getPrice());
			}
			if (!TextUtils.isEmpty(getGoodsData.getData().getGc_name())) {
				type.setText("分类：" + getGoodsData.getData().getGc_name());
			}
			if (!TextUtils.isEmpty(getGoodsData.getData().getSpec())) {
				guige.setText(getGoodsData.getData().getSpec());
			}
			if (!TextUtils.isEmpty(getGoodsData.getData().getName())) {
				name.setText(getGoodsData.getData().getName());
			}
			if (!TextUtils.isEmpty(getGoodsData.getData().getImgUrl())) {
				// Values starting with "http" are passed with an empty base, and any other path is
				// passed with HttpService.IMG.
				if (getGoodsData.getData().getImgUrl().startsWith("http")) {
					GlideUtil.getInstance().with(image, "", getGoodsData.getData().getImgUrl(), R.drawable.icon_good);
				} else {
					GlideUtil.getInstance().with(image, HttpService.IMG, getGoodsData.getData().getImgUrl(), R.drawable.icon_good);
				}
			}


		}
	}
	/**
	 * Going through Double.toString makes BigDecimal add the printed decimals, e.g. 0.1 + 0.2
	 * gives 0.3 instead of 0.30000000000000004.
	 */
	public static double addDouble(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * Same decimal-text approach, e.g. 0.3 - 0.1 gives 0.2 instead of 0.19999999999999998.
	 */
	public static double subDouble(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
	}
	@OnClick({R.id.fl_up,R.id.ll_et})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fl_up:
				// The request is sent only when BtnUtils.isFastClick returns false.
				if (!BtnUtils.isFastClick()) {
					scanGoodsRequest();
				}
				break;
			case R.id.ll_et:
				getModifyView();
				break;
			default:
				break;
		}
	}

	private void scanGoodsRequest() {
		// The progress dialog is dismissed again in both onSuccess and onError.
		showProgressDialog1();
		HashMap<String, String> params = new HashMap<>();
		// Sends whatever price getGoodsData holds now, which the price dialog may have replaced.
		params.put("sale_pric", getGoodsData.getData().getPrice());
		params.put("gc_id", getGoodsData.getData().getGc_id());
		params.put("gid", getGoodsData.getData().getGid());
		params.put("id", getUid());
		post(HttpService.scanGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(CommonData bean) {
				dismissDialog();
				if (bean != null) {
					// Only code 100 closes the screen and notifies listeners, while the server's
					// info text is shown for every non-null response, successful or not.
					if (bean.getCode() == 100) {
						finish();
						RxBus.getDefault().post(new UpGoodsEvent());
					}
					showToast(bean.getInfo());
				}

			}

			@Override
			public void onAfter(Object cacheinfo) {

			}

			@Override
			public void onError(int code, Exception e) {
				// On error only the progress dialog goes away, and the screen stays open.
				dismissDialog();
			}
		});
	}

	private View getModifyView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
		modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
		TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
		EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
		dialog_et_money.setText(getGoodsData.getData().getPrice());
		// Selects the whole prefilled price, so typing replaces it.
		dialog_et_money.setSelection(0, dialog_et_money.length());
		dialog_tv_keyword.setText(name.getText().toString());
		View del = view.findViewById(R.id.del);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_et_money.setText("");
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPriceDialog.dismiss();
			}
		});
		dialog_et_money.addTextChangedListener(new TextWatcher() {
			/**
			 * 输入框的内容发生变化之前调用
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			/**
			 * 输入框的内容发生变化
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The clear button is visible only while the field holds text.
				if (s.length() == 0) {
					del.setVisibility(View.GONE);
				} else {
					del.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * 输入框的内容发生变化之后调用
			 */
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = dialog_et_money.getText().toString();
				if (TextUtils.isEmpty(money)) {
					showToast("请输入价格!");
				} else {
					// A trailing dot is dropped, so "12." is stored as "12".
					if (money.endsWith(".")) {
						money = money.substring(0, money.length() - 1);
					}
					try {
						double price = Double.parseDouble(money);
						// A zero or negative price, or text that fails to parse, keeps the dialog
						// open and leaves the stored price unchanged.
						if (price <= 0) {
							showToast("价格需大于0!");
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					modifyPriceDialog.dismiss();
					// Writing back into getGoodsData is what makes scanGoodsRequest send the new
					// price.
					getGoodsData.getData().setPrice(money);
					rightDishAccount.setText("￥ " + money);
				}
			}
		});
		view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				KLog.e("gaom", "onClick");
				if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
					// Each tap adds 0.1, e.g. "9.9" becomes "10.0", because the result is printed
					// as a double.
					// Text that is no number (a lone ".") is left as it is.
					Double s_num;
					try {
						s_num = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
					} catch (NumberFormatException e) {
						return;
					}
					dialog_et_money.setText(s_num + "");
					dialog_et_money.setSelection(dialog_et_money.length());
				}
			}
		});
		view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				KLog.e("gaom", "onClick");
				if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
					double s_num;
					try {
						s_num = Double.valueOf(dialog_et_money.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					// Minus steps down by 0.1 but stops at 0.1, e.g. "0.15" gives 0.05, which is
					// raised to 0.1.
					double s_num1 = subDouble(s_num, 0.1);
					if (s_num1 < 0.1) {
						s_num1 = 0.1;
					}
					dialog_et_money.setText(s_num1 + "");
					dialog_et_money.setSelection(dialog_et_money.length());
				}

			}
		});
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft keyboard.
		modifyPriceDialog.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog_et_money.setFocusableInTouchMode(true);
		dialog_et_money.requestFocus();
		// The keyboard is requested 100 ms later, after the field has taken focus and the dialog
		// has been shown.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				InputMethodManager inputManager =
						(InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(dialog_et_money, 0);
			}

		}, 100);
		modifyPriceDialog.show();
		// Closing the keyboard on dismiss covers the cancel button, the confirm button and any
		// other way the dialog closes.
		modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				KeyBoardUtils.closeKeybord((Activity) mContext);
			}
		});
		return view;
	}
}
