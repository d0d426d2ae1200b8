/*
 * Profile tab that shows the stored user's avatar, name and phone. It opens the profile, pet,
 * collection, ad and feedback screens, fetches a service phone number to dial, and logs out. It
 * also holds an update check. Clicks arrive both through listeners set in findView and through the
 * generated injector forwarding to onClick. Logout clears the stored user, chat state and push
 * alias before returning to LoginActivity. The update check parses the server's version JSON into
 * an UpdateInfo, and on Android 8.0 and above it first asks for the install-packages permission
 * before installing.
 */
package com.ixdario.www.baping;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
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
import com.ixdario.www.data.KfDhBean;
import com.ixdario.www.data.UpDateData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.timchat.model.FriendshipInfo;
import com.ixdario.www.timchat.model.GroupInfo;
import com.ixdario.www.timchat.model.UserInfo;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.tlslibrary.service.TlsBusiness;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

public class MeFragment  extends BaseFragment {

    @InjectView(R.id.servicelist_header)
    CircleImageView servicelistHeader;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.tel)
    TextView tel;

    @Override
    protected void immersionInit() {
        // Pads the top_person view below the status bar and switches the status bar to dark icons.
        ImmersionBar.with(this).titleBar(R.id.top_person)  .statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Marks the loading page successful at once, so the content shows without waiting for any
        // request.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(final View view) {
        KLog.e("gaom ", "chat uid = " + getUid());

        // These listeners are set directly on the inflated view, alongside the injector's. The
        // logout row has no injector binding.
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        view.findViewById(R.id.wdsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(YSCollectListActivity.class);
            }
        });
        view.findViewById(R.id.rmhd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(AdListActivity.class);
            }
        });
        view.findViewById(R.id.lxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getServiceInfo();
            }
        });
        view.findViewById(R.id.yjfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(FeedbackActivity.class);
            }
        });
    }

    private void logout() {
        UserInfoDao userDao = new UserInfoDao(mContext);
        // Clears stored and in-memory user data, then broadcasts LoginOutEvent so subscribers on
        // the bus can react.
        userDao.deleteAll();
        RWMApplication.getInstance().setUserInfoORM(null);
        // 通过rxbus广播退出登录
        RxBus.getDefault().post(new LoginOutEvent());

        // The alias is reset through both overloads, the second one with the application context.
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("",RWMApplication.getInstance().getApplicationContext());

        // TlsBusiness.logout is given the id before the next line clears it; swapping the two
        // would pass null.
        TlsBusiness.logout(UserInfo.getInstance().getId());
        UserInfo.getInstance().setId(null);
        UserInfo.getInstance().setUserSig(null);
        // Drops cached chat messages, friends and groups so nothing carries over to the next
        // account.
        MessageEvent.getInstance().clear();
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();

        // Opens login and finishes the host activity, so going back does not return to the
        // logged-out screen.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on every resume. Each view is overwritten only when its value is
        // non-empty, so an empty name or phone leaves the previous text.
        UserInfoORM userORM = RWMApplication.getInstance().getUserInfoORM();
        if (!TextUtils.isEmpty(userORM.getHead())) {
            GlideUtil.getInstance().loadImage(servicelistHeader, userORM.getHead());
        }
        if (!TextUtils.isEmpty(userORM.getName())) {
            name.setText(userORM.getName());
        }
        if (!TextUtils.isEmpty(userORM.getPhone())) {
            tel.setText(userORM.getPhone());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection runs on the view returned by the base class, and onDestroyView resets the
        // fields, so the fields are only usable between these two calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Builds and starts an update check against HttpService.upVersion, and any failure is shown as
     * an "already latest" toast. notifyId, isSilent and isIgnorable are passed into the request
     * and result. Manual mode is always on, and downloads are not limited to Wi-Fi.
     */
    private void check(boolean isManual, boolean hasUpdate, boolean isForce, boolean isSilent, boolean isIgnorable,
                       int notifyId) {
        UpdateManager.create(getActivity()).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                showToastSuccess("已经是最新版了!");
            }
        }).setUrl(HttpService.upVersion).setManual(true).setNotifyId(notifyId).setWifiOnly(false).setParser(new UpdateAgent.InfoParser() {
            @Override
            public UpdateInfo parse(String source) throws Exception {
                Log.e("parse","parse");
                UpDateData updateData = new Gson().fromJson(source, UpDateData.class);
                UpdateInfo info = new UpdateInfo();
                // An update exists only when the server's appup_code exceeds the installed version
                // code. For example, 12 against 10 gives an update, while 10 against 10 gives
                // none.
                if (updateData.getData().getAppup_code() > UpdateUtil.getVersionCode(getActivity())) {
                    info.hasUpdate = true;
                } else {
                    info.hasUpdate = false;
                }
                // 获取更新内容
                info.updateContent = updateData.getData().getAppup_discript();
                info.versionCode = updateData.getData().getAppup_code();
                info.versionName = updateData.getData().getAppup_edition();
                //设置更新地址
                info.url = "http://" + updateData.getData().getAppup_upload_url();
                // 获取文件大小
                info.size = updateData.getData().getAppup_size();

                // 获取MD5校验值
                if (TextUtils.isEmpty(updateData.getData().getMd5())) {
                    // Without an MD5 the result reports no update, even when the version check
                    // above found one.
                    info.hasUpdate = false;
                } else {
                    info.md5 = updateData.getData().getMd5();
                }
                //是否为强制更新
                if (updateData.getData().getAppup_status().equals("1")) {
                    // Status "1" marks the update optional; any other value marks it forced.
                    info.isForce = false;
                } else {
                    info.isForce = true;
                }

                info.isIgnorable = isIgnorable;
                info.isSilent = isSilent;
                KLog.e("gaom md5 info :" + info.toString());
                return info;
            }

        }).setPer(new UpdateAgent.IPer() {
            @Override
            public void permission() {
                // Runs when the update is to be installed, and checkIsAndroidO decides whether
                // installing can start now.
                checkIsAndroidO();
                KLog.e("md5 UpdateAgent.IPer");
            }

            @Override
            public View getAlertDialogView() {
                // Supplies the custom layout used for the update alert.
                return getUpdateView();
            }

        }).check();
    }


    /**
     * Request code sent with the install-packages permission request.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;


    private void checkIsAndroidO() {
        // From API 26, installing needs the unknown-sources grant. If the grant is missing, the
        // permission is requested and this call starts no install. Below API 26 the install starts
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getActivity().getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                installApk();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        // do install ...
        UpdateManager.install(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logout runs only for request code 129 with a non-null result intent.
        if(data != null){
            if(requestCode == 129){
                logout();
            }
        }
    }

    private View getUpdateView() {
        return View.inflate(mContext, R.layout.dialog_update, null);
    }

    /**
     * Only info and wdcw are handled here; other bound ids fall through the switch with no action.
     */
    @OnClick({R.id.info, R.id.wdcw, R.id.wdsc, R.id.rmhd, R.id.yjfk, R.id.lxkf, R.id.sz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info:
                readyGo(InfoActivity.class);
                break;

            case R.id.wdcw:
                readyGo(MyChongwuListActivity.class);
                break;
        }
    }

    /**
     * Fetches the service phone number for id 1. On code 100 it offers a dialog whose button opens
     * the dialer with that number.
     */
    public void getServiceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "1");
        post(HttpService.getServiceInfo, map, KfDhBean.class, false, new INetCallBack<KfDhBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final KfDhBean bean) {
                dismissDialog();
                if (bean != null) {
                   // Exceptions from reading the reply or showing the dialog are caught and
                   // printed, so a malformed reply shows nothing.
                   try{
                       if(bean.getCode()==100) {
                           DialogUtil.show2Btn(getActivity(), "客服电话:" + bean.getData().getContent(), "拨打电话",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialogInterface, int i) {
                                           Intent intent = new Intent(Intent.ACTION_DIAL);
                                           intent.setData(Uri.parse("tel:" + bean.getData().getContent()));
                                           // ACTION_DIAL only fills in the dialer and places no
                                           // call. The resolve check skips startActivity when no
                                           // app can handle the intent.
                                           if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                               startActivity(intent);
                                           }
                                       }
                                   });
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int what, Exception e) {
                // On error the dialog is dismissed and no message is shown.
                dismissDialog();
            }
        });
    }
}
