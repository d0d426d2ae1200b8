/*
 * Lets the user reorder the goods inside one category by dragging and then saves that order.
 * initData reads a serialized GFGoodsData from the intent extra "data" and picks the group at
 * GoodsFragment.SELECTPOSITION. It then builds the adapter and drag helper over that group's goods
 * and puts the group's name in the title. Save joins the goods ids in the adapter's current order
 * and posts them with the user id. On code 100 it broadcasts UpGoodsEvent, and unlike the category
 * screen it stays open.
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
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.function.helper.SimpleItemTouchHelperCallback;
import com.ixdario.www.module.home.GoodsFragment;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListChangeActivity extends BaseActivity implements GoodsGoodsListAdapter.OnStartDragListener {

    @InjectView(R.id.main_view)
    RecyclerView mRecyclerMenu;
    private ItemTouchHelper mItemTouchHelper;
    private GoodsGoodsListAdapter mRecyclerViewContentCommonadapter = null;

    /**
     * The selected group's goods list from the intent data, handed to the adapter as is.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData;

    GFGoodsData gfGoodsData;

    String gcid;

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
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimGoodsOrd();
            }
        });
        // No adapter is set here; setMenuCommonadapter runs in initData once the intent extra has
        // been read.
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        gfGoodsData = (GFGoodsData) getIntent().getSerializableExtra("data");
        // Requires the "data" extra to be present and SELECTPOSITION to be a valid index into its
        // groups; otherwise this throws.
        mListContentData = (ArrayList<GFGoodsData.DataBean.AllBean>) gfGoodsData.getData().get(GoodsFragment.SELECTPOSITION).getData();
        setMenuCommonadapter();
        String name = gfGoodsData.getData().get( GoodsFragment.SELECTPOSITION).getName();
        gcid = gfGoodsData.getData().get( GoodsFragment.SELECTPOSITION).getGcid();
        setTitle("商品排序("+name+")");
    }

    private void setMenuCommonadapter() {
        // This activity is passed both as the context and as the drag listener.
        mRecyclerViewContentCommonadapter = new GoodsGoodsListAdapter(this,this,mListContentData);
        mRecyclerMenu.setAdapter(mRecyclerViewContentCommonadapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRecyclerViewContentCommonadapter,this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerMenu);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    public void trimGoodsOrd() {
        // Reads the adapter's list at save time, so the order the user dragged into is the order
        // sent.
        ArrayList<GFGoodsData.DataBean.AllBean> goodsList = mRecyclerViewContentCommonadapter.mListContentData;
        String gids = "";
        for (int i = 0; i<goodsList.size();i++){
            if (i==goodsList.size()-1){
                // The last gid has no trailing comma; gids 12 and 15 give "12,15".
                gids = gids + goodsList.get(i).getGid();
            }else {
                gids = gids + goodsList.get(i).getGid() +",";
            }
        }
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());

        post(HttpService.trimGoodsOrd, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    // Only code 100 broadcasts UpGoodsEvent, which listeners such as the category
                    // screen use to refetch.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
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
     * Response shape for the goods reorder call, with an int code.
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
