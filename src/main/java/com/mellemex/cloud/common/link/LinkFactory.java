/*
 * Static factory methods, each returning a new, not yet connected link of one kind built from its
 * single argument.
 */
package com.mellemex.cloud.common.link;

import android.content.Context;
import android.nfc.Tag;

public class LinkFactory {
    /**
     * Link工厂方法：创建OTG链路
     *
     * @return 返回OTG链路
     */
    public static OTGLink createOTGLink(Context context) {
        return new OTGLink(context);
    }

    /**
     * Link工厂方法：创建蓝牙链路
     *
     * @param macAddress 蓝牙读卡器的mac地址
     * @return 返回蓝牙链路
     */
    public static BluetoothLink createBluetoothLink(String macAddress) {
        return new BluetoothLink(macAddress);
    }

    /**
     * The tag must support NfcB, or the link's connect throws.
     */
    public static ExNFCLink createExNFCLink(Tag nfcTag) {
        return new ExNFCLink(nfcTag);
    }
}
