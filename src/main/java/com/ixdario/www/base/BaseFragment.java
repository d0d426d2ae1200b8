/*
 * Runs a fragment's setup in a fixed order and loads its data once per view, whichever visibility
 * callback comes first. prepared and dataLoaded are the shared state. onViewCreated,
 * setUserVisibleHint and onHiddenChanged all go through isVisibleNow before shown. Requests go
 * through HttpUtil with the host activity. Titles, toasts, the dialog and list paging work as in
 * BaseActivity, with the list rules in BaseHelper.
 */
package com.ixdario.www.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionFragment;
import com.ixdario.www.R;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.net.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Base of every tab and page fragment. onCreateView wraps initCustomView in a BaseLoadingPage
 * (mView) and returns it; once it has returned (onViewCreated), findView(mView) and initListener
 * run, then initData: at once when setLazy() is false, else the first time the fragment is
 * visible. onVisible runs each time it becomes visible.
 */
public abstract class BaseFragment extends ImmersionFragment {

    /**
     * The host activity, set in onCreateView and null before that.
     */
    protected Context mContext;
    /**
     * The BaseLoadingPage wrapper, not the custom view itself. findView, setTitle and setRightText
     * look ids up under it.
     */
    protected View mView;
    /**
     * Page requested next by list fragments. Nothing in this class changes it.
     */
    protected int nextPage = 1;
    /**
     * true makes handView replace the list, false makes it append.
     */
    protected boolean isRefresh = true;

    private BaseLoadingPage loadingPage;
    private ProgressDialog progressDialog;
    /**
     * true from onViewCreated until onDestroyView. Before that, visibility callbacks do nothing
     * because findView has not run yet.
     */
    private boolean prepared;
    /**
     * Whether initData has run for the current view. It is reset in onDestroyView, so a view that
     * is destroyed and made again loads again.
     */
    private boolean dataLoaded;

    protected abstract View initCustomView(LayoutInflater inflater);

    protected abstract void findView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * true: initData waits until the fragment is first visible.
     */
    public boolean setLazy() {
        return true;
    }

    protected void onVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // initCustomView runs here, before onViewCreated, so its views exist when findView looks
        // them up.
        loadingPage = new BaseLoadingPage(mContext, initCustomView(inflater));
        mView = loadingPage;
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes mView rather than the view argument. Both are the same object, since onCreateView
        // returned mView.
        findView(mView);
        initListener();
        prepared = true;
        if (!setLazy()) {
            // Set before initData so the visibility check below does not run it a second time.
            dataLoaded = true;
            initData();
        }
        // Covers a fragment that is already visible when its view is made. E.g. a pager page whose
        // hint arrived while prepared was still false gets its load here.
        if (isVisibleNow()) {
            shown();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so hints that arrive without a view are ignored, and the next view loads fresh.
        prepared = false;
        dataLoaded = false;
        dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated this does nothing. The check there catches up later.
        if (isVisibleNow()) {
            shown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisibleNow()) {
            shown();
        }
    }

    private boolean isVisibleNow() {
        // Requires a ready view, not hidden by a transaction, and selected in a pager. The hint
        // defaults to true, so a fragment outside a pager counts as visible whenever it is not
        // hidden.
        return prepared && !isHidden() && getUserVisibleHint();
    }

    private void shown() {
        // initData runs at most once per view, while onVisible runs on every showing.
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
        onVisible();
    }

    protected void showRightPage(BaseLoadingPage.ResultState state) {
        if (loadingPage != null) {
            loadingPage.showPage(state);
        }
    }

    protected <T> void post(String url, HashMap<String, String> params, Class<T> cls, boolean isShowDialog,
                            INetCallBack<T> callBack) {
        HttpUtil.post(getActivity(), url, params, cls, isShowDialog, callBack);
    }

    /** Shows the message and closes the progress dialog: success paths that end in a toast rely on it. */
    public void showToast(String msg) {
        dismissDialog();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void showToastSuccess(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToastError(String msg) {
        showToastSuccess(msg);
    }

    protected void showProgressDialog1() {
        // A detached fragment has no activity to show a dialog in, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog is showing, and more than once.
     */
    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes the title bar's title inside mView.
     */
    protected void setTitle(String title) {
        TextView tv = (TextView) mView.findViewById(R.id.title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    protected void setRightText(String text, View.OnClickListener listener) {
        TextView tv = (TextView) mView.findViewById(R.id.image_sure_tv);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(listener);
        }
    }

    /**
     * As BaseActivity.handView.
     */
    protected void handView(BaseQuickAdapter adapter, SwipeRefreshLayout refresh, Object code, List data,
                            View emptyView) {
        BaseHelper.handView(adapter, refresh, code, data, emptyView, isRefresh);
        dismissDialog();
    }

    protected String getUid() {
        return BaseHelper.getUid(getActivity());
    }

    protected String getToken() {
        return BaseHelper.getToken(getActivity());
    }

    protected UserORM getUserORM() {
        return BaseHelper.getUserORM(getActivity());
    }

    protected void readyGo(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void readyGoWithValue(Class<?> cls, String key, String value) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> cls) {
        readyGo(cls);
        // Finishes the host activity, not only this fragment.
        getActivity().finish();
    }
}
