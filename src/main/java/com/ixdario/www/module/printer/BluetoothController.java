package com.ixdario.www.module.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.ixdario.www.module.printer.bt.BtUtil;
import com.ixdario.www.module.printer.print.PrintUtil;

/**
 * Whether the search screen can link at once: Bluetooth is on and the saved printer is paired.
 */
public class BluetoothController {

    public static boolean init(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return BtUtil.isOpen(adapter) && PrintUtil.isBondPrinter(activity, adapter);
    }
}
