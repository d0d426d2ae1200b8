/*
 * Shows a seller's goods as two linked lists, with categories on the left and the goods of the
 * chosen category on the right, and lets the user delete checked goods, set one price for them, or
 * raise or lower their price. getGoodsRequest loads the goods into dishMenuList, which both
 * adapters are built on. A successful batch delete, price change or trim posts UpGoodsEvent, and
 * the subscription made in initListener answers it with a full reload. The static SELECTPOSITION
 * holds the chosen category across adapters and reloads, and lastRequestType decides whether a
 * reload keeps that category. The three bottom buttons share onClick, which refuses to act until
 * at least one good is checked and then opens the matching dialog.
 */
package com.ixdario.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlGoodsFragment extends BaseFragment {

    /**
     * Set from getActivity() in findView and later cast to Activity to close the keyboard, so
     * dialog code must run after findView.
     */
    private Context mContext;
    /**
     * Each successful load replaces both adapters. They stay null until the first load succeeds,
     * which onClick and the select-all handler check for.
     */
    private RecyclerViewMenuControlAdapter mRecyclerViewMenuCommonadapter = null;
    private RecyclerViewControlGoodsAdapter mRecyclerViewContentCommonadapter = null;

    @InjectView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;

    /**
     * Both adapters are built on this same list object, and each load clears and refills it in
     * place.
     */
    ArrayList<GFGoodsData.DataBean> dishMenuList = new ArrayList<>();
    /**
     * A value above 0 tells the next successful load to keep SELECTPOSITION instead of going back
     * to the first category. changeGoods and trimGoodsPric set it to 1, and that load resets it to
     * -1. delGoods leaves it alone, so a batch delete returns to category 0.
     */
    int lastRequestType = -1;
    /**
     * Direction for trimGoodsPric: 1 is up and 2 is down. Each adjust-price dialog starts at 1, as
     * its highlighted button shows.
     */
    int type = 1;
    /**
     * Created in initListener and disposed in onDestroyView.
     */
    private Disposable upGoods;

    /**
     * Static, so its value outlives this view and this instance. It goes back to 0 on any load not
     * marked by lastRequestType, and when delGood empties the current category.
     */
    public static int SELECTPOSITION = 0;//左边选择的position

    /**
     * 设置沉浸式头部
     */
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Reloads the whole list on every UpGoodsEvent, including the ones this fragment posts
        // after its own delete and price changes. A failing reload is caught so the subscription
        // stays alive. Disposed with the view; the next view subscribes again.
        upGoods = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent event) throws Exception {
                        try {
                            getGoodsRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void findView(View view) {
        // Must come before setRecyclerView, which builds its layout managers from mContext.
        mContext = getActivity();
        setTitle("选择商品");
        // Only layout managers are set here. The adapters are attached once data arrives in
        // getGoodsRequest.
        setRecyclerView();

        // The content adapter exists only after the first successful load, so select-all does
        // nothing before that load has brought goods.
        setRightText("全选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                if (mRecyclerViewContentCommonadapter != null && !dishMenuList.isEmpty()) {
                    mRecyclerViewContentCommonadapter.setAllSelect(true, textView);
                }
            }
        });

    }

    private void setRecyclerView() {
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 装载适配器 菜单
     */
    private void setMenuCommonadapter() {
        // The menu adapter receives the same dishMenuList reference that setContentCommonadapter
        // hands to the content adapter.
        mRecyclerViewMenuCommonadapter = new RecyclerViewMenuControlAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);

        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new RecyclerViewMenuControlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // delGood reads the content adapter's data at SELECTPOSITION, so storing the index
                // and then refreshing both lists makes the right side follow the tapped category.
                SELECTPOSITION = position;
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                mRecyclerViewContentCommonadapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

    }

    private void setContentCommonadapter() {
        // Receives the fragment itself rather than a context, plus the same dishMenuList as the
        // menu adapter.
        mRecyclerViewContentCommonadapter = new RecyclerViewControlGoodsAdapter(ControlGoodsFragment.this, dishMenuList);
        mRecyclerContent.setAdapter(mRecyclerViewContentCommonadapter);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied when it is inflated.
        return inflater.inflate(R.layout.fragment_look_goods, null);
    }

    @Override
    protected void initData() {
        // First load. Later loads come through the UpGoodsEvent subscription.
        getGoodsRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs the injector on the root view built by the base class, filling mRecyclerMenu and
        // mRecyclerContent and binding the three bottom buttons.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The subscription is disposed first so no reload arrives for this view. reset then nulls
        // the list fields, which getGoodsRequest checks for.
        upGoods.dispose();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void getGoodsRequest() {
        // Closed by dismissDialog in onSuccess or onError.
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        // The seller's own id from getUid() selects whose goods are returned.
        params.put("id", getUid());

        post(HttpService.getShopsManage, params, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GFGoodsData bean) {
                try {
                    // The success page is shown for any reply, even a null bean.
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    dismissDialog();
                    if (bean != null) {
                        // Here the code is compared as the string "100", while the CommonData and
                        // Data replies below compare the int 100.
                        if (bean.getCode().equals("100")) {
                            // Example: after changeGoods succeeds, lastRequestType is 1, so this
                            // reload sets it back to -1 and keeps the chosen category. Any other
                            // reload sets SELECTPOSITION to 0.
                            if (lastRequestType > 0) {
                                lastRequestType = -1;
                            } else {
                                SELECTPOSITION = 0;
                            }

                            // The list is cleared and refilled in place rather than replaced, so
                            // it stays the same object the adapters are given.
                            dishMenuList.clear();
                            dishMenuList.addAll(bean.getData());

                            // After onDestroyView, ButterKnife.reset has nulled mRecyclerMenu, so
                            // a reply that arrives late only refills the list.
                            if (null != mRecyclerMenu) {
                                setMenuCommonadapter();
                                setContentCommonadapter();

                                // Fresh adapters come with the select-all label set back to 全选 in
                                // the title bar.
                                TextView title_sure = (TextView) mView.findViewById(R.id.image_sure_tv);
                                title_sure.setText("全选");
                            }

                        } else {
                            // Any code other than "100" shows the server's message and closes the
                            // host activity.
                            showToast(bean.getInfo());
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // On failure only the progress dialog closes, and the lists keep their old data.
                dismissDialog();
            }
        });
    }

//    删除单个商品
    public void delGood(GFGoodsData.DataBean.AllBean dish, final int pos) {
        // Removes one good locally instead of reloading. Example: if the chosen category holds a
        // single good and pos 0 is deleted, that category's list becomes empty, so the category is
        // removed from the menu and SELECTPOSITION returns to 0.
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("gid", dish.getGid());
        params.put("bid", getUid());

        post(HttpService.delGood, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // Removes the good at pos from the content adapter's data for the current
                        // category.
                        mRecyclerViewContentCommonadapter.mListContentData.get(SELECTPOSITION).getData().remove(pos);
                        mRecyclerViewContentCommonadapter.notifyDataSetChanged();

                        if(mRecyclerViewContentCommonadapter.mListContentData.get(SELECTPOSITION).getData().size() == 0) { //当前分类下商品数量为0，则移除当前分类并且将分类恢复到第一个
                            // The menu adapter's list is indexed the same way, so the emptied
                            // category is removed at SELECTPOSITION.
                            mRecyclerViewMenuCommonadapter.mListMenuData.remove(SELECTPOSITION);
                            SELECTPOSITION = 0;
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();

                        }
                    }
                    // The server's message is shown whether or not the code is 100.
                    showToast(bean.getInfo());
                } else {
                    // In this callback, dismissDialog runs only for a null bean.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Holds the open delete confirmation so the buttons wired in getDeleteConfirmView can dismiss
     * it. onClick assigns it before showing the dialog.
     */
    AlertDialog alertDialog;

    private View getDeleteConfirmView(int num) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_control_del, null);
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        // num is turned into a string so that it fills the %s slot.
        dialog_tv_keyword.setText(String.format("已勾选 %s 件商品\n是否立即下架（删除）已勾选商品？", "" + num));
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the batch delete request starts.
                alertDialog.dismiss();
                delGoods();
            }
        });

        return view;
    }

    /**
     * Shared handler for the three bottom buttons, wired up in ControlGoodsFragment$$ViewInjector.
     * All three need at least one checked item, so an empty selection (or no goods loaded yet)
     * stops here with a toast.
     */
    @OnClick({R.id.manage_g, R.id.chang_g, R.id.down_g})
    public void onClick(View view) {
        // The number of checked goods. It is 0 when no content adapter exists yet.
        int num = mRecyclerViewContentCommonadapter == null ? 0 : mRecyclerViewContentCommonadapter.getSelectData().size();
        if (num == 0) {
            showToast("请勾选商品!");
            return;
        }
        switch (view.getId()) {
            case R.id.manage_g:
                // alertDialog is assigned before the dialog can show, so the confirm and cancel
                // handlers always find it set.
                alertDialog = new AlertDialog.Builder(getActivity()).setView(getDeleteConfirmView(num)).create();
                alertDialog.show();
                // Closing the dialog in any way also closes the soft keyboard.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord(getActivity());
                    }
                });
                break;
            case R.id.chang_g:
                // Builds and shows the price dialog itself. The returned view is not used here.
                getModifyView();
                break;
            case R.id.down_g:
                getUpDownView();
                break;
        }


    }

    AlertDialog modifyPriceDialog;

    /**
     * Builds and shows a dialog for one price applied to every checked good. num is taken when the
     * dialog opens, so the title shows the selection count at that moment.
     */
    private View getModifyView() {
        final int num = mRecyclerViewContentCommonadapter.getSelectData().size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_tv_keyword.setText("将 " + num + "个 商品价格，统一修改为：");
        final View del = view.findViewById(R.id.del);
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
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
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                    return;
                } else if (money.endsWith(".")) {
                    money = money.replace(".", "");
                }
                try {
                    // Zero and negative prices are refused with a toast, and the dialog stays open
                    // for another try.
                    if (Double.parseDouble(money) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The dialog closes first, then changeGoods sends the cleaned text as sale_pric.
                modifyPriceDialog.dismiss();
                changeGoods(money);
            }
        });

        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("devtag", "onClick");
                // A lone "." (the only non-number the decimal field takes) is left as it is.
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString()) && !dialog_et_money.getText().toString().equals(".")) {
                    // Steps up by 0.1 through BigDecimal, so 0.2 becomes 0.3 rather than
                    // 0.30000000000000004. The field then shows the double's text form, so "12"
                    // becomes "12.1".
                    double d = ControlGoodsFragment.addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                    dialog_et_money.setText(d + "");
                    // Puts the cursor back at the end of the new text.
                    dialog_et_money.setSelection(dialog_et_money.length());
                }

            }
        });

        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("devtag", "onClick");
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString()) && !dialog_et_money.getText().toString().equals(".")) {
                    double s_num = Double.valueOf(dialog_et_money.getText().toString());
                    double d = ControlGoodsFragment.subDouble(s_num, 0.1);
                    // Example: 0.15 - 0.1 = 0.05, which is below 0.1, so the field shows 0.1.
                    // Stepping down never goes below 0.1.
                    if (d < 0.1) {
                        d = 0.1;
                    }
                    dialog_et_money.setText(d + "");
                    dialog_et_money.setSelection(dialog_et_money.length());
                }
            }
        });

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // AlertDialog.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard request runs 100 ms later, after show() below has put the dialog on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cast needs mContext to be an Activity. findView sets it from getActivity().
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * 提供精确的加法运算方法add,用来做加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        // Double.toString gives the short decimal text, such as "0.1", so BigDecimal adds the
        // decimal values rather than their binary expansions. The sum is then turned back into a
        // double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算方法sub,用来做减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    /**
     * 下架（删除）商品
     */
    public void delGoods() {
        // Joins the checked gids with commas and no trailing comma: A, B, C becomes "A,B,C", and a
        // single id goes alone. onClick ensures the list is not empty before the dialog can call
        // this.
        List<GFGoodsData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectData.size(); i++) {
            if (i == selectData.size() - 1) {
                gids += selectData.get(i).getGid();
            } else {
                gids += selectData.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());

        post(HttpService.downGoodsMeny, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // After success, the event triggers a full reload. lastRequestType is not
                        // set, so the view returns to the first category.
                        RxBus.getDefault().post(new UpGoodsEvent());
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
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
//    修改价格
    public void changeGoods(String sale_pric) {
        // Builds the same comma-joined gids as delGoods. sale_pric is the cleaned text from the
        // modify dialog.
        List<GFGoodsData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectData.size(); i++) {
            if (i == selectData.size() - 1) {
                gids += selectData.get(i).getGid();
            } else {
                gids += selectData.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        params.put("sale_pric", sale_pric);

        post(HttpService.showGoodsPric, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // Marks the coming reload so it keeps the current category.
                        lastRequestType = 1;
                        RxBus.getDefault().post(new UpGoodsEvent());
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
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
//    批量调整价格，type 为 1 上调、2 下调
    public void trimGoodsPric(String sale_pric, int type) {
        // The type parameter hides the field of the same name. It is sent as "1" for up and "2"
        // for down.
        List<GFGoodsData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectData.size(); i++) {
            if (i == selectData.size() - 1) {
                gids += selectData.get(i).getGid();
            } else {
                gids += selectData.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        params.put("sale_pric", sale_pric);
        params.put("type", type + "");

        // The reply is read into the nested Data class, whose code is an int and whose info text
        // becomes the toast.
        post(HttpService.trimGoodsPric, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // As in changeGoods, the reload after a trim keeps the chosen category.
                        lastRequestType = 1;
                        RxBus.getDefault().post(new UpGoodsEvent());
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
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    AlertDialog updownPriceDialog;

    private View getUpDownView() {
        type = 1;
        // The count is taken when the dialog opens, for its title.
        final int num = mRecyclerViewContentCommonadapter.getSelectData().size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_updown_price, null);
        updownPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_tv_keyword.setText("将 " + num + "个 商品价格：");
        final View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_et_money.setText("");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updownPriceDialog.dismiss();
            }
        });
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                    return;
                } else if (money.endsWith(".")) {
                    money = money.replace(".", "");
                }
                try {
                    if (Double.parseDouble(money) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                updownPriceDialog.dismiss();
                // type is read when sure is tapped, so it holds whichever of up or down was last
                // picked.
                trimGoodsPric(money, type);
            }
        });
        view.findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view here is the dialog layout from the enclosing method, not the tapped v. The
                // chosen side gets colorPrimary and the other gets the plain color.
                view.findViewById(R.id.up).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                view.findViewById(R.id.down).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
                type = 1;
            }
        });
        view.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set to 2 before the colors swap, and up sets it back to 1.
                type = 2;
                view.findViewById(R.id.down).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                view.findViewById(R.id.up).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
            }
        });

        updownPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        updownPriceDialog.show();
        updownPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * Hands the title's select-all label to the content adapter. It needs the content adapter to
     * exist, so it can only run after a successful load.
     */
    public void notifyTextView() {
        TextView textView = (TextView) mView.findViewById(R.id.image_sure_tv);
        mRecyclerViewContentCommonadapter.setAllSelectTextView(textView);

    }

    /**
     * Reply shape for trimGoodsPric: the code is checked against 100, and info is shown as a
     * toast.
     */
    static class Data {
        private int code;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        private String info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
