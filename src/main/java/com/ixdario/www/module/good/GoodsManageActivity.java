/*
 * Hosts a single GoodsFragment. initViews places a new instance into the id_content container of
 * the activity_custom layout.
 */
package com.ixdario.www.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.module.home.GoodsFragment;

/**
 * 商品管理
 */
public class GoodsManageActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        GoodsFragment fragment = new GoodsFragment();
        // Replace swaps out whatever the container holds, so only this fragment is shown there
        // after commit.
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
