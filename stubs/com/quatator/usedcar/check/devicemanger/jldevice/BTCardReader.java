// Stand-in for BTCardReader of the JL Bluetooth ID-card reader SDK (a device, not available
// here). It is a plain reader: readCard answers with the card that the run has put on the reader
// with putCard, or RESULT_NO_CARD when there is none.
package com.quatator.usedcar.check.devicemanger.jldevice;

import android.graphics.Bitmap;

public class BTCardReader {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_CARD = 1;
    public static final int RESULT_DISCONNECTED = 2;
    public static final int RESULT_NOT_READY = 6;
    public static final int RESULT_FIND_CARD_ERROR = 8;
    public static final int RESULT_OPEN_FAIL = 10;
    public static final int RESULT_SELECT_FAIL = 12;
    public static final int RESULT_READ_FAIL = 13;

    /**
     * One card; dates yyyyMMdd.
     */
    public static class Info {
        public String name;
        public String sex;
        public String nation;
        public String birthday;
        public String address;
        public String idNo;
        public String author;
        public String validDateStart;
        public String validDateEnd;
        public Bitmap image;
    }

    private static volatile Info card;

    public static void putCard(Info card) {
        BTCardReader.card = card;
    }

    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * @return one of the RESULT_ codes
     */
    public int readCard(String mac, boolean readFingerprint) {
        info = card;
        return info == null ? RESULT_NO_CARD : RESULT_OK;
    }
}
