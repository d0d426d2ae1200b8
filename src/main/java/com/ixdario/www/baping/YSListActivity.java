/*
 * Shows a paged list of doctors, ten per request, and opens a doctor's detail screen on tap.
 * initViews builds the empty view and the adapter. initData shows the tip view and requests the
 * page in nextPage. Load-more sets isRefresh to false and advances nextPage before requesting
 * again. Each response goes to the inherited handView together with the adapter and the empty
 * view, and onAfter passes its result to loadMoreFailed.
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
import com.ixdario.www.data.YsData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YSListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;

    /**
     * Passed to handView as the empty state. Tapping it re-requests the page currently held in
     * nextPage.
     */
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("医生列表");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // The view is inflated with the RecyclerView's parent so it gets layout params, but it is
        // not attached here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctorListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        findViewById(R.id.tip).setVisibility(View.VISIBLE);
        doctorListRequest();
    }

    private void initAdapter() {
        // The adapter starts with an empty list. Rows arrive later through handView.
        pullToRefreshAdapter = new BaseQuickAdapter<YsData.DataBean, BaseViewHolder>(R.layout.item_yslist, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, YsData.DataBean item) {
                TextView name1 = helper.getView(R.id.name1);
                TextView name2 = helper.getView(R.id.name2);
                TextView name3 = helper.getView(R.id.name3);
                TextView name4 = helper.getView(R.id.name4);
                TextView name5 = helper.getView(R.id.name5);
                TextView state1 = helper.getView(R.id.state1);
                TextView state2 = helper.getView(R.id.state2);
                ImageView image = helper.getView(R.id.image);

                name1.setText(item.getName() + " | " + item.getTypename());
                name2.setText(item.getHos_name());
                name3.setText("注册时间    " + item.getCtime());
                // With answer 12 and feedback 90 this shows "咨询数12    24小时回复率90%".
                name4.setText("咨询数" + item.getAnswer() + "    24小时回复率" + item.getFeedback() + "%");
                // The skill names are concatenated after the label, each followed by a space, e.g.
                // "擅长：A B ".
                String str = "擅长：";
                for (int i = 0; i < item.getShanchang().size(); i++) {
                    str += item.getShanchang().get(i).getClass_name() + " ";
                }
                name5.setText(str);
                GlideUtil.getInstance().loadImage(image, item.getHead());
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

                    List<YsData.DataBean> data = adapter.getData();
                    // The tapped doctor's id is passed under "id", which YSDetailActivity reads
                    // into its did. An exception such as an out-of-range position is caught and
                    // printed.
                    readyGoWithValue(YSDetailActivity.class, "id", data.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // nextPage and isRefresh are not declared here. Clearing isRefresh marks the next response
        // as a page to append.
        isRefresh = false;
        nextPage++;
        doctorListRequest();
    }

    private void doctorListRequest() {
        HashMap<String, String> params = new HashMap<>();
        // The page number comes from nextPage, which starts at whatever value the base class gives
        // it. The page size is fixed at 10.
        params.put("page", "" + nextPage);
        params.put("num", "10");
        post(HttpService.DoctorList, params, YsData.class, false, new INetCallBack<YsData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(YsData bean) {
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
                // onAfter hands its result to loadMoreFailed, on the adapter whose load-more this
                // request serves.
                loadMoreFailed(pullToRefreshAdapter, o);
            }

            @Override
            public void onError(int code, Exception e) {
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
