package com.ixdario.www.module.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixdario.www.app.AppInfo;

import java.util.Set;

/**
 * The bound printer, saved in SharedPreferences "printer" ("bt_address", "bt_name"). Saving the
 * address also sets AppInfo.btAddress, which the screens read.
 */
public class PrintUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("printer", Context.MODE_PRIVATE);
    }

    public static String getDefaultBluetoothDeviceAddress(Context context) {
        return prefs(context).getString("bt_address", "");
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        prefs(context).edit().putString("bt_address", address).apply();
        AppInfo.btAddress = address;
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return prefs(context).getString("bt_name", "");
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        prefs(context).edit().putString("bt_name", name).apply();
    }

    /** true when a printer is saved and the adapter is paired with it. */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluetoothDeviceAddress(context);
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (address.equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }
}
