/*
 * Hides the soft keyboard through InputMethodManager, either for an activity's window or for one
 * EditText's window.
 */
package com.base.gaom.baselib.baseutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard.
 */
public class KeyBoardUtils {

    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for
        // hideSoftInputFromWindow.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
