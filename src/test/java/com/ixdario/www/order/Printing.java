package com.ixdario.www.order;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.ixdario.www.module.printer.BtService;
import com.ixdario.www.module.printer.bt.BtInterface;
import com.ixdario.www.module.printer.print.PrintQueue;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth side of the printing tests, on Robolectric's shadows. */
final class Printing {

    static final String ADDRESS = "00:11:22:33:44:55";

    /** What reached the printer's socket. */
    static final class Capture {
        final BluetoothSocket socket;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Capture(BluetoothSocket socket) {
            this.socket = socket;
        }

        synchronized String text() {
            return new String(bytes.toByteArray(), Charset.forName("GBK"));
        }
    }

    /**
     * The adapter, off, with no link left from an earlier test. BtInterface.mAdapter is the
     * adapter of the first test in this JVM; when it is another object it is kept on.
     */
    static BluetoothAdapter adapterOff() {
        PrintQueue.getQueue(null).disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        if (BtInterface.mAdapter != adapter) {
            shadowOf(BtInterface.mAdapter).setState(BluetoothAdapter.STATE_ON);
        }
        return adapter;
    }

    static BluetoothClass deviceClass(int value) {
        return ReflectionHelpers.callConstructor(BluetoothClass.class, ReflectionHelpers.ClassParameter.from(int.class, value));
    }

    /** A printer (imaging class) paired with the adapter. */
    static BluetoothDevice pairedPrinter(BluetoothAdapter adapter) {
        BluetoothDevice printer = adapter.getRemoteDevice(ADDRESS);
        shadowOf(printer).setName("测试打印机");
        shadowOf(printer).setBluetoothClass(deviceClass(0x0680));
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** The socket the app will open to the printer, writing into a capture. */
    static Capture capture(BluetoothDevice printer) throws Exception {
        final Capture c = new Capture(printer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        shadowOf(c.socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (c) {
                    c.bytes.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (c) {
                    c.bytes.write(b, off, len);
                }
            }

            @Override
            public void flush() {
            }
        });
        return c;
    }

    /** Runs the last BtService request with the action, as the system would. */
    static void runService(Application app, String action) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) found = i;
        }
        assertNotNull(action, found);
        Robolectric.buildService(BtService.class, found).create().startCommand(0, 1);
    }
}
