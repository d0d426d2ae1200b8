/*
 * Shows the merchant profile screen: header picture, nickname, app version, shop status with
 * opening hours, and the binding state shown in wx_state. onCreateView binds the views through the
 * generated injector, and onDestroyView disposes the event subscription before unbinding them.
 * Every onResume refetches the shop status and binding state through the base class's post helper,
 * and an UpShopStateEvent on RxBus also refetches the shop status. The rows open settings
 * activities or web pages, or start an update check. That check maps the server's JSON into
 * UpdateInfo and installs through checkIsAndroidO, which may detour through the unknown-sources
 * setting and resume in onActivityResult. logout clears the stored user and returns to the login
 * screen.
 */
package com.ixdario.www.module.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.UpDateData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserDao;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.event.UpShopStateEvent;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.module.SettingActivity;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.module.mine.AccountSafeActivity;
import com.ixdario.www.module.mine.PrinterSettingActivity;
import com.ixdario.www.module.mine.RecieptSettingActivity;
import com.ixdario.www.net.HttpService;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PersonFragment extends BaseFragment {

    @InjectView(R.id.servicelist_header)
    ImageView servicelistHeader;
    @InjectView(R.id.servicelist_thr_name)
    TextView servicelistThrName;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.shopstate)
    TextView shopstate;
    @InjectView(R.id.open_time)
    TextView open_time;
    @InjectView(R.id.wx_state)
    TextView wx_state;
    /**
     * Created in initData and disposed in onDestroyView, so events arriving after the view is gone
     * no longer trigger a refresh.
     */
    private Disposable upShopState;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_person)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initListener() {
        // Marks the loading page as successful at once, so the content shows without waiting for
        // the status requests.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    protected void findView(View view) {
        // The logout row is wired by hand here; it is not one of the ids routed through onClick.
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        // For example, versionName "2.3" shows as "V 2.3"; any exception from the package lookup
        // shows "V 1.0" instead.
        try {
            version.setText(String.format("V %s", getVersionName()));
        } catch (Exception e) {
            version.setText("V 1.0");
        }
    }


    /**
     * Deletes the saved user rows, clears the in-memory user, broadcasts LoginOutEvent and clears
     * the alias in both setter forms. It then opens the login screen and finishes the host
     * activity so that activity leaves the back stack.
     */
    private void logout(){
        UserDao userDao = new UserDao(mContext);
        userDao.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("",RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        getActivity().finish();
    }

    /**
     * Reads this app's own package info with no flags; a lookup failure propagates to the catch in
     * findView.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        return packInfo.versionName;
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Passes a null root, so the layout is returned unattached to any parent.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void initData() {

        UserORM userORM = RWMApplication.getInstance().getUserORM();

        // The header image and nickname are set only when non-empty; otherwise the layout's
        // defaults stay.
        if (!TextUtils.isEmpty(userORM.getHead_pic())){
            GlideUtil.getInstance().with(servicelistHeader, HttpService.IMG,userORM.getHead_pic(),R.drawable.icon_shop,true);
        }
        if (!TextUtils.isEmpty(userORM.getNick_name()))servicelistThrName.setText(userORM.getNick_name());

        // Every UpShopStateEvent refetches the shop status on the main thread. The catch keeps a
        // throwing refresh from ending this subscription, which ends with the view.
        upShopState = RxBus.getDefault().toObservable(UpShopStateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpShopStateEvent>() {
                    @Override
                    public void accept(UpShopStateEvent event) throws Exception {

                        try {

                            statusShop();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the labels reflect changes made while another
        // screen was in front.
        getIsBind();
        statusShop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @InjectView fields stay null until this call binds them to the freshly created root
        // view.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing before reset stops a late event from starting a refresh after the views are
        // released.
        if (upShopState != null) {
            upShopState.dispose();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.jiedan, R.id.dayinji, R.id.rl_update, R.id.anquan, R.id.rl_wx, R.id.guanyu, R.id.lianxi})
    public void onClick(View view) {
        // One handler serves the seven rows wired by the injector, dispatching on the clicked
        // view's id.
        switch (view.getId()) {

            // 接单页面
            case R.id.jiedan:
                readyGo(RecieptSettingActivity.class);
                break;

            // 打印机
            case R.id.dayinji:
                readyGo(PrinterSettingActivity.class);
                break;

            // 检查更新
            case R.id.rl_update:
                // check reads only isSilent, isIgnorable and notifyId; with both flags false, a
                // found update is neither silent nor ignorable.
                check(true, true, false, false, false, 998);
                break;

            // 账号安全
            case R.id.anquan:
                readyGo(AccountSafeActivity.class);
                break;

            // 微信
            case R.id.rl_wx:
                Intent wxIntent = new Intent(getActivity(), WebActivity.class);
                // The account's uid goes in as a query parameter so the page is per account; the
                // title extra is a single space.
                wxIntent.putExtra("url", "https://www.store-site.example/public/static/html/letterorder.html?uid=" + getUid() );
                wxIntent.putExtra("title", " ");
                startActivity(wxIntent);
                break;

            // 关于我们
            case R.id.guanyu:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://www.app-site.example/public/static/html/about.html");
                intent.putExtra("title", " ");
                startActivity(intent);
                break;

            // 联系我们
            case R.id.lianxi:
                Intent contactIntent = new Intent(getActivity(), WebActivity.class);
                contactIntent.putExtra("url", "https://www.app-site.example/public/static/html/content.html");
                contactIntent.putExtra("title", " ");
                startActivity(contactIntent);
                break;
        }
    }

    /**
     * Configures one UpdateManager run: a manual check against HttpService.upVersion, not limited
     * to Wi-Fi, with the given notification id. The parser below builds UpdateInfo, the IPer
     * callbacks supply the dialog view and the install step, and check() starts it.
     */
    private void check(boolean isManual, boolean hasUpdate, boolean isForce, final boolean isSilent, final boolean isIgnorable, int notifyId) {
        // No newer version shows the "already latest" toast; any other UpdateError is a failed check.
        UpdateManager.create(getActivity()).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {


                showToastSuccess(error.code == UpdateError.UPDATE_NO_NEWER ? "已经是最新版了!" : "检查更新失败");
            }
        }).setUrl(HttpService.upVersion)
                .setManual(true).setNotifyId(notifyId).setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.e("parse", "parse");

                        UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);

                        UpdateInfo info = new UpdateInfo();
                        // The comparison is strict, so a server code of 12 against an installed 12
                        // yields no update, while 13 yields one.
                        if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(getActivity())) {
                            info.hasUpdate = true;
                        } else {
                            info.hasUpdate = false;
                        }
                        info.updateContent = upDateData.getData().getAppup_discript();
                        info.versionCode = upDateData.getData().getAppup_code();
                        info.versionName = upDateData.getData().getAppup_edition();
                        info.url = "https://" + upDateData.getData().getAppup_upload_url();
                        info.size = upDateData.getData().getAppup_size();
                        // An empty md5 cancels the update even when the version code is newer;
                        // otherwise the hash is passed on.
                        if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                            info.hasUpdate = false;
                        } else {
                            info.md5 = upDateData.getData().getMd5();
                        }

                        // Status "1" makes the update optional; any other status string makes it
                        // forced.
                        if (upDateData.getData().getAppup_status().equals("1")) {
                            info.isForce = false;
                        } else {
                            info.isForce = true;
                        }
                        info.isIgnorable = isIgnorable;
                        info.isSilent = isSilent;
                        KLog.e("gaom md5 info :" + info.toString());

                        return info;
                    }
                })
                .setPer(new UpdateAgent.IPer() {
                    @Override
                    public View getAlertDialogView() {
                        return getUpdateView();
                    }

                    @Override
                    public void permission() {
                        // The library calls this when it is ready to install; checkIsAndroidO
                        // either installs now or opens the settings screen first.
                        checkIsAndroidO();
                        KLog.e("md5 UpdateAgent.IPer");
                    }

                })

                .check();
    }


    /**
     * Ties the unknown-sources settings screen's result back to onActivityResult.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;

    //安卓对未知应用安装做适配
    private void checkIsAndroidO() {
        // From API 26 installing an APK needs the "install unknown apps" grant. installApk runs
        // when that is already allowed or on older versions; otherwise the grant's setting opens,
        // and onActivityResult installs once it is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓8.0及以上
            if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                installApk();
            } else {
                //请求安装未知应用来源的权限
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName())), INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");
            }
        } else {
            installApk();
        }
    }

    private void installApk() {

        UpdateManager.install(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 129 that carries data logs the user out.
        if (data != null && requestCode ==129){
            logout();
        }
        // This code is issued only on API 26 and above, so canRequestPackageInstalls runs only
        // there. Declining the grant leaves the update uninstalled.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && getActivity().getPackageManager().canRequestPackageInstalls()) {
            installApk();
        }

    }



    /**
     * Inflated without a parent and handed to the update library as its alert dialog content.
     */
    private View getUpdateView() {
        // 自定义更新弹窗
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }

    /**
     * Posts bid set to the uid. On code 100, statuses 1, 2 and 3 each set the label's text and
     * colours, other statuses leave the label alone, and the hours always update. For example,
     * start "09:00" and end "22:00" show "(09:00 - 22:00)".
     */
    public void statusShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.statusShop, params, SettingActivity.Data.class, false, new INetCallBack<SettingActivity.Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SettingActivity.Data bean) {
                // The shopstate check skips the update once reset has cleared the views after the
                // view was destroyed.
                if (null != bean && shopstate != null) {
                    if (bean.getCode() == 100) {
                        switch (bean.getStatus()) {
                            case 1:
                                shopstate.setText(bean.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                break;
                            case 2:
                                shopstate.setText(bean.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
                                break;
                            case 3:
                                shopstate.setText(bean.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                                break;
                        }

                        open_time.setText(String.format("(%1s - %2s)", bean.getStart_time(), bean.getEnd_time()));
                    }
                } else {
                    // A null response or an already released view only dismisses the dialog; a
                    // code other than 100 changes nothing.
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
     * Posts the uid and sets wx_state to one label when is_bind is 0 and to the other for any
     * other value. The try block keeps an exception thrown while reading the response inside this
     * callback.
     */
    public void getIsBind() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(HttpService.getIsBind, params, BindData.class, false, new INetCallBack<BindData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BindData bean) {
                try {
                    if (null != bean && wx_state != null) {
                        if (bean.getCode() == 100) {
                            if (bean.getData().getIs_bind() == 0) {
                                wx_state.setText("未绑定");
                            } else {
                                wx_state.setText("已绑定");
                            }
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Response model for getIsBind; the post helper fills it from the class passed to it, and only
     * code and data.is_bind are read.
     */
    static class BindData {

        private int code;
        private String info;
        private String desc;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Nested payload holding the is_bind flag that getIsBind compares with 0.
         */
        public static class DataBean {

            private int is_bind;

            public int getIs_bind() {
                return is_bind;
            }

            public void setIs_bind(int is_bind) {
                this.is_bind = is_bind;
            }
        }
    }
}
