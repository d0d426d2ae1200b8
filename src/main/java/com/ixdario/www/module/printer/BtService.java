package com.ixdario.www.module.printer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixdario.www.data.OrderInfoData;
import com.ixdario.www.module.printer.print.PrintQueue;
import com.ixdario.www.module.printer.printutil.PrintOrderDataMaker;
import com.ixdario.www.module.printer.printutil.PrinterWriter58mm;

/**
 * Hands print jobs for the bound 58 mm printer to PrintQueue: "action_print_test_1" the short
 * job that opens the link, "action_print_test" the sample receipt, "action_print_data" the
 * receipt of the order in extra "data".
 */
public class BtService extends Service {

    private static final int TYPE = 58;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        PrintOrderDataMaker maker = new PrintOrderDataMaker(this, "", PrinterWriter58mm.WIDTH, 0);
        if ("action_print_test_1".equals(action)) {
            PrintQueue.getQueue(getApplicationContext()).add(maker.getConnectedData(TYPE));
        } else if ("action_print_test".equals(action)) {
            PrintQueue.getQueue(getApplicationContext()).add(maker.getPrintData(TYPE));
        } else if ("action_print_data".equals(action)) {
            OrderInfoData.DataBean data = (OrderInfoData.DataBean) intent.getSerializableExtra("data");
            PrintQueue.getQueue(getApplicationContext()).add(maker.getData(TYPE, data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
