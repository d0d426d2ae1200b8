/*
 * Shows the signed-in user's pets in a vertical RecyclerView and opens AddCwInfoActivity either to
 * add a pet (title-bar right text) or to edit one (item tap, with the pet passed as the "data"
 * extra). The list is requested in onResume, so it is fetched again each time the screen comes
 * back, including after returning from the add/edit screen. Each response goes to the base class's
 * handView together with the adapter and an empty-state view, and that view reloads the list when
 * tapped. The request is keyed only by the user id from getUid().
 */
package com.ixdario.www.baping;

import android.content.Intent;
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
import com.ixdario.www.data.CwListData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyChongwuListActivity extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Typed as CwListData.DataBean rows in initAdapter; handView and the item-click handler both
     * work on this adapter's data list.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("宠物列表");
        setRightText("添加宠物", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddCwInfoActivity.class);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent for layout params but not attached
        // (attachToRoot false); handView is handed it to show when there is nothing to list.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                petListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initData means the first load and every return to this
        // screen both refetch the list.
        petListRequest();
    }
    private void initAdapter(){
        pullToRefreshAdapter = new BaseQuickAdapter<CwListData.DataBean, BaseViewHolder>(R.layout.item_mychongwulist, new ArrayList<CwListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, CwListData.DataBean item) {
                TextView name=helper.getView(R.id.name);
                TextView state=helper.getView(R.id.state);
                ImageView image=helper.getView(R.id.image);
                name.setText(item.getP_name());
                // The birthday string is shown as delivered by the server, after a fixed label
                // prefix.
                state.setText("生日:"+item.getP_birthday());

                GlideUtil.getInstance().loadImage(image,item.getP_head());
            }
        };
        // Scrolling to the end calls onLoadMoreRequested on this activity.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        //显示为listview
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<CwListData.DataBean> data = adapter.getData();
                    // position indexes the adapter's current data; any failure here, such as an
                    // index out of range after the data changed, is caught and only printed.
                    CwListData.DataBean dataBean = data.get(position);
                    Intent intent=new Intent(MyChongwuListActivity.this,AddCwInfoActivity.class);
                    // Passing the bean through putExtra compiles only because DataBean is
                    // Serializable or Parcelable, so AddCwInfoActivity receives a copy, not this
                    // instance.
                    intent.putExtra("data",dataBean);
                    startActivity(intent);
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
        // Flags the next result as a page to append and advances the page counter, but
        // petListRequest puts only uid in its map, so nextPage is not sent from here.
        isRefresh=false;
        nextPage=nextPage+1;
        petListRequest();
    }

    private void petListRequest() {
        // The progress dialog opened here is closed by dismissDialog in both onSuccess and
        // onError.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        post(HttpService.ToUidGetPetListInfo, map, CwListData.class,false, new INetCallBack<CwListData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CwListData bean) {
                dismissDialog();
                // A null bean or null data still dismisses the dialog, but leaves the adapter and
                // empty view as they were.
                if (bean!=null&&bean.getData()!=null) {
                    handView(pullToRefreshAdapter,null,bean.getCode(),bean.getData(),notDataView);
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



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews for this activity.
        ImmersionBar.with(this).destroy();

    }
}
