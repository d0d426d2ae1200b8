/*
 * Keeps the shop's categories in cateDataList, a list shared with the row adapter and refilled by
 * getMyCate. Adding, renaming and deleting all go through change, which adds bid, shows progress
 * and posts UpGoodsEvent on success. This activity also subscribes to that event, so every
 * successful change makes it refetch its own list. The subscription is made in initListener and
 * disposed in onDestroy.
 */
package com.ixdario.www.module.good;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CateData;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类管理: the shop's categories (getMyCate); add (addCate), rename (etGroup → upCate), delete (delGoods →
 * delCate), and 排序 opens GoodsGroupListActivity. Every change posts UpGoodsEvent so the shelf reloads.
 */
public class GoodsGroupHomeActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private GoodsGroupHomeAdapter mAdapter;
    /**
     * Created once and only ever cleared and refilled, never replaced, because the adapter holds
     * this same list.
     */
    private ArrayList<CateData.DataBean> cateDataList = new ArrayList<>();
    private Disposable upGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_home;
    }

    @Override
    protected void initViews() {
        setTitle("分类管理");
        setRightText("排序", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(GoodsGroupListActivity.class);
            }
        });
        mRecycler = (RecyclerView) findViewById(R.id.main_view);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GoodsGroupHomeAdapter(this, cateDataList);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
        // the sort screen posts UpGoodsEvent after saving: show the new order
        upGoods = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent event) {
                        getMyCate();
                    }
                });
    }

    @Override
    protected void initData() {
        getMyCate();
    }

    @Override
    protected void onDestroy() {
        // Ends the event subscription, so a closed screen does not keep reloading.
        upGoods.dispose();
        super.onDestroy();
    }

    private void getMyCate() {
        HashMap<String, String> params = new HashMap<>();
        // The shop's id goes as bid, the same key that change adds to every edit.
        params.put("bid", getUid());
        post(HttpService.getMyCate, params, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CateData bean) {
                if (bean == null) return;
                // Here the code is compared as the string "100", unlike the int 100 of CommonData
                // below.
                if ("100".equals(bean.getCode())) {
                    // Clearing and then adding keeps the list object the adapter holds.
                    cateDataList.clear();
                    cateDataList.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void showAddDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_g, null);
        // The dialog uses the custom layout only; its buttons are the layout's two text views
        // wired below.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.dialog_tv_keyword)).setText("添加分类");
        final EditText et = (EditText) view.findViewById(R.id.dialog_et);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et.getText().toString().trim();
                // The input is trimmed, so a name of only spaces is refused and the dialog stays
                // open.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入内容!");
                    return;
                }
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("name", name);
                // -1 removes no row; the new category appears when the posted UpGoodsEvent makes
                // this screen refetch its list.
                change(HttpService.addCate, params, -1);
            }
        });
        dialog.show();
    }

    /** Rename, from the row's dialog (the row's bean already carries the new name). */
    void etGroup(String name, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        change(HttpService.upCate, params, -1);
    }

    /**
     * position must still index the same category in cateDataList when the answer arrives, since
     * that index is the one removed.
     */
    void delGoods(int position, CateData.DataBean dataBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", dataBean.getId());
        change(HttpService.delCate, params, position);
    }

    /** Sends a category change; on success removes row `removeAt` (if >= 0) and lets the shelf reload. */
    private void change(String url, HashMap<String, String> params, final int removeAt) {
        showProgressDialog1();
        // Added here for every change, so callers put in only the change's own fields.
        params.put("bid", getUid());
        post(url, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean == null) return;
                if (bean.getCode() == 100) {
                    // Only a delete passes an index; add and rename rely on the refetch the event
                    // triggers.
                    if (removeAt >= 0) {
                        cateDataList.remove(removeAt);
                        mAdapter.notifyDataSetChanged();
                    }
                    RxBus.getDefault().post(new UpGoodsEvent());
                } else {
                    // On failure the list is refetched, which undoes any local edit such as a
                    // rename already written into a row's bean.
                    getMyCate();
                }
                // Shown for success and failure alike.
                showToast(bean.getInfo());
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // A network error only closes the progress dialog; the list is left as it is.
                dismissDialog();
            }
        });
    }
}
