package com.ixdario.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A menu that rises from the bottom of the screen. The subclass makes its view (onBindView) and
 * wires its buttons (setData) when it is first shown.
 */
public abstract class BottomShareMenu {

    private final Activity activity;
    private Dialog dialog;

    public BottomShareMenu(Activity activity) {
        this.activity = activity;
    }

    protected abstract View onBindView();

    protected abstract void setData(View view);

    public void show() {
        if (dialog == null) {
            View view = onBindView();
            setData(view);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
