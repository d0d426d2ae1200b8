/*
 * Builds a small vertical menu in code and shows it as a popup. The constructor makes one TextView
 * row per label, wires each row to the click listener at the same index, and wraps the layout in a
 * focusable PopupWindow. showPopupWindowLeft measures that layout so it can place the popup just
 * left of an anchor view. dismissPopupWindow closes it.
 */
package com.ixdario.www.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A small menu popup: one row per label, each row calling the listener at the same index.
 */
public class HintPopupWindow {

    private final PopupWindow popupWindow;

    /**
     * The two lists are paired by index. clickList needs at least as many entries as contentList,
     * or get(i) throws IndexOutOfBoundsException.
     */
    public HintPopupWindow(Activity activity, ArrayList<String> contentList, ArrayList<View.OnClickListener> clickList) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Converts 10dp to pixels. At density 2.0 the value is 20, so each row gets 40px of
        // padding on the sides and 20px above and below.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < contentList.size(); i++) {
            TextView item = new TextView(activity);
            item.setText(contentList.get(i));
            item.setTextColor(Color.BLACK);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(clickList.get(i));
            layout.addView(item);
        }
        // The last argument makes the popup focusable. Together with the transparent background
        // and outside touch, a tap outside the popup closes it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** Shows the menu to the left of the anchor, its top level with the anchor's. */
    public void showPopupWindowLeft(View anchor) {
        View content = popupWindow.getContentView();
        // The content is not laid out before it is first shown, so it is measured here to get its
        // width. Example: an anchor at x=600 with a 240px-wide menu places the popup at x=360.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - content.getMeasuredWidth(), loc[1]);
    }

    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }
}
