package com.ixdario.www.module.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * A screen that follows the Bluetooth broadcasts which BtUtil registers for it.
 */
public interface BtInterface {

    /** The device's Bluetooth adapter. */
    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

    void btStartDiscovery(Intent intent);

    void btFinishDiscovery(Intent intent);

    void btStatusChanged(Intent intent);

    void btFoundDevice(Intent intent);

    void btBondStatusChange(Intent intent);

    void btPairingRequest(Intent intent);
}
