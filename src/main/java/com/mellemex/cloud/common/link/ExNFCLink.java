/*
 * Makes an NFC-B identity card answer like a frame-based reader: write receives protocol frames
 * and sends their commands to the card, and read builds reply frames from the card's answers.
 * connect must run first, since it opens the card and keeps the 8 identity bytes that the opening
 * frame and the key mixing use. read picks its reply from bytes 1 to 3 of the buffer it gets and
 * from what the previous write left in pendingData and the step flags. A 500 ms timer armed by
 * early reads makes a later read replay the cached opening frame.
 */
package com.mellemex.cloud.common.link;

import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.util.Log;

import com.mellemex.cloud.common.util.BufferUtil;
import com.mellemex.cloud.common.util.CommandSequence;
import com.mellemex.cloud.common.util.ProtocolUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExNFCLink implements Link {
    private static final String logTag = "ExNFCLink";

    /**
     * Static, so shared by all instances; read mixes the clock and the identity into it, and both
     * directions encrypt with it.
     */
    private static byte[] xorKey = new byte[]{0x00, 0x00, 0x00, 0x00};
    private boolean connected = false;
    private NfcB nfc = null;
    private Tag nfcTag;
    private int sequence;

    private boolean expectingResponse = false;
    private boolean streaming = false;
    private int commandType = 0;
    private byte[] pendingData;
    private byte[] cachedResponse;
    private byte[] identity;
    private volatile boolean timedOut = false;
    private boolean initialPhase = true;
    private Future<?> timeoutFuture = null;
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public ExNFCLink(Tag tag) {
        nfcTag = tag;
    }

    private void resetState() {
        sequence = 3;
        expectingResponse = false;
        streaming = false;
        CommandSequence.reset();
    }

    /**
     * Takes the big-endian length from bytes 4 and 5, XORs that many bytes plus one from offset 6
     * with xorKey at index mod 4, and sends only the first length bytes. For length 00 0A it XORs
     * frame[6..16] and transmits 10 bytes.
     */
    private byte[] exchangeEncrypted(byte[] frame) throws Exception {
        int payLen = ((frame[4] & 0xFF) << 8) + (frame[5] & 0xFF);
        int transferLen = payLen + 1;
        byte[] payload = new byte[transferLen];
        byte[] encrypted = new byte[transferLen];
        byte[] cmd;

        for (int i = 0; i < transferLen; i++) {
            payload[i] = frame[6 + i];
        }

        for (int i = 0; i < transferLen; i++) {
            encrypted[i] = (byte) (payload[i] ^ xorKey[i % 4]);
        }

        try {
            cmd = new byte[transferLen - 1];
            for (int i = 0; i < transferLen - 1; i++) {
                cmd[i] = encrypted[i];
            }
            byte[] response = nfc.transceive(cmd);
            return stripStatusWord(response);
        } catch (IOException e) {
            throw new Exception("与身份证连接断开");
        }
    }

    private synchronized void cancelTimeout() {
        if (timeoutFuture != null) {
            try {
                timeoutFuture.cancel(true);
            } catch (Exception ignored) {
            }
            timeoutFuture = null;
        }
        timedOut = false;
    }

    // 状态字为0x90时在末尾补一个字节，否则原样返回
    private static byte[] stripStatusWord(byte[] in) throws IOException {
        // Replies shorter than 3 bytes throw here.
        if (in.length < 3) {
            throw new IOException("NFC返回数据异常");
        }

        boolean success = (in[in.length - 2] & 0xFF) == 0x90;

        // The extra byte makes read's length - 3 equal the data length: a 12-byte reply ending 90
        // 00 becomes 13 bytes and gives a 10-byte body.
        if (success) {
            byte[] resp = new byte[in.length + 1];
            System.arraycopy(in, 0, resp, 0, in.length);
            return resp;
        } else {
            return in;
        }
    }

    /**
     * Sends three fixed commands and keeps the first 8 bytes of the third reply as identity; the
     * finally block closes the tag unless connected was reached, even when isConnected is false
     * and nothing is thrown.
     */
    @Override
    public void connect() throws Exception {
        connected = false;

        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        nfc = NfcB.get(nfcTag);

        if (nfc != null) {
            try {
                nfc.connect();

                if (nfc.isConnected()) {
                    byte[] resp;
                    resp = nfc.transceive(CommandSequence.startCodeB);
                    BufferUtil.dump(resp, 0, resp.length, " ");

                    resp = nfc.transceive(CommandSequence.startCodeC);
                    BufferUtil.dump(resp, 0, resp.length, " ");

                    identity = new byte[8];
                    resp = nfc.transceive(CommandSequence.startCodeD);

                    if (resp.length < 8) {
                        throw new Exception("读取身份证信息失败");
                    } else {
                        for (int i = 0; i < 8; i++) {
                            identity[i] = resp[i];
                        }
                    }

                    connected = true;
                }
            } catch (IOException e) {
                Log.e(logTag, Log.getStackTraceString(e));
                throw new Exception("与身份证连接断开");
            } finally {
                if (!connected) {
                    try {
                        nfc.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            throw new Exception("无法识别该卡");
        }
    }

    @Override
    public void disconnect() throws Exception {
        connected = false;
        cancelTimeout();
        scheduler.shutdownNow();

        try {
            if (nfc != null && nfc.isConnected()) {
                nfc.close();
            }
        } catch (IOException e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
    }

    /**
     * XORs each key byte with (u << 3) | (u >> 4), cut to a byte, for every identity byte u; since
     * XOR ignores order, every key byte gets the same combined mask. For u = 0x12 the term is 0x90
     * | 0x01 = 0x91.
     */
    public void getKey(byte[] password, byte[] uids) {
        int password_len = password.length;
        int uid_len = uids.length;
        for (int i = 0; i < password_len; i++) {
            for (int j = 0; j < uid_len; j++) {
                password[i] = (byte) ((((uids[j] & 0xFF) << 3) | ((uids[j] & 0xFF) >> 4)) ^ (password[i] & 0xFF));
            }
        }
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public int read(byte[] buff) throws Exception {
        // While no stream has begun, a read arms a 500 ms timer if none is pending; once a read
        // sees streaming, initialPhase turns false and no timer is armed again.
        if (initialPhase && !streaming) {
            synchronized (this) {
                if (timeoutFuture == null) {
                    TimeOutTask task = new TimeOutTask();
                    timeoutFuture = scheduler.schedule(task, 500, TimeUnit.MILLISECONDS);
                    task.future = timeoutFuture;
                }
            }
        } else {
            initialPhase = false;
            cancelTimeout();
        }
        // A zero first byte asks for the 34-byte opening frame: header FF 02 07 A0, length 26 in
        // bytes 4 and 5, payload from offset 6, checksum at 32 and AA at 33.
        if (buff[0] == 0) {
            resetState();
            buff[0] = (byte) 0xFF;
            buff[1] = 2;
            buff[2] = 7;
            buff[3] = (byte) 0xA0;
            byte[] lenHex = ProtocolUtil.hexToBytes(ProtocolUtil.toHex(26));
            int lenLen = lenHex.length;
            buff[5] = lenHex[0];
            if (lenLen == 2) {
                buff[4] = lenHex[1];
            } else {
                buff[4] = 0;
            }
            byte[] encodedData = new byte[26];
            long currentDate = new Date().getTime();
            // Each key byte is XORed with one byte of the millisecond clock, bits 0-7, 8-15, 16-23
            // and 24-31, since the byte assignment drops the rest of the mask. A clock ending in
            // 5678 hex XORs key[0] with 78 and key[1] with 56.
            xorKey[0] ^= ((currentDate) & 0xFFFF);
            xorKey[1] ^= (((currentDate) >> 8) & 0xFFFF);
            xorKey[2] ^= (((currentDate) >> 16) & 0xFFFF);
            xorKey[3] ^= (((currentDate) >> 24) & 0xFFFF);
            for (int i = 0; i < 4; i++) {
                encodedData[i] = xorKey[i];
            }
            for (int i = 0; i < 8; i++) {
                encodedData[i + 4] = identity[i];
            }
            for (int i = 0; i < 14; i++) {
                encodedData[i + 12] = CommandSequence.startCodeA[i];
            }
            for (int i = 0; i < 26; i++) {
                buff[i + 6] = encodedData[i];
            }
            buff[32] = ProtocolUtil.checksum(buff);
            buff[33] = (byte) 0xAA;
            // Scrambled only after the frame holds the unscrambled key, so later encrypted frames
            // use a key the frame does not contain.
            getKey(xorKey, identity);
            cachedResponse = new byte[34];
            for (int i = 0; i < 34; i++) {
                cachedResponse[i] = buff[i];
            }
            return 34;
        }

        // Steps 1 to 3 frame pendingData from write or, for step 3, startCodeG's answer; step 3 is
        // taken only right after step 2, a heartbeat being 09 02 in bytes 1-2 with a length under
        // 1000.
        if (buff[1] == 6 && buff[2] == 2 && buff[3] == 0) {
            return ProtocolUtil.buildEncryptedFrame(buff, pendingData, 1, commandType, xorKey);
        }

        if (buff[1] == 6 && buff[2] == 1 && buff[3] == 2) {
            expectingResponse = true;
            return ProtocolUtil.buildEncryptedFrame(buff, pendingData, 2, commandType, xorKey);
        }

        if (expectingResponse && buff[1] == 6 && buff[2] == 8) {
            expectingResponse = false;
            byte[] raw = nfc.transceive(CommandSequence.startCodeG);
            pendingData = stripStatusWord(raw);
            return ProtocolUtil.buildEncryptedFrame(buff, pendingData, 3, commandType, xorKey);
        }

        boolean isHeartbeat = buff[1] == 9 && buff[2] == 2 && (((((buff[4] & 0xFF) << 8) + (buff[5] & 0xFF)) < 1000));

        if (isHeartbeat || timedOut) {
            timedOut = false;
            System.arraycopy(cachedResponse, 0, buff, 0, 34);
            resetState();
            return 34;
        }

        // Each streamed read sends the next CommandSequence command and frames the reply with step
        // sequence; an exhausted sequence returns 0.
        if (streaming) {
            sequence++;

            if (!CommandSequence.hasMore()) {
                streaming = false;
                CommandSequence.reset();
                return 0;
            }

            byte[] cmd = CommandSequence.nextCommand();
            byte[] raw = nfc.transceive(cmd);

            // A reply of 3 bytes or fewer is followed by the next command; a second reply of at
            // least 6 bytes starting with five zero bytes ends the stream.
            if (raw.length <= 3) {
                byte[] retryCmd = CommandSequence.nextCommand();
                raw = nfc.transceive(retryCmd);

                if (raw != null &&
                        raw.length >= 6 &&
                        raw[0] == 0 &&
                        raw[1] == 0 &&
                        raw[2] == 0 &&
                        raw[3] == 0 &&
                        raw[4] == 0) {
                    streaming = false;
                    return 0;
                }
            }

            raw = stripStatusWord(raw);

            int status = raw.length - 3;

            byte[] body = new byte[status];

            // An empty body is accepted only as the answer to startCodeH; any other command with
            // no data throws.
            if (status == 0) {
                if (!Arrays.equals(CommandSequence.startCodeH, cmd)) {
                    throw new Exception("解码失败");
                }
                streaming = false;
                return 0;
            }

            System.arraycopy(raw, 0, body, 0, status);

            return ProtocolUtil.buildEncryptedFrame(buff, body, sequence, commandType, xorKey);
        }

        return 0;
    }

    /**
     * Cancels any pending timeout and acts on three headers in bytes 1 to 3, ignoring the rest: 06
     * 02 00 runs startCodeE and startCodeF and keeps F's answer, 06 01 02 keeps the encrypted
     * exchange's answer, and 06 01 03 sends its payload and starts streaming.
     */
    @Override
    public void write(byte[] buff, int offset, int len) throws Exception {
        cancelTimeout();

        if (buff[1] == 6 && buff[2] == 2 && buff[3] == 0) {
            commandType = buff[1];
            nfc.transceive(CommandSequence.startCodeE);
            byte[] raw = nfc.transceive(CommandSequence.startCodeF);
            pendingData = stripStatusWord(raw);
            return;
        }

        if (buff[1] == 6 && buff[2] == 1 && buff[3] == 2) {
            pendingData = exchangeEncrypted(buff);
            return;
        }

        if (buff[1] == 6 && buff[2] == 1 && buff[3] == 3) {
            exchangeEncrypted(buff);
            streaming = true;
        }
    }

    /**
     * Sets timedOut only if its future is still timeoutFuture, so a timer cancelled or replaced in
     * the meantime has no effect.
     */
    class TimeOutTask implements Runnable {

        private ExNFCLink owner;
        private Future<?> future;

        private TimeOutTask() {
            this.owner = ExNFCLink.this;
        }

        @Override
        public void run() {
            synchronized (owner) {
                if (owner.timeoutFuture == future) {
                    owner.timedOut = true;
                    owner.timeoutFuture = null;
                }
            }
        }
    }
}
