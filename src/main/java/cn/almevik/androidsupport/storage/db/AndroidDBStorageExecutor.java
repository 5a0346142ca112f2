/*
 * Carries the DBStorageExecutorDef operations to a DBStorageHelper, using one helper and one
 * SQLite database for each instance. get() returns a shared instance on a default database at
 * version 1, and the public constructor opens any other database. Each call passes straight to the
 * helper, and converting bind arguments to strings is the only change made on the way.
 */
package cn.almevik.androidsupport.storage.db;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

import java.util.List;
import java.util.Map;

public class AndroidDBStorageExecutor implements DBStorageExecutorDef {

    private final static String DEFAULT_ANDROID_DATABASE_NAME = "default_android_database.db";
    /**
     * Fixed at construction. If the database could not be opened, the helper's methods become
     * no-ops or return empty results.
     */
    private final DBStorageHelper dbStorageHelper;

    /**
     * The holder class is initialised on the first call, so the shared instance is built once.
     * ContextUtils must already have a context by then.
     */
    public static AndroidDBStorageExecutor get() {
        return AndroidDBStorageExecutorHolder.INSTANCE;
    }

    private static class AndroidDBStorageExecutorHolder {
        private static final AndroidDBStorageExecutor INSTANCE = new AndroidDBStorageExecutor();
    }

    private AndroidDBStorageExecutor() {
        this.dbStorageHelper = new DBStorageHelper(ContextUtils.getSharedContext(),DEFAULT_ANDROID_DATABASE_NAME,1);
    }

    public AndroidDBStorageExecutor(String dbName,int version){
        // Each call builds a new helper and opens the database again. It does not reuse the shared
        // instance.
        this.dbStorageHelper = new DBStorageHelper(ContextUtils.getSharedContext(),dbName,version);
    }

    @Override
    public boolean executeSQL(String sql, Object[] bindArgs) {
        return this.dbStorageHelper.executeSQL(sql,bindArgs);
    }

    @Override
    public List<Map<String, String>> queryForMapList(String sql, Object[] selectionArgs) {
        // Android's rawQuery takes String arguments, so each value goes through String.valueOf:
        // {5, null} becomes {"5", "null"}, and a null element binds as the text "null", not SQL
        // NULL.
        String[] params = null;
        if (selectionArgs != null) {
            params = new String[selectionArgs.length];
            for (int i = 0; i < selectionArgs.length; i++) {
                params[i] = String.valueOf(selectionArgs[i]);
            }
        }
        return this.dbStorageHelper.executeAllQuery(sql, params);
    }

    @Override
    public List<String> executeSQLForList(String sql) {
        return this.dbStorageHelper.execQuery(sql);
    }

    @Override
    public void executeMultiSQL(List<String> sqlList) {
        this.dbStorageHelper.executeMultiSQL(sqlList);
    }

    @Override
    public void beginTransaction() {
        // Call these in order: begin, then setTransactionSuccessful, then end. Ending without
        // marking success rolls the transaction back.
        this.dbStorageHelper.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        this.dbStorageHelper.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        this.dbStorageHelper.endTransaction();
    }
}
