/*
 * Holds one executor and forwards SQL execution and map-list queries to it; the forwarding methods
 * are final, so subclasses such as DBModelStorage reuse them unchanged.
 */
package cn.almevik.javasupport.storage.db;

import java.util.List;
import java.util.Map;

public class DBStorageExecutorProxy {

    private final DBStorageExecutorDef dbStorageExecutorDef;

    public DBStorageExecutorProxy(DBStorageExecutorDef dbStorageExecutorDef) {
        this.dbStorageExecutorDef = dbStorageExecutorDef;
    }

    public DBStorageExecutorDef getDbStorageExecutorDef() {
        return dbStorageExecutorDef;
    }

    public final boolean executeSQL(String sql, Object[] bindArgs) {
        return getDbStorageExecutorDef().executeSQL(sql, bindArgs);
    }

    public final List<Map<String,String>> queryForMapList(String sql, Object[] bindArgs) {
        return getDbStorageExecutorDef().queryForMapList(sql, bindArgs);
    }

    /**
     * Static so table names can be listed from any executor without a proxy, by reading the table
     * entries from SQLite's sqlite_master catalog.
     */
    public static List<String> getAllTables(DBStorageExecutorDef db) {
        return db.executeSQLForList("SELECT name FROM sqlite_master WHERE type = 'table'");
    }

    final protected void executeMultiSQL(List<String> sqls) {
        getDbStorageExecutorDef().executeMultiSQL(sqls);
    }
}
