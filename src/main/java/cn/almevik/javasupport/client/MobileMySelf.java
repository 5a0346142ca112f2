/*
 * Represents the current user as one shared instance whose login state lives in the mobile data
 * storage reached through MobileCacheProxy rather than in fields. login writes UID, token, name
 * and id there, logout overwrites each of those four with null, and the getters read them back. So
 * any state lasts exactly as long as that storage keeps it.
 */
package cn.almevik.javasupport.client;

import cn.almevik.javasupport.storage.db.MobileCacheProxy;
import cn.almevik.javasupport.utils.StringUtils;

public class MobileMySelf extends MobileUser {

    private static MobileMySelf INSTANCE = new MobileMySelf();

    public static MobileMySelf get() {
        return INSTANCE;
    }

    public void login(String uid, String token, String id, String name) {
        MobileCacheProxy.get().getMobileDataStorage().saveUserUID(uid);
        MobileCacheProxy.get().getMobileDataStorage().saveToken(token);
        MobileCacheProxy.get().getMobileDataStorage().saveName(name);
        MobileCacheProxy.get().getMobileDataStorage().saveId(id);
    }

    public void logout() {
        MobileCacheProxy.get().getMobileDataStorage().saveUserUID(null);
        MobileCacheProxy.get().getMobileDataStorage().saveToken(null);
        MobileCacheProxy.get().getMobileDataStorage().saveName(null);
        MobileCacheProxy.get().getMobileDataStorage().saveId(null);
    }

    public String getId() {
        return MobileCacheProxy.get().getMobileDataStorage().getId();
    }

    /**
     * Overrides the inherited getter, so the protected uid field of MobileUser is never read for
     * this instance.
     */
    public String getUid() {
        return MobileCacheProxy.get().getMobileDataStorage().getUserUID();
    }

    /**
     * True only when none of UID, token and id counts as null or empty by
     * StringUtils.strictNullOrEmpty; the stored name is not checked.
     */
    public boolean isLogin() {
        return !StringUtils.strictNullOrEmpty(MobileCacheProxy.get().getMobileDataStorage().getUserUID())
                && !StringUtils.strictNullOrEmpty(MobileCacheProxy.get().getMobileDataStorage().getToken())
                && !StringUtils.strictNullOrEmpty(MobileCacheProxy.get().getMobileDataStorage().getId());
    }
}
