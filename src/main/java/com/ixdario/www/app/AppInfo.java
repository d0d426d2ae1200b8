package com.ixdario.www.app;

import android.content.Context;

/**
 * App-wide values loaded at start.
 */
public class AppInfo {

    /** Address of the bound Bluetooth printer, as PrintUtil saves it; null when none is bound. */
    public static String btAddress;

    public static void init(Context context) {
        btAddress = context.getSharedPreferences("printer", Context.MODE_PRIVATE).getString("bt_address", null);
    }
}
