/*
 * Static helpers that the two base classes delegate to. Account lookups prefer the in-memory
 * logged-in account and fall back to the shop record. That record is read from the database once
 * and then kept in the application. handView turns one list answer into adapter calls for
 * replacing, appending, ending paging and showing the empty view.
 */
package com.ixdario.www.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserDao;

import java.util.ArrayList;
import java.util.List;

/**
 * What BaseActivity and BaseFragment share: the users, the phone check and the list pages.
 */
class BaseHelper {

    /** Rows in a full page; a shorter page is the last one. */
    static final int PAGE_SIZE = 10;

    static UserInfoORM getUserInfoORM() {
        return RWMApplication.getInstance().getUserInfoORM();
    }

    /**
     * Queries the database only while the application holds no record. If queryOne gives null, the
     * next call queries again.
     */
    static UserORM getUserORM(Context context) {
        RWMApplication app = RWMApplication.getInstance();
        if (app.getUserORM() == null) {
            app.setUserORM(new UserDao(context).queryOne());
        }
        return app.getUserORM();
    }

    static String getUid(Context context) {
        UserInfoORM info = getUserInfoORM();
        if (info != null) {
            return info.getUid();
        }
        UserORM user = getUserORM(context);
        return user == null ? null : user.getUid();
    }

    /**
     * Same order as getUid. E.g. with no logged-in account but a stored shop record, the shop's
     * token is returned.
     */
    static String getToken(Context context) {
        UserInfoORM info = getUserInfoORM();
        if (info != null) {
            return info.getToken();
        }
        UserORM user = getUserORM(context);
        return user == null ? null : user.getToken();
    }

    static boolean checkPhoneNum(String phone) {
        // Accepts exactly 11 digits starting with 1. "13812345678" passes, while "+8613812345678"
        // and 10-digit numbers fail.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    @SuppressWarnings("unchecked")
    static void handView(BaseQuickAdapter adapter, SwipeRefreshLayout refresh, Object code, List data,
                         View emptyView, boolean isRefresh) {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
        // code is compared as text, so both an int 100 and a String "100" match.
        if ("100".equals(String.valueOf(code)) && data != null && data.size() > 0) {
            if (isRefresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            // E.g. a page of 10 rows calls loadMoreComplete, so the next page can be asked for. A
            // page of 7 rows calls loadMoreEnd, and no more loads follow.
            if (data.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (isRefresh) {
            adapter.setNewData(new ArrayList());
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }
}
