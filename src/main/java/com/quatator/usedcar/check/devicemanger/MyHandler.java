/*
 * For what code 0 it casts the payload to IdentityCardZ and does nothing else; other codes are
 * ignored. Inside SRBluetoothDeviceConnector, its nested MyHandler shadows this class.
 */
package com.quatator.usedcar.check.devicemanger;

import android.os.Handler;
import android.os.Message;

import cn.almevik.uilib.activity.BaseActivity;

import com.sunrise.icardreader.model.IdentityCardZ;

public class MyHandler extends Handler {

    private BaseActivity activity;

    MyHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 0:
                IdentityCardZ entity = (IdentityCardZ) msg.obj;
                break;
        }
    }
}
