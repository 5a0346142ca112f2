package com.mellemex.cloud.common.util;

import com.mellemex.cloud.common.entity.PersonInfo;

import java.nio.charset.Charset;

/**
 * Reads the card serial from the reader's opening frame and the person info from the server's
 * result payload.
 * <p>
 * Result payload: text length T (2 bytes, big-endian), photo length P (2 bytes, big-endian),
 * T bytes of card text, P bytes of photo (an image file), then anything (ignored). The card text
 * is UTF-16LE in fixed fields: name 30, sex 2, nation 4, birthday 16, address 70, id number 36,
 * issuing authority 30, term begin 16, term end 16 bytes (256 with the reserved rest). Sex and
 * nation are codes (GB/T 2261.1, GB 3304).
 */
public class PersonInfoParser {

    private static final Charset UCS2 = Charset.forName("UTF-16LE");
    private static final int TEXT_LENGTH = 256;

    private static final String[] NATIONS = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依",
            "朝鲜", "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山",
            "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜", "土", "达斡尔", "仫佬", "羌", "布朗", "撒拉",
            "毛南", "仡佬", "锡伯", "阿昌", "普米", "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂",
            "保安", "裕固", "京", "塔塔尔", "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    /**
     * Card serial in the opening frame: payload bytes 4..11, as upper-case hex.
     */
    public static String getCardNumber(byte[] frame) {
        StringBuilder sb = new StringBuilder();
        for (int i = 10; i < 18; i++) {
            sb.append(String.format("%02X", frame[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * @return null when the payload is too short for the lengths it states
     */
    public static PersonInfo parsePersonInfo(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        int textLength = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int photoLength = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (textLength < TEXT_LENGTH || 4 + textLength + photoLength > data.length) {
            return null;
        }
        PersonInfo info = new PersonInfo();
        int offset = 4;
        info.setName(field(data, offset, 30));
        offset += 30;
        info.setSex(sex(field(data, offset, 2)));
        offset += 2;
        info.setNation(nation(field(data, offset, 4)));
        offset += 4;
        info.setBirthday(field(data, offset, 16));
        offset += 16;
        info.setAddress(field(data, offset, 70));
        offset += 70;
        info.setIdNumber(field(data, offset, 36));
        offset += 36;
        info.setIssueAuthority(field(data, offset, 30));
        offset += 30;
        info.setTermBegin(field(data, offset, 16));
        offset += 16;
        info.setTermEnd(field(data, offset, 16));
        if (photoLength > 0) {
            byte[] photo = new byte[photoLength];
            System.arraycopy(data, 4 + textLength, photo, 0, photoLength);
            info.setPhoto(photo);
        }
        return info;
    }

    private static String field(byte[] data, int offset, int length) {
        return new String(data, offset, length, UCS2).replace('\u0000', ' ').trim();
    }

    public static String sex(String code) {
        if ("1".equals(code)) {
            return "男";
        } else if ("2".equals(code)) {
            return "女";
        } else if ("0".equals(code)) {
            return "未知";
        }
        return "未说明";
    }

    public static String nation(String code) {
        try {
            int n = Integer.parseInt(code);
            if (n >= 1 && n <= NATIONS.length) {
                return NATIONS[n - 1];
            } else if (n == 97) {
                return "其他";
            } else if (n == 98) {
                return "外国血统中国籍人士";
            }
        } catch (NumberFormatException e) {
            // not a code: keep the text
        }
        return code;
    }
}
