package com.quatator.usedcar.check.devicemanger.jldevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.mellemex.cloud.common.util.PersonInfoParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Reads one identity card from a JL Bluetooth reader over the serial port profile. The reader's
 * security module speaks the GA 467 frame protocol: AA AA AA 96 69, length (2 bytes), command
 * (2 bytes) or status (3 bytes), data, XOR check.
 */
public class BTCardReader {

    private static final String tag = "BTCardReader";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset UCS2 = Charset.forName("UTF-16LE");
    private static final long REPLY_TIMEOUT = 3000;

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_CARD = 1;
    public static final int RESULT_DISCONNECTED = 2;
    public static final int RESULT_NOT_READY = 6;
    public static final int RESULT_FIND_CARD_ERROR = 8;
    public static final int RESULT_OPEN_FAIL = 10;
    public static final int RESULT_SELECT_FAIL = 12;
    public static final int RESULT_READ_FAIL = 13;

    /**
     * One card. image stays null: the card's photo needs a decoder this reader does not have.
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

    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;
    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Connects to mac, reads a card and disconnects.
     *
     * @return one of the RESULT_ codes
     */
    public int readCard(String mac, boolean readFingerprint) {
        info = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (Exception e) {
            Log.e(tag, Log.getStackTraceString(e));
            close();
            return RESULT_OPEN_FAIL;
        }
        try {
            byte[] reply = exchange(0x11, 0xFF);
            if (reply == null || status(reply) != 0x90) {
                return RESULT_NOT_READY;
            }
            reply = exchange(0x20, 0x01);
            if (reply == null) {
                return RESULT_FIND_CARD_ERROR;
            } else if (status(reply) == 0x80) {
                return RESULT_NO_CARD;
            } else if (status(reply) != 0x9F) {
                return RESULT_FIND_CARD_ERROR;
            }
            reply = exchange(0x20, 0x02);
            if (reply == null || status(reply) != 0x90) {
                return RESULT_SELECT_FAIL;
            }
            reply = exchange(0x30, readFingerprint ? 0x10 : 0x01);
            if (reply == null || status(reply) != 0x90) {
                return RESULT_READ_FAIL;
            }
            info = parse(reply, readFingerprint);
            return info == null ? RESULT_READ_FAIL : RESULT_OK;
        } catch (IOException e) {
            Log.e(tag, Log.getStackTraceString(e));
            return RESULT_DISCONNECTED;
        } finally {
            close();
        }
    }

    private byte[] exchange(int cmd, int para) throws IOException {
        // length covers command, parameter and check byte
        byte[] frame = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, 0x00, 0x03, (byte) cmd, (byte) para, 0x00};
        frame[9] = check(frame, 5, 9);
        out.write(frame);
        out.flush();

        byte[] buffer = new byte[4096];
        int count = 0;
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < REPLY_TIMEOUT) {
            if (in.available() > 0) {
                count += in.read(buffer, count, buffer.length - count);
                if (count >= 7) {
                    int total = 7 + (((buffer[5] & 0xFF) << 8) | (buffer[6] & 0xFF));
                    if (count >= total) {
                        if (buffer[0] != (byte) 0xAA || buffer[4] != 0x69 || check(buffer, 5, total - 1) != buffer[total - 1]) {
                            return null;
                        }
                        byte[] reply = new byte[total];
                        System.arraycopy(buffer, 0, reply, 0, total);
                        return reply;
                    }
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static int status(byte[] reply) {
        return reply[9] & 0xFF;
    }

    private static byte check(byte[] data, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    /**
     * Reply data: text length (2), photo length (2), [fingerprint length (2)], text, photo...
     */
    private static Info parse(byte[] reply, boolean withFingerprint) {
        int offset = 10;
        if (reply.length < offset + 4) {
            return null;
        }
        int textLength = ((reply[offset] & 0xFF) << 8) | (reply[offset + 1] & 0xFF);
        int textStart = offset + (withFingerprint ? 6 : 4);
        if (textLength < 256 || reply.length < textStart + textLength) {
            return null;
        }
        Info info = new Info();
        int p = textStart;
        info.name = field(reply, p, 30);
        p += 30;
        info.sex = PersonInfoParser.sex(field(reply, p, 2));
        p += 2;
        info.nation = PersonInfoParser.nation(field(reply, p, 4));
        p += 4;
        info.birthday = field(reply, p, 16);
        p += 16;
        info.address = field(reply, p, 70);
        p += 70;
        info.idNo = field(reply, p, 36);
        p += 36;
        info.author = field(reply, p, 30);
        p += 30;
        info.validDateStart = field(reply, p, 16);
        p += 16;
        info.validDateEnd = field(reply, p, 16);
        return info;
    }

    private static String field(byte[] data, int offset, int length) {
        return new String(data, offset, length, UCS2).trim();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(tag, Log.getStackTraceString(e));
        }
        socket = null;
        in = null;
        out = null;
    }
}
