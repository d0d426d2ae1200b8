/*
 * Shows a two-pane screen for putting goods on sale in one batch: a category list on the left and
 * the goods of the chosen category on the right. On load it posts bid and type to getHotGoods,
 * refills the shared category list, pre-checks goods whose is_sale is "2", builds both adapters
 * and shows the checked count on the button. The static SELECTPOSITION links the panes: menu taps
 * set it and both adapters read it. With something checked, the button opens a confirm dialog that
 * sends the checked ids to goodsGroundingHot, posts an UpGoodsEvent and finishes the activity on
 * success.
 */
package com.ixdario.www.module.good;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.OneKeyData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneKeyUpFragment extends BaseFragment {
    @InjectView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    private OneKeyUpGoodsMenuAdapter mRecyclerViewMenuCommonadapter = null;
    private OneKeyGoodsAdapter mRecyclerViewContentCommonadapter = null;
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    private Context mContext;
    /**
     * Index of the category shown in the goods pane. It is static, so every instance shares it,
     * and OneKeyGoodsAdapter reads it directly; each successful load resets it to 0.
     */
    public static int SELECTPOSITION = 0;
    /**
     * Both adapters share this list by reference, so it is cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<OneKeyData.DataBean> dishMenuList = new ArrayList<>();
    TextView onekey_btn;
    private String onekey_type;

    /**
     * The type travels in the arguments bundle; findView reads it back and it is sent as the type
     * parameter of the goods request.
     */
    public static OneKeyUpFragment newInstance(String type) {

        OneKeyUpFragment f = new OneKeyUpFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }


    @Override
    protected void immersionInit(){
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void findView(View view) {
        onekey_btn = (TextView) view.findViewById(R.id.onekey_btn);
        onekey_type = getArguments().getString("type");
        mContext = getActivity();
        setTitle("一键上架");
        setRecyclerView();
        // Opens the confirm dialog only when at least one good is checked in any category;
        // otherwise it shows a toast.
        view.findViewById(R.id.onekey_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BtnUtils.isFastClick()) {
                    // Before the goods have loaded there is no adapter, and so nothing checked.
                    int num = mRecyclerViewContentCommonadapter == null ? 0 : mRecyclerViewContentCommonadapter.getSelectData().size();
                    if(num == 0){
                        showToast("请勾选商品!");
                    }else{
                        // The dialog buttons read this field only when clicked, so assigning it
                        // after getConfirmView returns is enough.
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setView(getConfirmView()).create();
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
                    }

                }

            }
        });
    }

    AlertDialog alertDialog;

    /**
     * Builds the dialog content: the left button only dismisses, and the right one starts the
     * batch request before dismissing.
     */
    private View getConfirmView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_onekey, null);
        ((TextView) view.findViewById(R.id.dialog_tv_keyword)).setText("一键批量上架，方便快捷！\n上架后可批量删减及调整价格");
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        goodsGroundingHot();
                        alertDialog.dismiss();
                    }
                });
        return view;
    }

    /**
     * Only layout managers and caching are set up here; adapters are attached once data arrives.
     */
    private void setRecyclerView() {

        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));

        mRecyclerContent.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerContent.setHasFixedSize(true);

        mRecyclerMenu.setHasFixedSize(true);

        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);

    }

    private void setMenuCommonadapter() {

        mRecyclerViewMenuCommonadapter = new OneKeyUpGoodsMenuAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new OneKeyUpGoodsMenuAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // The tapped index is stored before notifying because both adapters read
                // SELECTPOSITION while rebinding.
                SELECTPOSITION = position;
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                mRecyclerViewContentCommonadapter.notifyDataSetChanged();
            }


            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * A new goods adapter is created on each successful load and given this fragment, so row
     * toggles can call notifyView.
     */
    private void setContentCommonadapter() {

        mRecyclerViewContentCommonadapter = new OneKeyGoodsAdapter(
                this, dishMenuList);
        mRecyclerContent.setAdapter(mRecyclerViewContentCommonadapter);

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_onekey_goods, null);
    }

    @Override
    protected void initData() {
        getGoodsRequest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Fields marked InjectView are bound from the root view returned by the base class, and
        // cleared again in onDestroyView.
        ButterKnife.inject(this, rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void getGoodsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("type", onekey_type);

        post(HttpService.getHotGoods, params, OneKeyData.class, false, new INetCallBack<OneKeyData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OneKeyData bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                dismissDialog();
                if (bean != null) {
                    // Here the code is a String compared to "100", while Data below holds its code
                    // as an int.
                    if (bean.getCode().equals("100")) {
                        // Back to the first category before refilling, so the index cannot point
                        // past a shorter new list.
                        SELECTPOSITION = 0;
                        dishMenuList.clear();
                        dishMenuList.addAll(bean.getData());

                        // Counts and checks every good whose is_sale is "2"; for example,
                        // categories with states ["2","1"] and ["2"] give num 2 and check those
                        // two goods. Goods in a null list or with another state keep their parsed
                        // flag.
                        int num = 0;
                        for(int i =0;i<dishMenuList.size();i++){
                            if(dishMenuList.get(i).getAll()!=null){
                                for(int g = 0;g<dishMenuList.get(i).getAll().size();g++){
                                    if(!TextUtils.isEmpty(dishMenuList.get(i).getAll().get(g).getIs_sale()) && dishMenuList.get(i).getAll().get(g).getIs_sale().equals("2")){
                                        num ++;
                                        dishMenuList.get(i).getAll().get(g).setC(true);

                                    }
                                }

                            }
                        }

                        // ButterKnife.reset nulls mRecyclerMenu in onDestroyView, so a response
                        // that arrives after the view is gone builds no adapters.
                        if (mRecyclerMenu != null) {
                            setMenuCommonadapter();
                            setContentCommonadapter();
                        }
                        // The label starts with the pre-checked count; notifyView keeps it current
                        // after toggles.
                        onekey_btn.setText(String.format("立即上架（%s 件商品）", num+""));
                    } else {
                        showToast(bean.getInfo());
                    }
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);
            }
        });

    }

    /**
     * Joins the ids of all checked goods with commas and no trailing comma: ids 5, 8 and 9 give
     * "5,8,9", and no checked goods give an empty string.
     */
    public void goodsGroundingHot() {

        List<OneKeyData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectData.size(); i++) {
            if (i == selectData.size() - 1) {
                gids = gids + selectData.get(i).getId();
            } else {
                gids = gids + selectData.get(i).getId() + ",";
            }


        }
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        post(HttpService.goodsGroundingHot, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    // On code 100, other screens are told through RxBus and the activity closes;
                    // any other code or a null body dismisses the dialog and stays on the screen.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                        showToastSuccess(bean.getInfo());
                        getActivity().finish();
                    } else {
                        dismissDialog();
                        showToastError(bean.getInfo());
                    }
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

    /**
     * Called by the goods adapter after each toggle; counts checked goods in every category, not
     * only the one shown.
     */
    public void notifyView() {


        int num = mRecyclerViewContentCommonadapter.getSelectData().size();
        onekey_btn.setText(String.format("立即上架（%s 件商品）", num+""));
    }

    /**
     * Response body of the batch request, whose code is numeric.
     */
    static class Data {

        private String desc;
        private String info;
        private int code;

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

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
