/*
 * Tab index i links three things: TAB_IDS[i], the slot fragments[i] and case i of createFragment.
 * selectTab makes a tab's fragment on first use and adds it to main_content; afterwards it shows
 * that fragment and hides every other created one. The two RxBus subscriptions live in one
 * CompositeDisposable that onDestroy disposes. initData checks the stored shop record before
 * opening tab 0.
 */
package com.ixdario.www;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.baping.HomeFragment;
import com.ixdario.www.baping.MeFragment;
import com.ixdario.www.baping.TaskFragment;
import com.ixdario.www.data.GetStatusData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserDao;
import com.ixdario.www.event.ChangeOrderNumEvent;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.module.home.GoodsFragment;
import com.ixdario.www.module.home.OrderListFragment;
import com.ixdario.www.module.home.PersonFragment;
import com.ixdario.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Main screen: six tabs (首页 任务 商品 订单 店铺 我的) over one fragment container. A tab's
 * fragment is made on its first selection and then shown or hidden. It closes on LoginOutEvent
 * and shows ChangeOrderNumEvent's count on the 订单 tab. With no shop record, or one of another
 * account, it fetches the account's shop record (getStatus) and stores it for the shop screens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Order matters: position i here is the tab index used by fragments and by createFragment's
     * switch. For example, index 3 is the 订单 tab, with OrderListFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_task, R.id.tab_goods, R.id.tab_order,
            R.id.tab_shop, R.id.tab_me};

    /**
     * Filled lazily. A null slot means the tab's fragment has not been made yet or, for tab 4,
     * could not be made.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView orderNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        orderNum = (TextView) findViewById(R.id.order_num);
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // Both handlers observe on the main thread because they touch the activity and its views.
        disposables.add(RxBus.getDefault().toObservable(LoginOutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent event) throws Exception {
                        finish();
                    }
                }));
        disposables.add(RxBus.getDefault().toObservable(ChangeOrderNumEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeOrderNumEvent>() {
                    @Override
                    public void accept(ChangeOrderNumEvent event) throws Exception {
                        String count = event.getCountNum();
                        // An empty or "0" count hides the badge; "3", for example, shows 3. The
                        // text is set in either case.
                        boolean none = TextUtils.isEmpty(count) || "0".equals(count);
                        orderNum.setText(count);
                        orderNum.setVisibility(none ? View.GONE : View.VISIBLE);
                    }
                }));
    }

    @Override
    protected void initData() {
        UserORM shop = getUserORM();
        // TextUtils.equals treats two nulls as equal, so a stored record whose uid matches
        // getUid() is reused without a request.
        if (shop == null || !TextUtils.equals(shop.getUid(), getUid())) {
            // The request is asynchronous; selectTab(0) below runs without waiting for it.
            getStatusRequest();
        }
        selectTab(0);
    }

    /**
     * Fills the shop record as AdListFragment does and keeps it as the only stored one.
     */
    private void getStatusRequest() {
        HashMap<String, String> params = new HashMap<>();
        // "id" carries the account's uid.
        params.put("id", getUid() + "");
        post(HttpService.getStatus, params, GetStatusData.class, false, new INetCallBack<GetStatusData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetStatusData bean) {
                // A null bean or null data leaves the stored record as it is, and so does onError.
                if (bean != null && bean.getData() != null) {
                    UserORM userORM = new UserORM();
                    userORM.setUid(bean.getData().getId());
                    userORM.setIs_enter(bean.getData().getIs_enter());
                    userORM.setHead_pic(bean.getData().getPhoto());
                    userORM.setNick_name(bean.getData().getNickname());
                    userORM.setToken(bean.getData().getToken());
                    userORM.setIs_delivery(bean.getData().getIs_delivery());
                    userORM.setSend_price(bean.getData().getSend_price());
                    UserDao userDao = new UserDao(mContext);
                    // deleteAll before add leaves exactly one stored record.
                    userDao.deleteAll();
                    userDao.add(userORM);
                    RWMApplication.getInstance().setUserORM(userORM);
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception exception) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so later events no longer reach finish() or the badge.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The fragment of a tab, made once; the 店铺 tab's is null until the shop record is there.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0: return new HomeFragment();
            case 1: return new TaskFragment();
            case 2: return new GoodsFragment();
            case 3: return OrderListFragment.newInstance("-1");
            // Without a shop record this returns null. selectTab then leaves the slot empty, so a
            // later tap on 店铺 tries again.
            case 4: return getUserORM() == null ? null : new PersonFragment();
            case 5: return new MeFragment();
        }
        return null;
    }

    /**
     * Shows the tab's fragment and hides the others. A tab with no fragment does nothing.
     */
    private void selectTab(int index) {
        // isNew decides below between adding the fragment to main_content and showing the one
        // already added.
        boolean isNew = fragments[index] == null;
        if (isNew) {
            fragments[index] = createFragment(index);
            if (fragments[index] == null) {
                return;
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Other created fragments are hidden, not removed, so they keep their state.
            if (fragments[i] != null && i != index) {
                ft.hide(fragments[i]);
            }
            TextView tab = (TextView) findViewById(TAB_IDS[i]);
            // Each tab's text is colored colorPrimary when it is the selected tab and tab_text
            // otherwise.
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.tab_text));
        }
        if (isNew) {
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // commit schedules the transaction rather than running it immediately.
        ft.commit();
    }
}
