/*
 * Shows a paged list of tasks of one kind, chosen by the "t" extra, which sets the title and is
 * sent as the request's type. initViews builds a BaseQuickAdapter over an empty list, plus an
 * empty-state view that reposts the request when tapped. initData posts the first page. Reaching
 * the end of the list triggers onLoadMoreRequested, which clears isRefresh, increments nextPage
 * and posts again. Every reply goes to the inherited handView together with the adapter and the
 * empty view. Tapping a row opens TaskInfoActivity with that task's id.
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
import com.ixdario.www.data.TaskListData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    protected int getLayoutId() {
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {


        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // t must be present, because equals is called on it directly. "1" and "2" each get their
        // own title, and any other value, such as "3", gets the third title.
        t = getIntent().getStringExtra("t");
        if (t.equals("1")) {
            setTitle("高级任务大厅");
        } else if (t.equals("2")) {
            setTitle("普通任务大厅");
        } else {
            setTitle("自由任务大厅");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent so its layout params fit, but not attached to
        // it. It is passed to handView with every reply.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view reposts with the current nextPage; it does not reset the page
        // number.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskListRequest();
            }
        });


        initAdapter();


    }

    String t;

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

        taskListRequest();
    }

    private View notDataView;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;

    private void initAdapter() {
        // Starts with no rows. Each row binds the title, unit price, accept text, count and image
        // of one DataBean.
        pullToRefreshAdapter = new BaseQuickAdapter<TaskListData.DataBean, BaseViewHolder>(R.layout.item_tasklist, new ArrayList<TaskListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TaskListData.DataBean item) {
                TextView count = (TextView) helper.getView(R.id.count);
                TextView name = (TextView) helper.getView(R.id.name);
                TextView state = (TextView) helper.getView(R.id.state);
                ImageView image = (ImageView) helper.getView(R.id.image);
                TextView money = (TextView) helper.getView(R.id.money);
                name.setText(item.getTitle());
                money.setText(item.getUnit_price());
                state.setText(item.getAccept());
                // Status 3 shows the remaining count from getSurplus. Any other status shows "已领完"
                // instead.
                if (item.getStatus() == 3) {
                    count.setText(item.getSurplus());
                } else {
                    count.setText("已领完");
                }
                // The image path is relative and is prefixed with HttpService.IMG.
                GlideUtil.getInstance().loadImage(image, HttpService.IMG + item.getUrl());
            }
        };

        // Registers this activity so the adapter calls onLoadMoreRequested when the end of the
        // list is reached.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the id from the adapter's current data. An exception, such as an
                // out-of-range position, is printed and the tap is ignored.
                try {
                    List<TaskListData.DataBean> data = adapter.getData();
                    readyGoWithValue(TaskInfoActivity.class, "id", data.get(position).getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public void onLoadMoreRequested() {

        // isRefresh and nextPage are inherited state. nextPage goes up by one before the post, so
        // if it was 1 the request sends page 2.
        isRefresh = false;
        nextPage++;

        taskListRequest();

    }

    private void taskListRequest() {

        HashMap<String, String> params = new HashMap<>();
        // A null token or uid is sent as the text "null" because of the "" prefix.
        params.put("token", "" + getToken());
        params.put("bid", "" + getUid());
        params.put("page", "" + nextPage);
        // type is the raw "t" extra, so it is sent exactly as the caller passed it.
        params.put("type", t);
        params.put("num", "10");

        post(HttpService.getTaskList, params, TaskListData.class, false, new INetCallBack<TaskListData>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(TaskListData bean) {

                if (bean != null) {

                    // The reply code and data are handed to handView with the adapter and the
                    // empty view, whatever the code is. null is passed as the second argument.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {

                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object object) {
                loadMoreFailed(pullToRefreshAdapter, object);
            }

            @Override
            public void onError(int code, Exception e) {
                // Errors only close the progress dialog.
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
