/*
 * Lists ads from HttpService.getAdvert in a RecyclerView; tapping an item opens WebActivity on
 * that item's link_url. When the user record exists and is_enter is not "1", the header gets a
 * "退出" (log out) action and the list gets a footer button for applying. The user's status comes
 * from HttpService.getStatus on resume and on taps of an under-review footer. Each status reply
 * rewrites the stored UserORM. Depending on the new is_enter, it then moves to MainActivity ("1"),
 * resets the footer to "申请入驻" with ApplyActivity ("2"), or keeps it as "审核中" (under review) ("3").
 * The footerView field is shared by addApplyFooter, the logout handler and the status callback;
 * only the first of these creates it.
 */
package com.ixdario.www.module.ad;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.AdData;
import com.ixdario.www.data.GetStatusData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserDao;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: Description
 */
public class AdListFragment extends BaseFragment implements BaseQuickAdapter
        .RequestLoadMoreListener
{

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter pullToRefreshAdapter;

    /**
     * Set to true only by taps on the under-review footer, so the "审核中" toast appears for those
     * checks and not for the silent check in onResume.
     */
    boolean isOnclick;//是否是点击申请按钮

    @Override
    protected void immersionInit()
    {
        ImmersionBar.with(this)
                .titleBar(R.id.head)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void findView(View view)
    {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);

        initAdapter();
    }

    @Override
    protected void initListener()
    {
        // Marks the loading page as successful right away instead of waiting for the ad request.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.fragment_ad_list, null);
    }

    @Override
    protected void initData()
    {
        getAdvertRequest();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Rechecks the status on every resume while the user is not yet approved, for example
        // after returning from ApplyActivity. isOnclick is cleared so this check shows no toast.
        if (getUserORM() != null && !getUserORM().getIs_enter().equals("1"))
        {
            isOnclick = false;
            getStatusRequest();
        }
    }

    private void initAdapter()
    {

        pullToRefreshAdapter = new BaseQuickAdapter<AdData.DataBean, BaseViewHolder>(R
                .layout.item_ad_list, new ArrayList<>())
        {
            @Override
            protected void convert(BaseViewHolder helper, AdData.DataBean item)
            {

                ImageView imageView = helper.getView(R.id.image);

                // An item with an empty cover_img gets no load call; otherwise the full URL is the
                // HttpService.IMG prefix joined with the item's path.
                if (!TextUtils.isEmpty(item.getCover_img()))
                {
                    GlideUtil.getInstance().loadLocalImage(getActivity(), imageView, HttpService.IMG + item.getCover_img());
                }

            }
        };
        // Load-more is switched off, so the list shows only what one getAdvert response returns.
        pullToRefreshAdapter.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A null user gets only a "登录" (log in) action. A user with any is_enter other than "1"
        // gets the log-out action and the apply footer.
        if (getUserORM() != null && !getUserORM().getIs_enter().equals("1"))
        {

            setRightText("退出", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Logging out deletes every stored user, clears the app-level user and posts
                    // LoginOutEvent. It also calls setAlias with an empty value and removes the
                    // footer before opening LoginActivity.
                    UserDao userDao = new UserDao(mContext);
                    userDao.deleteAll();
                    RWMApplication.getInstance().setUserORM(null);

                    RxBus.getDefault().post(new LoginOutEvent());
                    RWMApplication.instance.setAlias("", getActivity());
                    // footerView is non-null here, because addApplyFooter ran in this same branch
                    // before this listener could fire.
                    pullToRefreshAdapter.removeFooterView(footerView);

                    readyGo(LoginActivity.class);
                }
            });


            addApplyFooter();

            // When the user is already under review ("3"), this listener replaces the
            // ApplyActivity one set in addApplyFooter. A tap shows a progress dialog and rechecks
            // the status instead.
            if (getUserORM() != null && getUserORM().getIs_enter().equals("3"))
            {
                TextView tv = (TextView) footerView.findViewById(R.id.apply);
                tv.setText("审核中");
                tv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        showProgressDialog1();
                        isOnclick = true;
                        getStatusRequest();
                    }
                });
            }
        }
        else
        {
            setRightText("登录", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    readyGo(LoginActivity.class);

                }
            });
        }
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {

                List<AdData.DataBean> data = adapter.getData();


                // The URL is taken from the adapter's current data at the clicked position and
                // passed to goWeb unchanged.
                goWeb(data.get(position).getLink_url());
            }
        });
    }

    private void goWeb(String url)
    {

        Intent intent = new Intent(getActivity(), WebActivity.class);

        intent.putExtra("url", url);
        // The title extra is a single space, not text taken from the ad.
        intent.putExtra("title", " ");
        startActivity(intent);
    }

    View footerView;

    private void addApplyFooter()
    {
        // Inflating against the RecyclerView's parent with attachToRoot false lets the layout
        // params resolve, while addFooterView does the actual attaching.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .ad_head, (ViewGroup) mRecyclerView.getParent(), false);

        footerView.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                readyGo(ApplyActivity.class);
            }
        });

        // Once added, getFooterLayoutCount is above zero, and the status callback checks that
        // count before it edits this footer.
        pullToRefreshAdapter.addFooterView(footerView);
    }

    @Override
    public void onLoadMoreRequested()
    {
        // Updates paging fields inherited from BaseFragment and requests again. getAdvertRequest
        // sends an empty parameter map, so the request body is the same on every call.
        isRefresh = false;
        nextPage += 1;
        getAdvertRequest();
    }

    private void getAdvertRequest()
    {
        HashMap<String, String> params = new HashMap<>();


        post(HttpService.getAdvert, params, AdData.class, false, new INetCallBack<AdData>()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(AdData bean)
            {

                if (bean != null)
                {
                    // The response code and ad list go to the base class handView, which fills
                    // pullToRefreshAdapter; the other two arguments are passed as null.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), null);
                }
                else
                {
                    // A null response only closes the dialog and leaves the list as it was.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o)
            {

            }

            @Override
            public void onError(int code, Exception exception)
            {
                dismissDialog();

            }
        });
    }

    /**
     * 获取认证状态
     */
    private void getStatusRequest()
    {

        HashMap<String, String> params = new HashMap<>();

        // The uid is turned into a string by concatenation, for example 42 becomes "42".
        params.put("id", getUid() + "");

        post(HttpService.getStatus, params, GetStatusData.class, false, new INetCallBack<GetStatusData>()
        {


            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(GetStatusData bean)
            {
                dismissDialog();

                // Skips the update when the reply has no data or the fragment is no longer
                // attached to an activity, since the later steps need getActivity and mContext.
                if (bean != null && bean.getData() != null && getActivity() != null)
                {
                    // The current UserORM is changed in place and then saved. deleteAll followed
                    // by add leaves this user as the only stored row, and the app-level copy is
                    // set to the same object.
                    UserORM userORM = getUserORM();

                    userORM.setUid(bean.getData().getId());
                    userORM.setIs_enter(bean.getData().getIs_enter());
                    userORM.setHead_pic(bean.getData().getPhoto());
                    userORM.setNick_name(bean.getData().getNickname());

                    userORM.setToken(bean.getData().getToken());
                    userORM.setIs_delivery(bean.getData().getIs_delivery());
                    userORM.setSend_price(bean.getData().getSend_price());

                    UserDao userDao = new UserDao(mContext);
                    userDao.deleteAll();
                    userDao.add(userORM);

                    RWMApplication.getInstance().setUserORM(userORM);

                    // is_enter decides what happens next. Any value other than "1", "2" or "3"
                    // changes the stored user but leaves the screen as it is.
                    if (bean.getData().getIs_enter().equals("1"))
                    {
                        readyGoThenKill(MainActivity.class);

                    }
                    else if (bean.getData().getIs_enter().equals("2"))
                    {
                        // The footer exists only if addApplyFooter ran when the adapter was built.
                        // The count check also skips a footer that logout has already removed.
                        if (pullToRefreshAdapter.getFooterLayoutCount() > 0 && footerView != null)
                        {
                            TextView tv = (TextView) footerView.findViewById(R.id.apply);
                            // Back to "申请入驻" (apply to join), and a tap opens ApplyActivity again.
                            tv.setText("申请入驻");
                            tv.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {

                                    readyGo(ApplyActivity.class);
                                }
                            });
                        }
                    }
                    else if (bean.getData().getIs_enter().equals("3"))
                    {
                        // The toast appears only when the user tapped the footer, not for the
                        // check started in onResume.
                        if (isOnclick)
                        {
                            showToast("审核中");
                        }
                        if (pullToRefreshAdapter.getFooterLayoutCount() > 0 && footerView != null)
                        {
                            TextView tv = (TextView) footerView.findViewById(R.id.apply);
                            tv.setText("审核中");
                            tv.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    showProgressDialog1();
                                    isOnclick = true;
                                    getStatusRequest();
                                }
                            });
                        }

                    }

                }
            }

            @Override
            public void onAfter(Object o)
            {
                // The dialog is also closed here, so it does not stay open when onSuccess returns
                // early.
                dismissDialog();

            }

            @Override
            public void onError(int code, Exception exception)
            {
                dismissDialog();

            }
        });
    }
}
