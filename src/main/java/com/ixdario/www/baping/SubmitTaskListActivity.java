/*
 * Shows one page at a time of the user's accepted tasks for the task type passed in the intent
 * extra "t", and loads further pages when the list scrolls. The same request runs on first load,
 * when the empty view is tapped, and on load-more. Each result goes to handView, which fills the
 * adapter or shows notDataView. A tapped row opens TaskInfoActivity with that row's id.
 */
package com.ixdario.www.baping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.SubTaskData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitTaskListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.tasksublist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // The intent must carry the extra "t". The value "1" gives the senior title, "2" gives the
        // ordinary title, and any other value gives the free title. The same string is also sent
        // to the server as the task type.
        t = getIntent().getStringExtra("t");
        if (t.equals("1"))
            setTitle("高级任务大厅");
        else if (t.equals("2"))
            setTitle("普通任务大厅");
        else
            setTitle("自由任务大厅");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // The empty view is inflated against the list's parent but not attached. Tapping it runs
        // the request again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptedTaskListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        acceptedTaskListRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<SubTaskData.DataBean, BaseViewHolder>(R.layout.item_subtasklist, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SubTaskData.DataBean item) {

            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception thrown while reading the clicked row, such as a position outside
                // the data, is printed and the tap is ignored.
                try {
                    List<SubTaskData.DataBean> mdata = adapter.getData();
                    readyGoWithValue(TaskInfoActivity.class,"id", mdata.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks this request as a page append and moves the page counter forward before the
        // request reads it.
        isRefresh = false;
        nextPage++;
        acceptedTaskListRequest();
    }

    String t;


    private void acceptedTaskListRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "" + getToken());
        params.put("bid", "" + getUid());
        // Sends the current page number and asks for 10 items per page. The token and uid are
        // prefixed with "" so that a null becomes the text "null".
        params.put("page", "" + nextPage);
        params.put("type", t);
        params.put("num", "10");
        post(HttpService.getMyAcceptTaskList, params, SubTaskData.class, false, new INetCallBack<SubTaskData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SubTaskData bean) {
                if (bean != null) {
                    // handView gets the server code and data. A null bean only dismisses the
                    // dialog here.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Runs after every request and passes the callback object to loadMoreFailed, which
                // decides the adapter's load-more state.
                loadMoreFailed(pullToRefreshAdapter, obj);
            }

            @Override
            public void onError(int code, Exception e) {
                // Errors only close the dialog and do not go through handView.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
