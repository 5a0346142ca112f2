// Stand-in for the chip of a resident ID card as a phone's NFC reaches it (a card, not available
// here): it answers the commands (APDUs) that ExNFCLink and DecodeServer send. Its data file can
// only be read after the mutual authentication that DecodeServer runs, and comes out sealed with a
// file key that only the server can open. A run makes one with the person's details and hands it
// to the host's NFC as a tag.
package idserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public final class IdCardChip {

    public static final int FILE_SIZE = 1296;
    private static final int TEXT_LENGTH = 256;

    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] DENIED = {0x69, (byte) 0x82};
    private static final byte[] UNKNOWN = {0x6D, 0x00};

    private final SecureRandom random = new SecureRandom();
    private final byte[] uid = new byte[8];
    private final byte[] file = new byte[FILE_SIZE];
    private byte[] challenge;
    private byte[] fileKey;
    private boolean open;

    /**
     * A card. sex and nation are the card's codes ("1" man, "2" woman; "01" Han, ...), dates
     * yyyyMMdd, termEnd may be "长期"; photo is an image file of at most 1024 bytes.
     */
    public IdCardChip(String name, String sex, String nation, String birthday, String address, String idNumber,
                      String authority, String termBegin, String termEnd, byte[] photo) {
        random.nextBytes(uid);
        file[0] = (byte) (TEXT_LENGTH >> 8);
        file[1] = (byte) TEXT_LENGTH;
        file[2] = (byte) (photo.length >> 8);
        file[3] = (byte) photo.length;
        int offset = 4;
        String[] fields = {name, sex, nation, birthday, address, idNumber, authority, termBegin, termEnd};
        int[] sizes = {30, 2, 4, 16, 70, 36, 30, 16, 16};
        for (int i = 0; i < fields.length; i++) {
            byte[] text = fields[i].getBytes(StandardCharsets.UTF_16LE);
            for (int j = 0; j + 1 < sizes[i]; j += 2) {
                // pad with UTF-16LE spaces
                file[offset + j] = j < text.length ? text[j] : 0x20;
                file[offset + j + 1] = j < text.length ? text[j + 1] : 0x00;
            }
            offset += sizes[i];
        }
        System.arraycopy(photo, 0, file, 4 + TEXT_LENGTH, photo.length);
    }

    public byte[] transceive(byte[] apdu) {
        int ins = apdu.length > 1 ? apdu[1] & 0xFF : -1;
        switch (ins) {
            case 0xA4: // SELECT
                return OK;
            case 0x36: // GET UID
                return withStatus(uid);
            case 0x84: // GET CHALLENGE
                challenge = new byte[8];
                random.nextBytes(challenge);
                open = false;
                return withStatus(challenge);
            case 0x82: { // EXTERNAL AUTHENTICATE: the answer to our challenge, then the reader's challenge
                if (challenge == null || apdu.length < 21
                        || !Arrays.equals(Arrays.copyOfRange(apdu, 5, 13), answer(challenge, cardKey(uid)))) {
                    return DENIED;
                }
                open = true;
                fileKey = new byte[8];
                random.nextBytes(fileKey);
                return withStatus(answer(reverse(Arrays.copyOfRange(apdu, 13, 21)), cardKey(uid)));
            }
            case 0xC0: // GET RESPONSE: the file key, sealed with the card key
                return open ? withStatus(DecodeServer.xor(fileKey, cardKey(uid))) : DENIED;
            case 0xB0: { // READ BINARY, sealed with the file key
                if (!open) {
                    return DENIED;
                }
                int offset = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
                int length = Math.min(apdu[4] & 0xFF, FILE_SIZE - offset);
                byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) (file[offset + i] ^ fileKey[(offset + i) % fileKey.length]);
                }
                return withStatus(data);
            }
            default:
                return UNKNOWN;
        }
    }

    private static byte[] withStatus(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = OK[0];
        out[data.length + 1] = OK[1];
        return out;
    }

    /** The key the card and the server share for a card UID. */
    static byte[] cardKey(byte[] uid) {
        byte[] key = new byte[8];
        for (int i = 0; i < 8; i++) {
            key[i] = (byte) (uid[(i * 3) % 8] ^ (0x5A + 17 * i));
        }
        return key;
    }

    static byte[] answer(byte[] challenge, byte[] key) {
        return DecodeServer.xor(challenge, key);
    }

    static byte[] reverse(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = data[data.length - 1 - i];
        }
        return out;
    }
}
