/*
 * Lists the members of one team group, ten per page, using the level and type taken from the
 * intent extras "a" and "b". memberListRequest posts token, level, page, type and num to
 * myMemberList; handView gets the result along with the adapter and empty-state view, and onAfter
 * passes its value to loadMoreFailed. Scrolling to the end advances nextPage and requests again,
 * and tapping the empty view retries the same page. The title depends on type: "1", "2", or
 * anything else.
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
import com.ixdario.www.data.MyTeamData;
import com.ixdario.www.data.TaskListData;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTeamListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    /**
     * Sent unchanged as the request's "level"; comes from extra "a".
     */
    String level;
    /**
     * Sent as the request's "type" and used to pick the title; comes from extra "b".
     */
    String type;
    @Override
    protected int getLayoutId() {
        return R.layout.myteamlist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        level=getIntent().getStringExtra("a");
        type=getIntent().getStringExtra("b");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberListRequest();
            }
        });
        initAdapter();
        // Calls equals on type, so a launch without extra "b" throws here; "1" and "2" pick their
        // own titles and any other value falls to the last one.
        if(type.equals("1")){
            setTitle("高级VIP");
        }else  if(type.equals("2")){
            setTitle("普通VIP");
        }else {
            setTitle("普通会员");
        }

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        memberListRequest();
    }


    private void initAdapter(){
        pullToRefreshAdapter = new BaseQuickAdapter<MyTeamData.DataBean, BaseViewHolder>(R.layout.item_myteamlist, new ArrayList<MyTeamData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyTeamData.DataBean item) {
                TextView name=helper.getView(R.id.name);
                TextView state=helper.getView(R.id.state);
                ImageView image=helper.getView(R.id.image);
                TextView time=helper.getView(R.id.time);
                // Members are listed by phone number.
                name.setText(item.getPhone());
                // reg_time is a time stamp, shown as a date.
                time.setText(TimeUtils.stampToDate(item.getReg_time()));
                // Numeric member type maps as 0 → ptyh, 1 → ptvip, and any other value, such as 2,
                // → gjvip.
                if(item.getType()==0){
                    state.setText(R.string.ptyh);
                }else	if(item.getType()==1){
                    state.setText(R.string.ptvip);
                }else {
                    state.setText(R.string.gjvip);
                }
                // The server sends only a relative path, so the image URL is HttpService.IMG
                // followed by head_img.
                GlideUtil.getInstance().loadImage(image,HttpService.IMG+item.getHead_img());
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        //显示为listview
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<TaskListData.DataBean> data = adapter.getData();
                    // Opens TaskInfoActivity with the tapped row's id under "id"; any exception
                    // from the lookup is caught and printed, and nothing opens.
                    readyGoWithValue(TaskInfoActivity.class,"id",data.get(position).getId());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        isRefresh=false;
        // memberListRequest reads nextPage into "page", so incrementing first makes the next call
        // request the following page, e.g. 1 becomes 2.
        nextPage=nextPage+1;
        memberListRequest();
    }
    private void memberListRequest() {
        HashMap<String, String> map = new HashMap<>();

        map.put("token", ""+getToken());
        map.put("level", level);
        map.put("page", ""+nextPage);
        map.put("type", type);
        // Fixed page size of ten rows per request.
        map.put("num", "10");
        post(HttpService.myMemberList, map, MyTeamData.class, false, new INetCallBack<MyTeamData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyTeamData bean) {
                // With a null bean only the dialog is dismissed here, and the list is left unchanged.
                if (bean!=null) {
                    // handView gets the response code and data even when getData() is null, and
                    // decides between filling the list and showing notDataView.
                    handView(pullToRefreshAdapter,null,bean.getCode(),bean.getData(),notDataView);
                }else{
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Runs for every request, whether it was the first page or a load-more, passing
                // the callback's value on to the base class.
                loadMoreFailed(pullToRefreshAdapter, obj);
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
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();

    }
}
