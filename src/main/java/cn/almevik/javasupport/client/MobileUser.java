/*
 * Base user type carrying a protected uid that subclasses may set.
 */
package cn.almevik.javasupport.client;

public class MobileUser {

    protected String uid;

    public String getUid() {
        return uid;
    }
}
