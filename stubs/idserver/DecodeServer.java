// Stand-in for the ID decoding server that com.mellemex.cloud.common.reader.CardReadThread talks to
// (an outside service, not available here). It listens on this machine; startForApp() points the
// app's setting "mellemex.decode.servers" at it. For a card on the phone's NFC (ExNFCLink) it
// drives the card through the link - challenge, mutual authentication, reading the data file - and
// decodes the file it reads into the person's details (the 09 02 00 result frame). Frames are those
// of com.mellemex.cloud.frame.FrameCodec; payloads between link and server are XORed with the
// session key that the link's opening frame gives. The card side is IdCardChip.
package idserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;

public final class DecodeServer {

    public static final String SETTING = "mellemex.decode.servers";

    private static DecodeServer forApp;

    private final ServerSocket listener;
    private volatile int decoded;

    private DecodeServer() throws IOException {
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "decode-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts one server per JVM and points the app's decoding-server setting at it. */
    public static synchronized DecodeServer startForApp() {
        if (forApp == null) {
            try {
                forApp = new DecodeServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(SETTING, "127.0.0.1:" + forApp.listener.getLocalPort());
        }
        return forApp;
    }

    /** How many cards this server has decoded. */
    public int decoded() {
        return decoded;
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread session = new Thread(() -> serve(socket), "decode-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            new Session(s.getInputStream(), s.getOutputStream()).run();
        } catch (IOException e) {
            // the reader hung up
        }
    }

    /** One read: the server's side of the exchange with the card behind the link. */
    private final class Session {
        private final DataInputStream in;
        private final OutputStream out;
        private final SecureRandom random = new SecureRandom();
        private byte[] key;
        private byte[] cardKey;
        private byte[] serverChallenge;
        private byte[] fileKey;
        private final ByteArrayOutputStream file = new ByteArrayOutputStream();

        Session(InputStream in, OutputStream out) {
            this.in = new DataInputStream(in);
            this.out = out;
        }

        void run() throws IOException {
            while (true) {
                byte[] head = new byte[6];
                in.readFully(head);
                int n = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
                byte[] payload = new byte[n];
                in.readFully(payload);
                in.readFully(new byte[2]);
                handle(head[1], head[2], head[3] & 0xFF, payload);
            }
        }

        private void handle(byte cls, byte code, int sub, byte[] payload) throws IOException {
            if (cls == 0x02 && code == 0x07 && sub == 0xA0 && payload.length >= 26) {
                // opening frame: key seed (4), card UID (8), reader tag (14)
                byte[] uid = Arrays.copyOfRange(payload, 4, 12);
                key = sessionKey(Arrays.copyOfRange(payload, 0, 4), uid);
                cardKey = IdCardChip.cardKey(uid);
                file.reset();
                send(0x06, 0x02, 0x00, new byte[0]);
            } else if (key == null || cls != 0x06 || code != (byte) 0x80) {
                retry();
            } else if (sub == 1) {
                // the card's challenge: answer it and challenge the card
                byte[] cardChallenge = Arrays.copyOf(xor(payload, key), 8);
                serverChallenge = new byte[8];
                random.nextBytes(serverChallenge);
                byte[] apdu = new byte[21];
                apdu[1] = (byte) 0x82;
                apdu[4] = 0x10;
                System.arraycopy(IdCardChip.answer(cardChallenge, cardKey), 0, apdu, 5, 8);
                System.arraycopy(serverChallenge, 0, apdu, 13, 8);
                send(0x06, 0x01, 0x02, xor(apdu, key));
            } else if (sub == 2) {
                // the card's answer to the server's challenge
                byte[] answer = Arrays.copyOf(xor(payload, key), 8);
                if (Arrays.equals(answer, IdCardChip.answer(IdCardChip.reverse(serverChallenge), cardKey))) {
                    send(0x06, 0x08, 0x00, new byte[0]);
                } else {
                    retry();
                }
            } else if (sub == 3) {
                // the file key, sealed with the card key; then open the file
                fileKey = xor(Arrays.copyOf(xor(payload, key), 8), cardKey);
                send(0x06, 0x01, 0x03, xor(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x04}, key));
            } else if (fileKey != null) {
                byte[] block = xor(payload, key);
                int offset = file.size();
                for (int i = 0; i < block.length; i++) {
                    file.write(block[i] ^ fileKey[(offset + i) % fileKey.length]);
                }
                if (file.size() >= IdCardChip.FILE_SIZE) {
                    decode(file.toByteArray());
                }
            }
        }

        /**
         * The data file holds text length T and photo length P (2 bytes each, big-endian), T bytes
         * of card text (UTF-16LE fields), P bytes of photo. The result frame carries them as the
         * reader's parser reads them.
         */
        private void decode(byte[] data) throws IOException {
            int textLength = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
            int photoLength = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
            if (textLength < 256 || 4 + textLength + photoLength > data.length) {
                retry();
                return;
            }
            decoded++;
            fileKey = null;
            send(0x09, 0x02, 0x00, Arrays.copyOf(data, Math.max(data.length, 1000)));
        }

        /** A short result frame: the reader starts over. */
        private void retry() throws IOException {
            key = null;
            fileKey = null;
            send(0x09, 0x02, 0x00, new byte[12]);
        }

        private void send(int cls, int code, int sub, byte[] payload) throws IOException {
            int n = payload.length;
            byte[] frame = new byte[n + 8];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) cls;
            frame[2] = (byte) code;
            frame[3] = (byte) sub;
            frame[4] = (byte) (n >> 8);
            frame[5] = (byte) n;
            System.arraycopy(payload, 0, frame, 6, n);
            byte sum = 0;
            for (int i = 1; i <= 5 + n; i++) {
                sum ^= frame[i];
            }
            frame[6 + n] = sum;
            frame[7 + n] = (byte) 0xAA;
            out.write(frame);
            out.flush();
        }
    }

    /** The link's session key: the seed folded with each UID byte. */
    static byte[] sessionKey(byte[] seed, byte[] uid) {
        byte[] key = seed.clone();
        for (int i = 0; i < key.length; i++) {
            for (byte u : uid) {
                key[i] = (byte) ((((u & 0xFF) << 3) | ((u & 0xFF) >> 4)) ^ (key[i] & 0xFF));
            }
        }
        return key;
    }

    static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
