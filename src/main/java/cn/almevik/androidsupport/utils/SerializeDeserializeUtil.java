/*
 * Turns a Serializable into a string by Java-serializing it, reading the bytes as ISO-8859-1, and
 * then URL-encoding the result. enSerialize undoes these steps in reverse order.
 */
package cn.almevik.androidsupport.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeDeserializeUtil {

    public static String serialize(Serializable serializableObj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ObjectOutputStream os = new ObjectOutputStream(out);

        os.writeObject(serializableObj);

        // ISO-8859-1 maps each of the 256 byte values to one character, so the bytes survive as a
        // String; for example, byte 0xAC becomes char U+00AC.
        String serStr = out.toString("ISO-8859-1");

        // URL encoding in UTF-8 turns control and non-ASCII characters into %XX escapes, which
        // leaves the stored string printable.
        serStr = URLEncoder.encode(serStr, "UTF-8");

        os.close();
        out.close();

        return serStr;
    }

    public static Object enSerialize(String obj) throws IOException, ClassNotFoundException {
        // Decoding must use the same charsets in reverse order; otherwise bytes above 0x7F would
        // change and readObject would fail.
        String redStr = URLDecoder.decode(obj, "UTF-8");

        ByteArrayInputStream in = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));

        ObjectInputStream is = new ObjectInputStream(in);

        Object retObj = is.readObject();

        is.close();
        in.close();

        return retObj;
    }

}
