/*
 * Shows the home screen. findView grabs the banner and two lists and sets up the banner with the
 * still-empty loopList, and initData fires homeRequest. When the response arrives, its banners
 * replace loopList, the banner is set up again, and its knowledge items fill listview2 through
 * setAdapter2. Clicks on four entry views, bound by ButterKnife in onCreateView and reset in
 * onDestroyView, open list activities or WebActivity pages. NetworkImageHolderView draws the
 * banner pages, loading each banner URL into an ImageView.
 */
package com.ixdario.www.baping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GetMoneyData;
import com.ixdario.www.data.HomeData;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    private ConvenientBanner convenientBanner;

    @Override
    protected void immersionInit() {
        // top_person2 serves as the title bar for the immersive status bar, with dark status-bar
        // text.
        ImmersionBar.with(this).titleBar(R.id.top_person2).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void findView(View view) {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        listview2 = (MyListView) view.findViewById(R.id.listview2);
        listview = (MyListView) view.findViewById(R.id.listview);
        // Called here so the banner exists with an empty page list before data arrives;
        // homeRequest calls it again with the server's banners.
        initBanner();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_baping, null);
    }

    @Override
    protected void initData() {
        homeRequest();
        // The page is marked successful right after the request is issued, not in its callbacks,
        // so it shows even when onError runs.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    /**
     * setPages receives this reference. Replacing the list, as homeRequest does, has no effect
     * until initBanner is called again.
     */
    public List<HomeData.DataBean.BannersBean> loopList = new ArrayList<>();

    /**
     * Each call gives setPages a new holder creator and the current loopList, sets the indicator
     * and the item click listener again, and restarts auto-turning.
     */
    private void initBanner() {

        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });

        //翻页动画
        convenientBanner.setScrollDuration(1000);
        //自动翻页及间隔
        convenientBanner.startTurning(3000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the click handlers to the view that super.onCreateView returns; this must follow
        // that call because the ids are looked up in that view.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset clears no fields for this fragment, since only click methods are bound.
        ButterKnife.reset(this);
    }

    /**
     * Code 600 opens AddAdActivity and any other code shows the server's info; the dialog is
     * dismissed only when the response is null or onError runs.
     */
    private void taskNumTodayRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", getToken() + "");

        post(HttpService.getMyTaskNumToday, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 600) {
                        readyGo(AddAdActivity.class);
                    } else {
                        showToast(bean.getInfo());
                    }
                } else
                    dismissDialog();

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.ysll, R.id.yyll, R.id.hotll, R.id.zhishill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ysll:
                readyGo(YSListActivity.class);
                break;
            case R.id.yyll:
                readyGo(YiYuanListActivity.class);
                break;
            case R.id.hotll:
                break;
            case R.id.zhishill:
                // Opens the news list page in WebActivity, passing its URL under "url" and a
                // single space as the title.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.moreNewsListH5);
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
        }
    }

    private void homeRequest() {
        HashMap<String, String> param = new HashMap<>();
        post(HttpService.Home, param, HomeData.class, false, new INetCallBack<HomeData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeData bean) {
                // Any exception while rebuilding the banner or the list is printed instead of
                // propagating out of the callback.
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        loopList = bean.getData().getBanners();
                        initBanner();
                        setAdapter2(bean.getData().getKnowledge());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs each time the fragment becomes visible; no data is reloaded here.
        KLog.e("Vis", "onVisible");
    }

    MyListView listview, listview2;

    /**
     * Shows only each item's title in item_txt_list rows and makes listview visible; item clicks
     * do nothing.
     */
    protected void setAdapter(List<GetMoneyData.DataBean> sampleEntities) {
        listview.setAdapter(new CommonAdapter<GetMoneyData.DataBean>(getActivity(), sampleEntities, R.layout.item_txt_list) {
            @Override
            public void convert(ViewHolder helper, GetMoneyData.DataBean item) {
                TextView name = helper.getView(R.id.name);
                name.setText(item.getTitle());
            }
        });
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Kept so the item click handler in setAdapter2 can read the adapter's current data by
     * position.
     */
    CommonAdapter commonAdapter;

    protected void setAdapter2(List<HomeData.DataBean.KnowledgeBean> sampleEntities) {
        listview2.setAdapter(commonAdapter = new CommonAdapter<HomeData.DataBean.KnowledgeBean>(getActivity(), sampleEntities, R.layout.item_homelist) {
            @Override
            public void convert(ViewHolder helper, HomeData.DataBean.KnowledgeBean item) {
                TextView name1 = helper.getView(R.id.name1);
                TextView name2 = helper.getView(R.id.name2);
                ImageView image = helper.getView(R.id.image);
                name1.setText(item.getTitle());
                name2.setText(item.getCtime());

                // Each row shows the title, the ctime and an image that GlideUtil loads from the
                // item's img URL.
                GlideUtil.getInstance().loadImage(image, item.getImg());
            }
        });
        listview2.setVisibility(View.VISIBLE);
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at click time; for example, id 42 yields
                // knowledgeUrl + "/id/42" as the page URL.
                List<HomeData.DataBean.KnowledgeBean> sampleEntities = commonAdapter.getmDatas();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.knowledgeUrl + "/id/" + sampleEntities.get(position).getId());
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });
    }

    public ArrayList<GetMoneyData.DataBean> eventDataArrayList;

    private void loadImageForView(ImageView image, String goods_photo) {

        // Loads the URL through Picasso into a 150 by 150 center crop, showing icon_good while
        // loading and on failure, with no fade.
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(goods_photo).placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good).noFade().resize(150, 150).centerCrop().into(image);

    }

    /**
     * Builds and fills one banner page; createView must run before UpdateUI because UpdateUI
     * writes into the ImageView that createView stores.
     */
    public class NetworkImageHolderView implements Holder<HomeData.DataBean.BannersBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // Until the remote image loads, the page shows bgbanner stretched with FIT_XY over a
            // white background.
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.bgbanner);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeData.DataBean.BannersBean data) {
            // Loads the banner's imgurl into the stored view through GlideUtil's banner loader.
            GlideUtil.getInstance().loadBannerImage(imageView, data.getImgurl());
        }
    }
}
