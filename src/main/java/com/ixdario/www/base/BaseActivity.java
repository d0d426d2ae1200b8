package com.ixdario.www.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdario.www.R;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.net.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Base of every screen. onCreate sets the layout, binds the ButterKnife fields, then runs
 * initViews, initListener and initData in that order. The title bar (layout title_bar) has
 * head_back (finishes unless the screen binds it), title and image_sure_tv (right text).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Page requested next by the list screens; load-more increases it. */
    protected int nextPage = 1;
    /** true: handView replaces the list; false (load-more): it appends. */
    protected boolean isRefresh = true;

    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
        // Set before inject, so a screen's own @OnClick(R.id.head_back) replaces it.
        View back = findViewById(R.id.head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.inject(this);
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected <T> void post(String url, HashMap<String, String> params, Class<T> cls, boolean isShowDialog,
                            INetCallBack<T> callBack) {
        HttpUtil.post(this, url, params, cls, isShowDialog, callBack);
    }

    /**
     * Sends a form with the progress dialog up, shows the answer's info, and closes the screen on code 100.
     */
    protected void submit(String url, HashMap<String, String> params) {
        submit(url, params, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /** As submit(url, params), but runs onOk on code 100. */
    protected void submit(String url, HashMap<String, String> params, final Runnable onOk) {
        showProgressDialog1();
        post(url, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                showToast(bean.getInfo());
                if (bean.getCode() == 100) {
                    onOk.run();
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

    /** Clicking field opens a year-month-day picker (fromYear to this year) that writes the day into it, yyyy-MM-dd. */
    protected void pickDateOnClick(final TextView field, final int fromYear) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView tpw = new TimePickerView(BaseActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                tpw.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        field.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                });
                tpw.setRange(fromYear, Calendar.getInstance().get(Calendar.YEAR));
                tpw.setTime(new Date());
                tpw.show(v);
            }
        });
    }

    /** Shows the message and closes the progress dialog: success paths that end in a toast rely on it. */
    public void showToast(String msg) {
        dismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastSuccess(String msg) {
        showToastShort(msg);
    }

    protected void showToastError(String msg) {
        showToastShort(msg);
    }

    protected void showProgressDialog1() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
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

    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    protected void setRightText(String text, View.OnClickListener listener) {
        TextView tv = (TextView) findViewById(R.id.image_sure_tv);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(listener);
        }
    }

    /**
     * Shows one page of a list answer: dismisses the dialog and stops refresh; with rows and code
     * 100 it replaces (isRefresh) or appends them, ending load-more when fewer than 10 came; an
     * empty first page clears the list and shows emptyView.
     */
    @SuppressWarnings("unchecked")
    protected void handView(BaseQuickAdapter adapter, SwipeRefreshLayout refresh, Object code, List data,
                            View emptyView) {
        BaseHelper.handView(adapter, refresh, code, data, emptyView, isRefresh);
        dismissDialog();
    }

    /**
     * Ends a list request: when no page came (network failure or an unreadable body), a load-more
     * gives its page number back and shows 加载失败, whose tap asks for that page again.
     */
    protected void loadMoreFailed(BaseQuickAdapter adapter, Object bean) {
        if (bean == null && !isRefresh) {
            nextPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * The logged-in account's uid, else the shop record's; null when neither is there.
     */
    protected String getUid() {
        return BaseHelper.getUid(this);
    }

    protected String getToken() {
        return BaseHelper.getToken(this);
    }

    protected UserInfoORM getUserInfoORM() {
        return BaseHelper.getUserInfoORM();
    }

    /**
     * The application's shop record, else the stored one (kept in the application from then on).
     */
    protected UserORM getUserORM() {
        return BaseHelper.getUserORM(this);
    }

    protected boolean checkPhoneNum(String phone) {
        return BaseHelper.checkPhoneNum(phone);
    }

    protected void readyGo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void readyGoWithValue(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Opens cls with extras "a" and "b".
     */
    protected void readyGoWithValue2(Class<?> cls, String a, String b) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("a", a);
        intent.putExtra("b", b);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> cls) {
        readyGo(cls);
        finish();
    }

    /**
     * Finishes every open screen of that class.
     */
    protected void finishActivity(Class<?> cls) {
        ActivityCollector.finishActivity(cls);
    }
}
