/*
 * Eagerly created singleton that opens the mobile data database through the deferred object
 * creator and wraps it in one shared MobileDataStorage.
 */
package cn.almevik.javasupport.storage.db;

import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.storage.db.storage.MobileDataStorage;

public class MobileCacheProxy {

    private static final String DB_NAME = "storage_mobile_data.db";

    private final DBStorageExecutorDef dbStorageExecutorDef;

    private final MobileDataStorage mobileDataStorage;

    /**
     * Built at class initialization, so the executor exists before get() first returns.
     */
    private static final MobileCacheProxy INSTANCE = new MobileCacheProxy();

    private MobileCacheProxy() {
        this.dbStorageExecutorDef = Creators.get().getDeferObjectCreator().createDBStorageExecutorImpl(DB_NAME, 1);
        this.mobileDataStorage = new MobileDataStorage(dbStorageExecutorDef);
    }

    public static MobileCacheProxy get() {
        return INSTANCE;
    }

    public MobileDataStorage getMobileDataStorage() {
        return mobileDataStorage;
    }
}
