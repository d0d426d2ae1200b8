/*
 * Activity that shows ads by placing an AdListFragment into the id_content container of
 * activity_custom. The transaction runs in initViews through the support FragmentManager. The
 * listener and data hooks are empty, so all loading and interaction happen inside the fragment.
 */
package com.ixdario.www.module.ad;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

/**
 * Describe: 广告页面
 */
public class AdListActivity    extends BaseActivity
{

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews()
    {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AdListFragment adListFragment = new AdListFragment();
        // replace clears whatever fragment already sits in id_content, so only this AdListFragment
        // is shown there.
        transaction.replace(R.id.id_content, adListFragment);
        transaction.commit();

    }

    @Override
    protected void initListener()
    {

    }

    @Override
    protected void initData()
    {

    }

}
