/*
 * Lets the user reorder their categories by dragging and then saves the order. initViews sets up
 * the title bar, a save button and a vertical list, then installs an adapter on the still-empty
 * list. initData fetches the categories and subscribes to UpGoodsEvent, refetching on each event
 * until onDestroy disposes the subscription. Each successful fetch replaces cateDataList and
 * rebuilds both the adapter and the drag helper. Save sends the ids in the adapter's current
 * order. When the server answers with code 100, it broadcasts UpGoodsEvent and closes the screen.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CateData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.function.helper.SimpleItemTouchHelperCallback;
import com.ixdario.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGroupListActivity extends BaseActivity implements GoodsGroupListAdapter.OnStartDragListener {

    @InjectView(R.id.main_view)
    RecyclerView mRecyclerMenu;
    private ItemTouchHelper mItemTouchHelper;
    private GoodsGroupListAdapter mRecyclerViewMenuCommonadapter = null;
    /**
     * Set in initData and disposed in onDestroy.
     */
    private Disposable upGoods;

    /**
     * Starts empty so the adapter built in initViews has a list before the first fetch returns.
     */
    ArrayList<CateData.DataBean> cateDataList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_list;
    }

    @Override
    protected void initViews() {
        mContext = this;
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("分类排序");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimCateOrd();
            }
        });
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setMenuCommonadapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getCate();
        //接受监听，onDestroy 时取消
        upGoods = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())//子线程处理事件
                .observeOn(AndroidSchedulers.mainThread())//主线程接收到事件
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent event) throws Exception {
                        // A failure while refetching is printed and swallowed, so one bad event
                        // does not end the subscription.
                        try {
                            getCate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed only by the user id from getUid.
        params.put("bid", getUid());

        post(HttpService.getMyCate, params, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CateData bean) {
                if (bean != null) {
                    dismissDialog();
                    // CateData's code is a string, so it is compared with equals; any other code
                    // leaves the current list and adapter untouched.
                    if (bean.getCode().equals("100")) {
                        // Replaces the field with the response's list. The cast requires getData
                        // to return an ArrayList at runtime.
                        cateDataList = (ArrayList<CateData.DataBean>) bean.getData();
                        setMenuCommonadapter();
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

    private void setMenuCommonadapter() {
        // The adapter receives this activity as the drag listener and shares cateDataList itself.
        mRecyclerViewMenuCommonadapter = new GoodsGroupListAdapter(mContext,this,cateDataList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRecyclerViewMenuCommonadapter,this);
        // A fresh helper is built on every call, and onStartDrag always uses the latest one.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerMenu);
    }

    @Override
    protected void onDestroy() {
        upGoods.dispose();
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through OnStartDragListener to begin dragging the given row.
        mItemTouchHelper.startDrag(viewHolder);
    }


    public void trimCateOrd() {
        // Reads the adapter's public list, so the ids go out in whatever order that list holds
        // now.
        ArrayList<CateData.DataBean> mListMenuData = mRecyclerViewMenuCommonadapter.mListMenuData;
        String cids = "";
        for (int i = 0; i<mListMenuData.size();i++){
            // Only the last id is written without a trailing comma; ids 3, 7 and 9 give "3,7,9".
            if (i==mListMenuData.size()-1){
                cids = cids + mListMenuData.get(i).getId();
            }else {
                cids = cids + mListMenuData.get(i).getId() +",";
            }
        }
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cids", cids);
        params.put("bid", getUid());

        post(HttpService.trimCateOrd, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    // The toast with the server's info is shown for every non-null response, with
                    // or without code 100.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                        finish();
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

    /**
     * Response shape for the reorder call, where code is an int rather than a string.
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
