package com.ixdario.www.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdario.www.R;
import com.ixdario.www.app.AppInfo;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.module.printer.SearchBluetoothActivity;
import com.ixdario.www.module.printer.print.PrintUtil;

/**
 * 打印机: the bound printer (AppInfo.btAddress), and SearchBluetoothActivity to find, bind, test
 * or disconnect one.
 */
public class PrinterSettingActivity extends BaseActivity {

    private TextView printerName;
    private TextView printerAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    @Override
    protected void initViews() {
        setTitle("打印机");
        printerName = (TextView) findViewById(R.id.printer_name);
        printerAddress = (TextView) findViewById(R.id.printer_address);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.printer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SearchBluetoothActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The printer may have changed on the search screen. */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            printerName.setText("未绑定打印机");
            printerAddress.setText("");
        } else {
            String name = PrintUtil.getDefaultBluetoothDeviceName(this);
            printerName.setText(TextUtils.isEmpty(name) ? "未知设备" : name);
            printerAddress.setText(AppInfo.btAddress);
        }
    }
}
