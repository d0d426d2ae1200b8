/*
 * Shows a paged list of activity banner images. It follows the same flow as the transfer list:
 * initViews builds the empty view and an adapter whose rows are image source strings loaded
 * through GlideUtil. initData fetches the first page, and each load-more event advances nextPage
 * and fetches again. Each request posts uid, page and num=10 to ActivityList. handView then fills
 * the adapter or shows the empty view.
 */
package com.ixdario.www.baping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.AdListData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class AdListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;

    @Override
    protected int getLayoutId() {
        // Reuses the tasklist layout, which must provide the toolbar and main_view ids used below.
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("热门活动");

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated only for layout params and not attached; tapping it repeats the request with
        // the current nextPage.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        activityListRequest();
    }

    private void initAdapter() {
        // Each row item is a plain String passed straight to loadImage as the image source.
        pullToRefreshAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_adlist, new ArrayList()) {
            @Override
            protected void convert(final BaseViewHolder holder, final String item) {
                ImageView image=(ImageView)holder.getView(R.id.image);
                GlideUtil.getInstance().loadImage(image,item);
            }
        };
        // Registers this activity so the adapter calls onLoadMoreRequested at the end of the list.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the next response as a load-more page before nextPage advances, since the request
        // reads nextPage when it builds its params.
        isRefresh = false;
        nextPage++;
        activityListRequest();
    }

    private void activityListRequest() {

        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the user id under "uid", while the transfer list sends it as "bid".
        params.put("uid", getUid() + "");
        params.put("page", nextPage + "");
        params.put("num", "10");

        post(HttpService.ActivityList, params, AdListData.class, false, new INetCallBack<AdListData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdListData bean) {
                // A null body only dismisses the dialog here; the list keeps its current rows.
                if (bean != null) {
                    // The response's data list and code go to handView, which chooses between rows
                    // and the empty view.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean) {
                // Passes the response to loadMoreFailed so the adapter can handle the outcome of a
                // load-more request.
                loadMoreFailed(pullToRefreshAdapter, bean);
            }

            @Override
            public void onError(int errorType, Exception ex) {
                // Errors only dismiss the dialog; the adapter's rows are not changed.
                dismissDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }
}
