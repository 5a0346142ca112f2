/*
 * Creates a database executor through the Creators defer factory, wraps it in a GlobalDataStorage,
 * and lazily builds one user storage for each current user id. During construction it compares the
 * version stored under type 1 with the subclass's getVersion. When the new version is higher it
 * calls onUpgrade once for each table, then saves the new version. Subclasses supply the version
 * number, the per-table upgrade step and the concrete user storage type.
 */
package cn.almevik.javasupport.storage;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.GlobalDataStorage;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库缓存代理：管理全局GlobalDataStorage和按用户区分的UserDataStorage，
 * 并在版本升级时通知子类处理各表
 */
public abstract class DBCacheProxy<_UserDataStorage extends UserDataStorage> {
    protected final DBStorageExecutorDef dbStorageExecutorDef;
    /**
     * Holds one storage per user id string, made on first request and kept for the life of the
     * proxy.
     */
    private final Map<String, _UserDataStorage> userDataStorageMap = new HashMap<String, _UserDataStorage>();
    private final GlobalDataStorage globalDataStorage;
    private final String databaseName;

    /**
     * 创建数据库执行器和GlobalDataStorage，并执行升级检查
     */
    public DBCacheProxy(String databaseName, int executorType) {
        this.databaseName = databaseName;
        dbStorageExecutorDef = Creators.get().getDeferObjectCreator().createDBStorageExecutorImpl(databaseName, executorType);
        globalDataStorage = new GlobalDataStorage(dbStorageExecutorDef);
        // Runs getVersion and onUpgrade before any subclass field initializer or constructor body,
        // so those overrides must not rely on subclass state.
        upgrade();
    }

    /**
     * 获取默认GlobalDataStorage（管理全局数据）
     */
    public GlobalDataStorage getGlobalDataStorage() {
        return globalDataStorage;
    }


    protected _UserDataStorage getUserDataStorage() {
        //返回当前登录用户的cache
        String userId = String.valueOf(MobileMySelf.get().getUid());
        UserDataStorage userDataStorage = userDataStorageMap.get(userId);
        if (userDataStorage == null) {
            userDataStorage = newUserDataStorage(new UserDataTable(userId));
            userDataStorageMap.put(userId, (_UserDataStorage) userDataStorage);
        }
        return (_UserDataStorage) userDataStorage;
    }


    /**
     * 返回当前数据库版本号，升级用
     */
    protected abstract int getVersion();


    private void upgrade() {
        // 类型1记录升级版本号
        int oldVersion = getGlobalDataStorage().queryVersion(1);
        int newVersion = getVersion();
        // Upgrades only when the code's version is higher. Example: stored 3 and getVersion 4 call
        // onUpgrade for every table with (table, 3, 4); an equal or lower version skips the loop.
        if (newVersion > oldVersion) {
            for (String table : GlobalDataStorage.getAllTables(dbStorageExecutorDef)
            ) {
                onUpgrade(table, oldVersion, newVersion);

            }
        }
        // Saved every time, so a lower getVersion overwrites the stored value and later upgrades
        // are compared against it.
        getGlobalDataStorage().saveVersion(1, getVersion());
    }

    /**
     * 升级时对每张表调用 子类根据需要实现该方法
     *
     * @param table      表名
     * @param oldVersion 上一次的版本号
     * @param version    新的版本号
     */
    protected abstract void onUpgrade(String table, int oldVersion,
                                      int version);

    /**
     * 创建具体的UserDataStorage（通常是不同的子类）
     *
     * @param userDataTable
     */
    protected abstract _UserDataStorage newUserDataStorage(UserDataTable userDataTable);

    public DBStorageExecutorDef getDbStorageExecutorDef() {
        return dbStorageExecutorDef;
    }

}
