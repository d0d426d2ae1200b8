// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionFragment): a support Fragment that
// calls immersionInit() whenever it becomes the visible, resumed fragment, and forgets its bar on
// destroy.
package com.gyf.barlibrary;

import android.support.v4.app.Fragment;

public abstract class ImmersionFragment extends Fragment {

    /** Set up the status bar for this fragment, typically ImmersionBar.with(this)...init(). */
    protected abstract void immersionInit();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) immersionInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) immersionInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) immersionInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.forget(this);
    }
}
