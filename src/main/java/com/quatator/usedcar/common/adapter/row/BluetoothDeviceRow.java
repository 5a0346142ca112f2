/*
 * Binds one Bluetooth entry's name and MAC address into a list row. onCreateView inflates the item
 * layout, looks up both text views once and keeps them in a ViewHolder stored as the view's tag.
 * getView later reads that tag back from the reused view and writes the current data into it, so
 * getView works only on views that came from onCreateView.
 */
package com.quatator.usedcar.common.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;

/**
 * Description: 蓝牙装置
 */

public class BluetoothDeviceRow extends RecyclerRow<Bluetooth> {

    public BluetoothDeviceRow(Context context, Bluetooth data, int type) {
        super(context, data, type);
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        // The cast depends on the tag set in onCreateView; a view from anywhere else would have no
        // holder here.
        ViewHolder vh = (ViewHolder) reuseView.getTag();
        Bluetooth bean = getData();

        // 蓝牙设备名称
        vh.tvBluetoothDeviceName.setText(bean.getBluetoothName());
        // 蓝牙设备Mac
        vh.tvBluetoothDeviceMac.setText(bean.getBluetoothMac());
        return reuseView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_bluetooth_device, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;

        // 蓝牙设备名称
        vh.tvBluetoothDeviceName = (TextView) vh.getView(view, R.id.tv_bluetooth_device_name);
        // 蓝牙设备Mac
        vh.tvBluetoothDeviceMac = (TextView) vh.getView(view, R.id.tv_bluetooth_device_mac);

        // The holder must be attached before the view is returned, because each later getView call
        // finds the text views only through this tag.
        view.setTag(vh);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder{

        // 蓝牙设备名称
        TextView tvBluetoothDeviceName;
        // 蓝牙设备Mac
        TextView tvBluetoothDeviceMac;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
