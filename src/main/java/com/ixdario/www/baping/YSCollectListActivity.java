/*
 * Lists the user's saved doctor entries one page at a time, and opens YSDetailActivity with a
 * row's id when the row is tapped. initViews sets up the RecyclerView, an empty-state view that
 * reposts the request when tapped, and a BaseQuickAdapter that starts with no rows. initData posts
 * the first page. Reaching the end of the list calls onLoadMoreRequested, which clears isRefresh,
 * moves nextPage on by one and posts again. Every reply goes to the inherited handView with the
 * adapter and the empty view.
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

/**
 * 医生收藏列表
 */
public class YSCollectListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    protected int getLayoutId() {
        // Reuses the tasklist layout, which provides the toolbar and main_view.
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {


        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();


        setTitle("我的收藏");

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent so its layout params fit, but not attached to
        // it. It is passed to handView with every reply.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view reposts with the current nextPage; it does not reset the page
        // number.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionListRequest();
            }
        });

        initAdapter();

    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

        collectionListRequest();
    }

    private View notDataView;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;

    private void initAdapter() {
        // Each row shows the name and type, hospital, registration time, answer count with reply
        // rate, the specialties and a head image.
        pullToRefreshAdapter = new BaseQuickAdapter<YsData.DataBean, BaseViewHolder>(R.layout.item_yslist, new ArrayList<YsData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, YsData.DataBean item) {
                TextView name1 = (TextView) helper.getView(R.id.name1);
                TextView name2 = (TextView) helper.getView(R.id.name2);
                TextView name3 = (TextView) helper.getView(R.id.name3);
                TextView name4 = (TextView) helper.getView(R.id.name4);
                TextView name5 = (TextView) helper.getView(R.id.name5);
                TextView state1 = (TextView) helper.getView(R.id.state1);
                TextView state2 = (TextView) helper.getView(R.id.state2);
                ImageView image = (ImageView) helper.getView(R.id.image);
                // For example, name A and type B render as "A | B".
                name1.setText(item.getName() + " " + "|" + " " + item.getTypename());
                name2.setText(item.getHos_name());
                name3.setText("注册时间    " + item.getCtime());
                // A literal % is appended to the feedback value, so a feedback of 95 shows as
                // "95%".
                name4.setText("咨询数" + item.getAnswer() + "    24小时回复率" + item.getFeedback() + "%");
                String s = "擅长：";
                // Appends each specialty's class_name after "擅长：", each followed by a space.
                // Specialties X and Y give "擅长：X Y ", and an empty list leaves only the label.
                for (int i = 0; i < item.getShanchang().size(); i++) {
                    s = s + item.getShanchang().get(i).getClass_name() + " ";


                }
                name5.setText(s);


                // Unlike TaskListActivity, the head path is used as given, without the
                // HttpService.IMG prefix.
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
                    // Opens the detail screen with the tapped doctor's id. Any exception is
                    // printed and the tap is ignored.
                    readyGoWithValue(YSDetailActivity.class, "id", data.get(position).getId());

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

        collectionListRequest();

    }

    private void collectionListRequest() {

        HashMap<String, String> params = new HashMap<>();
        // This request sends the user id as uid and adds no token, unlike the task list request.
        params.put("uid", "" + getUid());
        params.put("page", "" + nextPage);
        params.put("num", "10");

        post(HttpService.MyCollectionList, params, YsData.class, false, new INetCallBack<YsData>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(YsData bean) {

                if (bean != null) {

                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {

                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object object) {
                // The reply object and the adapter are passed to the inherited loadMoreFailed
                // after each request.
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
