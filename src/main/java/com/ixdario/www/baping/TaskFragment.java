/*
 * Shows the task tab, with a looping ad banner and three buttons that each open a task screen and
 * pass a string extra "t". initData marks the page as loaded and posts the banner request. A reply
 * with code 100 replaces loopList, and initBanner then rebuilds the banner pages from that list.
 * findView also calls initBanner, so the carousel is set up from whatever loopList holds at that
 * point. ButterKnife binds the click handler in onCreateView and ends the binding in
 * onDestroyView.
 */
package com.ixdario.www.baping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.ixdario.www.data.AdData;
import com.ixdario.www.data.GetMoneyData;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskFragment extends BaseFragment {

    @Override
    protected void immersionInit() {

        // Pads the view with id top_person3 below the status bar and switches the status bar to
        // dark icons, which suits a light title bar.
        ImmersionBar.with(this).titleBar(R.id.top_person3).statusBarDarkFont(true).init();

    }

    @Override
    protected void initListener() {


    }
    MyListView listview;

    /**
     * Ad carousel found in findView. Each call to initBanner resets its pages from loopList.
     */
    private ConvenientBanner convenientBanner;
    @Override
    protected void findView(View view) {

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner2);

        // loopList holds no ads until advBannerRequest succeeds, so this first call sets up the
        // banner's indicator, click handling and timing before any data arrives.
        initBanner();


    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        // The layout is inflated without a parent, so root layout attributes that depend on a
        // container are not applied.
        return inflater.inflate(R.layout.fragment_task, null);
    }

    @Override
    protected void initData() {
        // Switches the loading page to its success state right away, so the tab shows even before
        // the banner reply arrives or when it fails.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        advBannerRequest();
    }

    /**
     * 广告条的广告: fills loopList and rebuilds the banner's pages.
     */
    private void advBannerRequest() {
        HashMap<String, String> params = new HashMap<>();
        // The "" prefix turns a null token into the text "null" rather than putting a null value
        // in the map.
        params.put("token", "" + getToken());
        post(HttpService.getAdvBannerList, params, AdData.class, false, new INetCallBack<AdData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AdData bean) {
                // Only a non-null reply with code 100 and a data list replaces the ads. Any other
                // reply, and onError, leaves the current banner as it is.
                if (bean != null && bean.getCode() == 100 && bean.getData() != null) {
                    // Clearing before addAll makes a repeated request replace the ads instead of
                    // adding duplicates.
                    loopList.clear();
                    loopList.addAll(bean.getData());
                    // Calls setPages again so the banner picks up the new items.
                    initBanner();
                }
            }

            @Override
            public void onAfter(Object object) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }


    /**
     * 初始化广告条
     */
    private void initBanner() {
        // The creator makes a new NetworkImageHolderView for each page. The page data is the
        // loopList object itself, and the click handler below also reads it by position.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // An ad with an empty or null link opens nothing. Any exception, such as
                        // an out-of-range position, is caught and ignored, so a banner tap does
                        // not propagate an error.
                        try {
                            if (!TextUtils.isEmpty(loopList.get(position).getLink_url())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getLink_url());
                                // The title is a single space, so WebActivity receives a blank
                                // title that is not empty.
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }

                        } catch (Exception e) {

                        }

                    }
                });
        // Each page change animates over 1000 ms, and the pages advance automatically every 3000
        // ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);

    }

    /**
     * Page view for one ad. It is an inner class so it can reach getActivity(). createView builds
     * one placeholder ImageView per page, and UpdateUI later loads that ad's cover into the same
     * view.
     */
    public class NetworkImageHolderView implements Holder<AdData.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // The color is resolved through the fragment's activity, not through the context
            // passed in.
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder stays visible until UpdateUI starts loading the ad's image.
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdData.DataBean data) {
            // The cover path is relative: it is prefixed with HttpService.IMG, so a cover of a.jpg
            // is loaded from IMG + "a.jpg".
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getCover_img());


        }
    }

    /**
     * 广告
     */
    public List<AdData.DataBean> loopList = new ArrayList<>();

    /**
     * Holds the last list from an indexSecretRequest reply with code 100. It is the same object
     * that is passed to setAdapter, cast from getData's List.
     */
    public ArrayList<GetMoneyData.DataBean> eventDataArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the view first, and injecting after that lets ButterKnife find b1,
        // b2 and b3 in it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the inject in onCreateView. The generated reset for this fragment has an
        // empty body.
        ButterKnife.reset(this);
    }

    /**
     * Each button opens a screen with string extra "t": b1 opens TaskTypeActivity with "1", b2
     * opens SubmitTaskTypeActivity with "2", and b3 opens TaskTypeActivity with "3". Any other id
     * does nothing.
     */
    @OnClick({R.id.b1, R.id.b2, R.id.b3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b1:
                readyGoWithValue(TaskTypeActivity.class, "t", "1");
                break;
            case R.id.b2:
                readyGoWithValue(SubmitTaskTypeActivity.class, "t", "2");
                break;
            case R.id.b3:
                readyGoWithValue(TaskTypeActivity.class, "t", "3");
                break;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs at error level under tag "Vis" each time the fragment becomes visible. No data is
        // reloaded here.
        KLog.e("Vis", "onVisible");
    }

    /**
     * 指数
     */
    private void indexSecretRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the user id as bid. Unlike advBannerRequest, no token is added.
        params.put("bid", getUid());
        post(HttpService.indexSecret, params, GetMoneyData.class, false, new INetCallBack<GetMoneyData>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(GetMoneyData bean) {
                try {
                    // A null reply only closes the dialog. A non-null reply with a code other than
                    // 100 changes nothing.
                    if (bean != null) {
                        if (bean.getCode() == 100) {
                            eventDataArrayList = (ArrayList<GetMoneyData.DataBean>) bean.getData();
                            setAdapter(bean.getData());
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(Object object) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the progress dialog, and the list keeps its
                // previous contents.
                dismissDialog();
            }
        });
    }


    /**
     * Sets a new adapter on every call, with one item_txt_list row per item showing its title. The
     * item click listener has an empty body, so taps on rows do nothing.
     */
    protected void setAdapter(final List<GetMoneyData.DataBean> sampleEntities) {

        listview.setAdapter(new CommonAdapter<GetMoneyData.DataBean>(getActivity(), sampleEntities, R.layout.item_txt_list) {
            @Override
            public void convert(ViewHolder helper, GetMoneyData.DataBean item) {

                TextView name = (TextView) helper.getView(R.id.name);
                name.setText(item.getTitle());

            }
        });

        // The list is made visible only once an adapter has been set.
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * 加载图片
     * @param image
     * @param goods_photo
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        // Loads through Picasso using the application context rather than the activity. icon_good
        // shows while loading and on failure, and the image is resized to 150 by 150 pixels and
        // center-cropped with no fade-in.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(image);
    }
}
