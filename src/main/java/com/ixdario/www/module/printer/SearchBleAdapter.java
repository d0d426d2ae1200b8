package com.ixdario.www.module.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdario.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found by a search, each shown once, with the linked one marked.
 */
public class SearchBleAdapter extends BaseAdapter {

    private final Context context;
    private final List<BluetoothDevice> devices;
    private String connectedDeviceAddress;

    public SearchBleAdapter(Context context, List<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices == null ? new ArrayList<BluetoothDevice>() : devices;
    }

    public void addDevices(BluetoothDevice device) {
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    public void setConnectedDeviceAddress(String address) {
        connectedDeviceAddress = address;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        ((TextView) convertView.findViewById(R.id.device_name)).setText(TextUtils.isEmpty(name) ? "未知设备" : name);
        ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getAddress());
        convertView.findViewById(R.id.device_linked).setVisibility(
                device.getAddress().equals(connectedDeviceAddress) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
