/*
 * Makes an OkHttp Cookie Java-serializable by writing its fields by hand, since both Cookie fields
 * are transient and default serialization stores neither. A wrapper built from a live cookie
 * writes that cookie's fields. A wrapper read back from a stream rebuilds a new Cookie into
 * clientCookies, and getCookies prefers that rebuilt cookie over the constructor's.
 */
package com.quatator.usedcar.api.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * <p>文件描述：封装cookie再序列化<p>
 */
public class SerializableOkHttpCookies implements Serializable {

    /**
     * Cookie given to the constructor; because it is transient, it is null in any instance created
     * by deserialization.
     */
    private final transient Cookie cookies;
    /**
     * Cookie rebuilt by readObject; it stays null in instances made with the constructor.
     */
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Returns the rebuilt cookie when one exists and otherwise the constructor's; after
     * deserialization this getter is the only way to reach the cookie.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * Writes nine values in a fixed order that readObject reads back in the same order and types,
     * so changing one side alone corrupts stored cookies.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(cookies.name());
        oos.writeObject(cookies.value());
        oos.writeLong(cookies.expiresAt());
        oos.writeObject(cookies.domain());
        oos.writeObject(cookies.path());
        oos.writeBoolean(cookies.secure());
        oos.writeBoolean(cookies.httpOnly());
        oos.writeBoolean(cookies.hostOnly());
        oos.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        String name = (String) ois.readObject();
        String value = (String) ois.readObject();
        long expiresAt = ois.readLong();
        String domain = (String) ois.readObject();
        String path = (String) ois.readObject();
        boolean secure = ois.readBoolean();
        boolean httpOnly = ois.readBoolean();
        boolean hostOnly = ois.readBoolean();
        // persistent 标志只读取，不参与重建
        ois.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // Host-only cookies are rebuilt with hostOnlyDomain so they still match only that exact
        // host and not its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure and httpOnly are set only when true, because these builder calls take no argument
        // and can only turn a flag on.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

}
