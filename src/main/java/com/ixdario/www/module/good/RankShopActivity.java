/*
 * Shows a ranked list of shops for an area passed in the launching intent. initViews reads the
 * area code and area name from the intent and puts the name into the title. initData then posts
 * the code to the rank-list endpoint. A response whose code is 100 replaces rankList, and
 * initAdapter then builds a vertical list. Each row hides its badge, rank text and delivery mark,
 * then shows only those that the shop's data calls for.
 */
package com.ixdario.www.module.good;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.base.CommentAdapter;
import com.ixdario.www.base.CommentViewHolder;
import com.ixdario.www.data.RankListData;
import com.ixdario.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RankShopActivity extends BaseActivity{

    @InjectView(R.id.main_view)
    RecyclerView mRecyclerContent;
    /**
     * code is sent to the server as area_code, and area is used only in the title; either is null
     * if the intent lacks that extra.
     */
    String area,code;
    /**
     * Starts empty and is replaced as a whole by the server's list on a successful response, not
     * appended to.
     */
    ArrayList<RankListData.DataBean> rankList = new ArrayList<>();
    private CommentAdapter pullToRefreshAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initViews() {
        // Stores this activity in the context field that the base class provides.
        mContext=this;
        // Lets ImmersionBar place the toolbar below the status bar and give the status bar dark
        // icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        code = getIntent().getStringExtra("code");
        area = getIntent().getStringExtra("area");
        setTitle("好店排行榜("+area+"前10)");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getRankList();
    }
    /**
     * Shows a progress dialog before posting; each callback path that can end the request (null
     * bean, non-null bean, error) dismisses it.
     */
    private void getRankList() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", code);
        post(HttpService.getRankList, params, RankListData.class, false, new INetCallBack<RankListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RankListData bean) {
                if (bean != null) {
                    dismissDialog();
                    // Only result code 100 fills the list; any other code closes the dialog and
                    // leaves the screen without an adapter.
                    if (bean.getCode() == 100) {
                        rankList = (ArrayList<RankListData.DataBean>) bean.getData();
                        // The adapter is built only once data has arrived, so each successful call
                        // creates a fresh layout manager and adapter.
                        initAdapter();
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
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerContent.setLayoutManager(linearLayoutManager);
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<RankListData.DataBean>(rankList, R.layout.item_rank_list) {
            @Override
            public void convert(CommentViewHolder dishholder, RankListData.DataBean dish) {
                // Rows are recycled, so all three optional views are hidden first; otherwise a row
                // reused from a top-three shop would keep its badge.
                dishholder.getView(R.id.right_iv).setVisibility(View.GONE);
                dishholder.getView(R.id.rank).setVisibility(View.GONE);
                dishholder.getView(R.id.kuaidi).setVisibility(View.GONE);
                // The delivery mark appears only when is_delivery is exactly 1.
                if(dish.getIs_delivery()==1){
                    dishholder.getView(R.id.kuaidi).setVisibility(View.VISIBLE);
                }
                dishholder.setText(R.id.name,dish.getNickname());
                dishholder.setText(R.id.qsje,dish.getSend_price()+"起送");
                ImageView imageView = dishholder.getView(R.id.right_iv);
                // top three ranks show a badge image, the rest show the rank as text
                if(dish.getRank().equals("1")){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_aa);
                }else if(dish.getRank().equals("2")){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_b);
                }else if(dish.getRank().equals("3")){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_c);
                }else{
                    TextView textView = dishholder.getView(R.id.rank);
                    dishholder.getView(R.id.rank).setVisibility(View.VISIBLE);
                    textView.setText("第"+dish.getRank()+"名");
                }
                ImageView image = dishholder.getView(R.id.image);
                if (!TextUtils.isEmpty(dish.getPhoto())) {
                    // Full URLs are loaded as they are, and relative paths get HttpService.IMG in
                    // front; the 4 is the corner radius, and icon_shop is the placeholder.
                    if (dish.getPhoto().startsWith("http")) {
                        GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, dish.getPhoto(), 4, R.drawable.icon_shop);
                    } else {
                        GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, HttpService.IMG + dish.getPhoto(), 4, R.drawable.icon_shop);
                    }
                } else {
                    // With no photo path, the default shop icon is set directly.
                    image.setImageResource(R.drawable.icon_shop);
                }

            }

            @Override
            public void onItemClick(int position, Object o) {
            }
        });
    }

    /**
     * Loads a URL with Picasso into the given view, with icon_shop as placeholder and error image,
     * center-cropped to 150 by 150 with no fade.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_shop)
                .error(R.drawable.icon_shop)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(image);
    }
}
