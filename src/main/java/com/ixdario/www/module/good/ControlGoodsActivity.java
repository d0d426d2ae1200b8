/*
 * Hosts a ControlGoodsFragment: initViews places a new instance in the id_content container of
 * activity_custom, and the activity has no listeners or data loading of its own.
 */
package com.ixdario.www.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

public class ControlGoodsActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ControlGoodsFragment fragment = new ControlGoodsFragment();
        // replace removes any fragment already in id_content before adding this one; commit
        // schedules the change rather than running it at once.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
