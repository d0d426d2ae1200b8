/*
 * Shows a two-pane picker of goods: a left menu of categories and a right list of the goods in the
 * chosen category. Both panes are filled by one OkGo request that delivers a cached result first
 * and then the network result. dishMenuList feeds the menu adapter, and getDishListByPosition uses
 * the static SELECTPOSITION to pick the goods for the right adapter, so a menu click swaps the
 * right list by changing that index. Each goods row can open GoodInfoActivity, toggle its sale
 * state through commoditGoods (which posts UpGoodsEvent on RxBus after code 100), or open a dialog
 * that edits the price held in memory. Views are bound in onCreateView and unbound in
 * onDestroyView, and the request's onSuccess returns early once mRecyclerMenu is null.
 */
package com.ixdario.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.base.CommentAdapter;
import com.ixdario.www.base.CommentViewHolder;
import com.ixdario.www.data.AllGoodsData;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectAllGoodsFragment extends BaseFragment {
    //左侧列表
    @InjectView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    //右侧列表
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    private CommentAdapter pullToRefreshAdapter;
    private SelectAllGoodsMenuAdapter mRecyclerViewMenuCommonadapter = null;
    /**
     * The categories from the last accepted response. The list is cleared and refilled in place,
     * so it stays the same object that was handed to the menu adapter.
     */
    ArrayList<AllGoodsData.DataBean> dishMenuList = new ArrayList<>();

    private Context mContext;
    /**
     * Static, so it outlives this instance and is shared by every instance. getDishListByPosition
     * indexes dishMenuList with it, so it must be below the list size; an empty list gives no goods.
     */
    public static int SELECTPOSITION = 0;

    @Override
    protected void immersionInit() {
        //默认着色状态栏
        ImmersionBar.with(this).titleBar(R.id.top).
                statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Resets the static index, which can still hold a choice made in an earlier instance, so
        // each new screen starts on the first category.
        SELECTPOSITION = 0;
    }

    @Override
    protected void findView(View view) {
        mContext = getActivity();
        setTitle("从官方商品库选择");

        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // onSuccess updates both adapters directly, so they must exist before a response arrives.
        setMenuCommonadapter();
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_look_all, null);
    }

    @Override
    protected void initData() {
        getGoodsRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mRecyclerMenu and mRecyclerContent inside the root view that the base class
        // returns.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both lists. The request callback checks this, so results that arrive after the
        // view is gone are dropped.
        ButterKnife.reset(this);
    }

    private void getGoodsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        // Sends the user id. Because the response is cached under "getShopsLibrary", a stored copy
        // reaches onCacheSuccess before the network answer reaches onSuccess.
        OkGo.post(HttpService.getShopsLibrary).params(params).tag(this)
                .cacheKey("getShopsLibrary")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new AbsCallback<AllGoodsData>() {
                    @Override
                    public AllGoodsData convertSuccess(Response response) throws Exception {
                        String data = response.body().string();
                        KLog.e("dev ", "convertSuccess");
                        // Parses the raw body into AllGoodsData with Gson. This object is what
                        // onSuccess receives.
                        return new Gson().fromJson(data, AllGoodsData.class);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        KLog.e("dev ", "onError");
                        // A shown cache hit stays; with none the page shows the failure.
                        if (!isInitCache) {
                            showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onCacheSuccess(AllGoodsData commonData, Call call) {
                        super.onCacheSuccess(commonData, call);
                        KLog.e("dev ", "onCacheSuccess");
                        // Only the first cached result is applied, through the same onSuccess
                        // path. Once isInitCache is set, a later network error no longer replaces
                        // that result with the error page.
                        if (!isInitCache) {
                            onSuccess(commonData, null, null);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(AllGoodsData bean, Call call, Response response) {
                        // The view has been destroyed, so there are no adapters or lists left to
                        // update.
                        if (mRecyclerMenu == null) return;
                        if (bean != null) {
                            // Only code "100" replaces the data. Any other code shows the server's
                            // info message, and the page still switches to its success state with
                            // the old lists.
                            if (bean.getCode().equals("100")) {
                                dishMenuList.clear();
                                dishMenuList.addAll(bean.getData());
                                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                                // Reloads the right list for the current SELECTPOSITION from the
                                // freshly filled categories.
                                pullToRefreshAdapter.setmTList(getDishListByPosition());
                                dismissDialog();
                                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                            } else {
                                showToast(bean.getInfo());
                                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                                dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void onAfter(AllGoodsData commonData, Exception e) {
                        super.onAfter(commonData, e);
                        KLog.e("dev ", "onAfter");
                    }
                });
    }

    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new SelectAllGoodsMenuAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new SelectAllGoodsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Stores the index first, because getDishListByPosition below reads it.
                    SELECTPOSITION = position;
                    // Redraws every menu row after the selection changes.
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    KLog.e("dev","onItemClick0");
                    // Moves the right list back to its top so the new category starts at its first
                    // item.
                    mRecyclerContent.scrollToPosition(0);
                    KLog.e("dev","onItemClick1");
                    List<AllGoodsData.DataBean.AllBean> list = getDishListByPosition();
                    KLog.e("dev","onItemClick2");
                    pullToRefreshAdapter.setmTList(list);
                    KLog.e("dev","onItemClick3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    public List<AllGoodsData.DataBean.AllBean> getDishListByPosition() {
        // An empty menu gives a new empty list. Otherwise the goods of category SELECTPOSITION are
        // returned; for example, with three categories and SELECTPOSITION 2, the third category's
        // goods are returned.
        return dishMenuList.isEmpty() ? new ArrayList<AllGoodsData.DataBean.AllBean>() : dishMenuList.get(SELECTPOSITION).getAll();
    }

    /**
     * 分类对应右侧商品内容
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        mRecyclerContent.setLayoutManager(linearLayoutManager);


        // Fixed size lets content changes skip re-measuring the RecyclerView itself, and ten
        // off-screen rows are kept bound for quick reuse.
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        // Starts empty and is filled through setmTList by onSuccess and by menu clicks. Each row
        // uses item_look_all_new and is bound in convert.
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<AllGoodsData.DataBean.AllBean>(new ArrayList(), R.layout.item_look_all_new) {
            @Override
            public void convert(final CommentViewHolder dishholder, final AllGoodsData.DataBean.AllBean dish) {
                KLog.e("dev", "convert = " + dishholder.getLayoutPosition());
                // Captured at bind time and handed to the price dialog.
                final int position = dishholder.getAdapterPosition();
                dishholder.setText(R.id.name, dish.getGoods_name());
                // An empty or null spec writes "", so a recycled row never keeps the previous
                // item's spec.
                if (!TextUtils.isEmpty(dish.getSpec())) {
                    dishholder.setText(R.id.guige, dish.getSpec());
                } else {
                    dishholder.setText(R.id.guige, "");
                }
                final ImageView image = dishholder.getView(R.id.image);
                final View right_dish_item = dishholder.getView(R.id.right_dish_item);
                right_dish_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), GoodInfoActivity.class);
                        // Copies the displayed fields into a GFGoodsData bean, the type passed as
                        // the "info" extra. marketprice goes into price.
                        GFGoodsData.DataBean.AllBean allBean = new GFGoodsData.DataBean.AllBean();
                        allBean.setPrice(dish.getMarketprice());
                        allBean.setGoodsphoto(dish.getGoods_photo());
                        allBean.setGoods_name(dish.getGoods_name());
                        allBean.setSpec(dish.getSpec());
                        i.putExtra("info", allBean);
                        startActivity(i);
                    }
                });
                if (!TextUtils.isEmpty(dish.getGoods_photo())) {
                    // A photo starting with "http" is loaded as is; any other value gets
                    // HttpService.IMG prepended, so "a.jpg" becomes IMG + "a.jpg".
                    if (dish.getGoods_photo().startsWith("http")) {
                        loadImageForView(image, dish.getGoods_photo());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoods_photo());
                    }
                } else {
                    // Uses the same icon that loadImageForView shows while loading and on failure.
                    image.setImageResource(R.drawable.icon_good);
                }
                final TextView et_money = dishholder.getView(R.id.et_money);
                // An is_sale of "1" shows "下架" on a stroked background, and any other value shows
                // "上架". getIs_sale must not return null here.
                if (dish.getIs_sale().equals("1")) {
                    dishholder.setText(R.id.et_money, "下架");
                    et_money.setBackgroundResource(R.drawable.bg_stroke_w);
                } else {
                    dishholder.setText(R.id.et_money, "上架");
                    et_money.setBackgroundResource(R.drawable.bg_send_area);
                }
                dishholder.getView(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the label rather than the bean: "上架" sends type "1" and anything
                        // else sends "2". commoditGoods flips the label only after the server
                        // replies with code 100.
                        commoditGoods(et_money.getText().toString().equals("上架") ? "1" : "2", dish, et_money);
                    }
                });

                //价格修改
                View ll_et = dishholder.getView(R.id.ll_et);
                final TextView right_dish_account_tv = dishholder.getView(R.id.right_dish_account);
                // A null price shows just the currency sign.
                dishholder.setText(R.id.right_dish_account, "￥" + (dish.getMarketprice() == null ? "" : dish.getMarketprice()));
                ll_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the price editor for this item, writing the result into this row's
                        // price text.
                        getModifyView(dish, position, right_dish_account_tv);
                    }
                });
            }


            @Override
            public void onItemClick(int index, Object o) {

            }
        });
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loads tagged with tag pause while the list drags or flings and resume when
                // it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(getActivity()).resumeTag(tag);
                } else {
                    Picasso.with(getActivity()).pauseTag(tag);
                }
            }
        });
    }

    /**
     * Shared by loadImageForView and the scroll listener, so pausing or resuming it affects every
     * image this fragment requested.
     */
    Object tag = new Object();

    private void loadImageForView(ImageView imageView, String data) {
        // Loads through the application context and fixes each image at 150x150, cropped to the
        // center, with icon_good shown while loading and on error.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(data)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .tag(tag)
                .centerCrop()
                .into(imageView);
    }

    public void commoditGoods(final String type, final AllGoodsData.DataBean.AllBean dish, final TextView et_money) {
        // Sends the item's current marketprice, which the price dialog may have changed in memory,
        // together with its ids, the new type and the user id.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sale_pric", dish.getMarketprice());
        params.put("gid", dish.getId());
        params.put("gc_id", dish.getGc_id());
        params.put("type", type);
        params.put("id", getUid());
        post(HttpService.commoditGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    // Code 100 (an int here, unlike the String code in AllGoodsData) flips the
                    // label to match type and posts UpGoodsEvent to RxBus subscribers. The info
                    // message is shown for any non-null reply.
                    if (bean.getCode() == 100) {
                        if (type.equals("1")) {
                            et_money.setText("下架");
                            et_money.setBackgroundResource(R.drawable.bg_stroke_w);
                        } else {
                            et_money.setText("上架");
                            et_money.setBackgroundResource(R.drawable.bg_send_area);
                        }
                        RxBus.getDefault().post(new UpGoodsEvent());
                        // Keeps the bean in step with the label, so when this row is rebound after
                        // scrolling, convert shows the new state.
                        dish.setIs_sale(type.equals("1") ? "1" : "2");
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {


            }

            @Override
            public void onError(int errorCode, Exception ex) {
                // Closes the progress dialog on failure; the label is left unchanged.
                dismissDialog();
            }
        });
    }

    /**
     * Set once the first cached result has been shown. onCacheSuccess and onError both read it.
     */
    private boolean isInitCache = false;
    /**
     * Replaced on each getModifyView call. The cancel and sure buttons dismiss through this field,
     * so they act on the most recently built dialog.
     */
    AlertDialog modifyPriceDialog;

    /**
     * 修改去弹框
     */
    private View getModifyView(final AllGoodsData.DataBean.AllBean dish, final int position, final TextView right_dish_account_tv) {
        String goodsName = dish.getGoods_name();
        String price = dish.getMarketprice() == null ? "" : dish.getMarketprice();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
        final View right_dish_add_iv = view.findViewById(R.id.add);
        View right_dish_remove_iv = view.findViewById(R.id.delete);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_et_money.setText(price);
        // Selects the whole price so the first keystroke replaces it.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        dialog_tv_keyword.setText(goodsName);

        final View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the field. The TextWatcher below then hides this button because the text
                // is empty.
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


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows del only while there is text to clear.
                if (s.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String money = dialog_et_money.getText().toString();
                // An empty field shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                } else {

                    // A trailing dot is removed: "12." becomes "12", "12.5." becomes "12.5".
                    if (money.endsWith(".")) {
                        money = money.substring(0, money.length() - 1);
                    }

                    try {
                        // Text that still fails to parse after the trim returns silently and
                        // leaves the dialog open. Zero or negative values show a toast; for
                        // example, "0." becomes "0", parses to 0.0 and is rejected.
                        if (Double.parseDouble(money) <= 0) {
                            showToast("价格需大于0!");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    modifyPriceDialog.dismiss();
                    // Only the in-memory item and this row's text change. The server receives the
                    // price the next time commoditGoods sends it.
                    dish.setMarketprice(money);
                    right_dish_account_tv.setText("￥ " + money);
                }
            }
        });

        right_dish_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is left alone, since there is no number to step from.
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    double s_num;
                    // Text that is no number (a lone ".") is left as it is.
                    try {
                        s_num = Double.valueOf(dialog_et_money.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Adds 0.1 through BigDecimal, so "0.2" becomes 0.3 rather than
                    // 0.30000000000000004.
                    double d = SelectAllGoodsFragment.addDouble(s_num, 0.1);
                    // Writes the double's string form, so "5" becomes "5.1" and whole results keep
                    // ".0": "0.9" plus 0.1 gives "1.0". The cursor then moves to the end.
                    dialog_et_money.setText("" + d);
                    dialog_et_money.setSelection(dialog_et_money.length());

                }
            }
        });

        right_dish_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    double s_num;
                    try {
                        s_num = Double.valueOf(dialog_et_money.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Subtracts 0.1 the same exact way, and unparsable text again returns without
                    // change.
                    double d = subDouble(s_num, 0.1);
                    // The result never drops below 0.1: "0.15" gives 0.05, which is raised to 0.1,
                    // and "0.1" gives 0, which is also raised to 0.1.
                    if (d < 0.1) {
                        d = 0.1;
                    }
                    dialog_et_money.setText("" + d);
                    dialog_et_money.setSelection(dialog_et_money.length());
                }
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog bring up the soft
        // keyboard.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The Runnable runs about 100 ms later, after show() below, and asks the input method to
        // show the keyboard for the focused price field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // Closing the dialog by any route also closes the keyboard. mContext is cast to Activity,
        // which holds because it is set from getActivity().
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * 浮点数更改
     */
    public static double addDouble(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so BigDecimal works on 0.1 itself
        // rather than its binary approximation. The exact sum is then converted back to double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double subDouble(double v1, double v2) {
        // Uses the same conversion as addDouble but subtracts, so 0.3 minus 0.1 gives 0.2 instead
        // of 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
