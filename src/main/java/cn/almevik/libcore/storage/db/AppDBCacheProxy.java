/*
 * Provides one shared proxy for the storage_app_data.db database. It hands out a
 * CollectDataStorage for the current user, cached per uid. It also upgrades the per-user collect
 * tables by pulling the uid out of each matching table name.
 */
package cn.almevik.libcore.storage.db;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.storage.DBCacheProxy;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.libcore.storage.db.model.CollectData;
import cn.almevik.libcore.storage.db.storage.CollectDataStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class AppDBCacheProxy extends DBCacheProxy {
    private static final AppDBCacheProxy INSTANCE = new AppDBCacheProxy();
    private static final String DB_NAME = "storage_app_data.db";

    /**
     * Keyed by uid as a string. Entries are never removed, so every user seen in this process
     * keeps their storage object.
     */
    Map<String, CollectDataStorage> collectDataStorageMap = new HashMap<String, CollectDataStorage>();

    public static AppDBCacheProxy get() {
        return INSTANCE;
    }

    @Override
    protected UserDataStorage newUserDataStorage(UserDataTable table) {
        return new UserDataStorage(getDbStorageExecutorDef(), table);
    }

    private AppDBCacheProxy() {
        super(DB_NAME, 1);
    }

    @Override
    protected int getVersion() {
        return 2;
    }

    @Override
    protected void onUpgrade(String tableName, int oldVersion, int newVersion) {
        // A CollectData with a null uid serves only to supply the name pattern. For table
        // collect_data_table_42, group(1) yields 42, and that user's CollectData performs the
        // upgrade.
        Matcher matcher = new CollectData(null).getTableNamePattern().matcher(tableName);
        if (matcher.find()) {
            String uid = matcher.group(1);
            try {
                new CollectData(uid).upgrade(dbStorageExecutorDef, oldVersion, newVersion);
            } catch (ClassNotFoundException e) {
                // The ClassNotFoundException is logged and not rethrown, so onUpgrade returns
                // normally. Tables whose names do not match are left untouched.
                FatalLogUtils.log(e);
            }
        }
    }

    public CollectDataStorage getCollectDataStorage() {
        // The uid is read on every call, so a change of logged-in user returns, or creates, a
        // different storage.
        String uid = String.valueOf(MobileMySelf.get().getUid());
        CollectDataStorage collectDataStorage = collectDataStorageMap.get(uid);
        if (collectDataStorage == null) {
            collectDataStorage = new CollectDataStorage(dbStorageExecutorDef, new CollectData(uid));
            collectDataStorageMap.put(uid, collectDataStorage);
        }
        return collectDataStorage;
    }
}
