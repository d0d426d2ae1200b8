/*
 * Shows a list of hospitals and opens a hospital's detail screen on tap. initViews builds the
 * empty view and the adapter, and initData sends the first request. The empty view and load-more
 * both call hospitalListRequest again, and each response goes to the inherited handView with the
 * adapter and the empty view. Load-more clears isRefresh and increments nextPage before
 * requesting, but the request itself posts an empty parameter map.
 */
package com.ixdario.www.baping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.HospitalListData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class YiYuanListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;

    /**
     * Passed to handView as the empty state. Tapping it repeats the hospital request.
     */
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tasksublist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("医院列表");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // The view is inflated against the RecyclerView's parent for layout params, without
        // attaching it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hospitalListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        hospitalListRequest();
    }

    private void initAdapter() {
        // The adapter starts empty and is filled through handView.
        pullToRefreshAdapter = new BaseQuickAdapter<HospitalListData.DataBean, BaseViewHolder>(R.layout.item_yylist, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalListData.DataBean item) {
                MaterialRatingBar ratingBar = helper.getView(R.id.ratingbar);
                TextView name = helper.getView(R.id.name);
                TextView name2 = helper.getView(R.id.name2);
                TextView state1 = helper.getView(R.id.state1);
                TextView state2 = helper.getView(R.id.state2);
                ImageView image = helper.getView(R.id.image);
                name.setText(item.getHos_name());
                name2.setText(item.getAddress());
                // The row's rating bar takes the hospital's star value directly.
                ratingBar.setRating(item.getStar());
                // A yezhen value of 1 shows "有夜诊". Any other value, including 0, shows "无夜诊".
                if (item.getYezhen() == 1) {
                    state1.setText("有夜诊");
                } else {
                    state1.setText("无夜诊");
                }
                // The same rule applies to zhuanjia: only 1 shows "有专家".
                if (item.getZhuanjia() == 1) {
                    state2.setText("有专家");
                } else {
                    state2.setText("无专家");
                }
                GlideUtil.getInstance().loadImage(image, item.getHos_head());
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    List<HospitalListData.DataBean> data = adapter.getData();
                    // The tapped hospital's id is passed under "id" to YiyuanDetailActivity. A
                    // failed lookup is caught and printed.
                    readyGoWithValue(YiyuanDetailActivity.class, "id", data.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Changes the inherited paging state and reuses the same request, which takes no
        // parameters.
        isRefresh = false;
        nextPage++;
        hospitalListRequest();
    }

    private void hospitalListRequest() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getHospitalList, params, HospitalListData.class, false, new INetCallBack<HospitalListData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HospitalListData bean) {
                if (bean != null) {
                    // The response code, data and empty view are passed to handView. When the
                    // response is null, only the dialog is dismissed here.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                // Only the dialog is closed, so the list keeps its current rows.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }
}
