/*
 * Builds and shows an AlertDialog with a message and two buttons. The shorter overloads pass a
 * null title and, in the shortest, a 取消 negative button with no listener, then delegate to the
 * full overload, which does all the building.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Two-button dialogs. The listeners dismiss the dialog themselves; the default negative button
 * only closes it.
 */
public class DialogUtil {

    public static void show2Btn(Context context, String message, String positiveText,
                                DialogInterface.OnClickListener positive) {
        // A null negative listener means the 取消 button runs no code of its own.
        show2Btn(context, null, message, positiveText, positive, "取消", null);
    }

    public static void show2Btn(Context context, String message, String positiveText,
                                DialogInterface.OnClickListener positive, String negativeText,
                                DialogInterface.OnClickListener negative) {
        show2Btn(context, null, message, positiveText, positive, negativeText, negative);
    }

    /**
     * A null title goes straight to setTitle. show() both builds and displays the dialog, so no
     * dialog is returned for the caller to dismiss later.
     */
    public static void show2Btn(Context context, String title, String message, String positiveText,
                                DialogInterface.OnClickListener positive, String negativeText,
                                DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }
}
