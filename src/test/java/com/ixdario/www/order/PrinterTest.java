/*
 * Drives the printer flow under Robolectric. The first test logs in, opens the printer settings
 * from the shop tab, turns Bluetooth on and lists the discovered devices. It then binds the
 * printer, checks that a test print reaches the printer's socket, and disconnects. The second test
 * picks a printer that is not yet bonded, which is linked once a bond-state broadcast reports it
 * bonded. Both tests start from Printing.adapterOff and read the binding back from the static
 * AppInfo.btAddress.
 */
package com.ixdario.www.order;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.AppInfo;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.module.mine.PrinterSettingActivity;
import com.ixdario.www.module.printer.SearchBluetoothActivity;
import com.ixdario.www.module.printer.print.PrintUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 店铺 tab's 打印机: Bluetooth on, discover, bind a printer, test print, disconnect. */
public class PrinterTest extends AppTestBase {

    @Test
    public void bindTestPrintAndDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drops any link the print queue kept from an earlier test and turns the default adapter
        // off, so the search screen opens on its Bluetooth-off panel.
        BluetoothAdapter adapter = Printing.adapterOff();
        LoginActivity login = start(LoginActivity.class);
        setText(login, R.id.tel, "13800000000");
        setText(login, R.id.sms, "123456");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        MainActivity main = follow(nextStarted(login));
        // The shop tab is clicked only after MainActivity has stored the user record.
        waitFor(() -> RWMApplication.getInstance().getUserORM() != null);
        click(main, R.id.tab_shop);
        click(main, R.id.dayinji);
        PrinterSettingActivity setting = follow(nextStarted(main));
        assertTrue(texts(setting.getWindow().getDecorView()).contains("未绑定打印机"));
        click(setting, R.id.printer_search);
        Intent next = nextStarted(setting);
        assertEquals(SearchBluetoothActivity.class.getName(), next.getComponent().getClassName());
        // Builds the recorded intent into a live activity; the controller is kept so the screen
        // can be destroyed at the end.
        ActivityController<SearchBluetoothActivity> c = Robolectric.buildActivity(SearchBluetoothActivity.class, next).setup();
        SearchBluetoothActivity s = c.get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.closeBlueLL).getVisibility());

        click(s, R.id.openblue);
        // The state change is broadcast by hand and the looper idled so the screen's receiver
        // runs; only then is discovery expected.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertTrue(adapter.isDiscovering());
        assertEquals(View.VISIBLE, s.findViewById(R.id.searchingLL).getVisibility());

        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:99");
        shadowOf(other).setBluetoothClass(Printing.deviceClass(0x0200)); // a phone: not listed
        BluetoothDevice printer = Printing.pairedPrinter(adapter);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(getMainLooper()).idle();
        ListView list = s.findViewById(R.id.lv_searchblt);
        // Two devices were found but one is listed: the device with the 0x0200 class is left out
        // and the printer is kept.
        assertEquals(1, list.getAdapter().getCount());

        // Installed before the item is picked, so bytes the app writes after connecting collect in
        // the capture and are read back as GBK text.
        Printing.Capture socket = Printing.capture(printer);
        shadowOf(list).performItemClick(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> s.findViewById(R.id.successLL).getVisibility() == View.VISIBLE);
        assertEquals("打印机连接成功", toast());
        assertEquals(Printing.ADDRESS, AppInfo.btAddress);
        assertTrue(texts(s.findViewById(R.id.successLL)).contains("测试打印机"));

        click(s, R.id.dayintest);
        assertEquals("打印测试...", toast());
        // The click only requests a BtService start; runService replays that request so the print
        // actually reaches the socket.
        Printing.runService(app, "action_print_test");
        waitFor(() -> socket.text().contains("门口好店订单") && socket.text().contains("订单号：2018031521192S7AV29"));

        click(s, R.id.breakup);
        // Disconnecting goes through a confirmation dialog whose sure button does the work.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, s.findViewById(R.id.breakupLL).getVisibility());
        assertEquals("打印机已断开", toast());
        assertEquals("", AppInfo.btAddress);
        waitFor(() -> !socket.socket.isConnected());

        click(s, R.id.dayintest);
        // With the address cleared, the same button only asks for a Bluetooth connection.
        assertEquals("请连接蓝牙...", toast());
        c.destroy();
    }

    @Test
    public void printerPairedFromTheListIsBoundOncePaired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = Printing.adapterOff();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // An empty saved address means no earlier binding is picked up by the screen.
        PrintUtil.setDefaultBluetoothDeviceAddress(app, "");
        ActivityController<SearchBluetoothActivity> c = Robolectric.buildActivity(SearchBluetoothActivity.class).setup();
        SearchBluetoothActivity s = c.get();
        BluetoothDevice printer = Printing.pairedPrinter(adapter);
        // The printer is unbonded and the bonded set emptied, so picking it starts pairing instead
        // of connecting.
        shadowOf(printer).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(getMainLooper()).idle();
        // The capture still gives the app a socket to write to, but the printed text is not
        // checked here.
        Printing.capture(printer);
        shadowOf((ListView) s.findViewById(R.id.lv_searchblt)).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // the user accepts the pairing: the printer is bound and linked
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // This broadcast moves the screen on: the printer now reports bonded, so the screen links
        // it and shows its success panel.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        waitFor(() -> s.findViewById(R.id.successLL).getVisibility() == View.VISIBLE);
        assertEquals(Printing.ADDRESS, AppInfo.btAddress);
        c.destroy();
    }
}
