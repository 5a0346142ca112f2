/*
 * Opens one SQLite database through SQLiteOpenHelper and runs raw SQL against it. The database is
 * opened in the constructor, with a read-only fallback. On first creation it gets a single key and
 * value table. Any method finding no open handle returns false, an empty list or nothing instead
 * of throwing. Writes, queries and manual transaction calls all share that one handle.
 */
package cn.almevik.androidsupport.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.almevik.javasupport.utils.SQLLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBStorageHelper extends SQLiteOpenHelper {
    private final static String DEFAULT_TABLE_NAME = "DEFAULT_TABLE_NAME";
    /**
     * Runs only when the database file is first created. onUpgrade is empty, so raising the
     * version changes no schema.
     */
    private final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + DEFAULT_TABLE_NAME +
            " (ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY TEXT,VALUE TEXT)";
    private String dbName;
    /**
     * Stays null if both the writable and the readable open fail; each method checks for this.
     */
    private SQLiteDatabase database;

    public DBStorageHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
        try {
            this.dbName = dbName;
            // Opening here triggers onCreate the first time, so the table exists before any method
            // runs.
            this.database = DBStorageHelper.this.getWritableDatabase();
        } catch (Exception e) {
            SQLLogUtils.logE(e);
            // 当writable出现问题时，降级使用getReadableDatabase
            try {
                // A second failure is swallowed, which leaves database null.
                this.database = DBStorageHelper.this.getReadableDatabase();
            } catch (Exception e2) {
            }
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*
     * 注意 调用此方法
     * 对于insert操作 请用 db.insert(tableName,null,new ContentValues);
     * 对于update操作 请用 db.update(tableName,new ContentValues,whereClause,whereArgs)
     */
    public boolean executeSQL(String sql, Object[] bindArgs) {
        if (null == this.database) {
            return false;
        }

        try {
            // Android's execSQL rejects a null bindArgs array, so an empty one is passed instead.
            // Only SQLException is caught; other runtime errors reach the caller.
            this.database.execSQL(sql, null == bindArgs ? new Object[]{} : bindArgs);
            return true;
        } catch (SQLException e) {
            SQLLogUtils.logE("[DBStorageHelper executeSQL] sql:" + sql);
            SQLLogUtils.logE(e);
            return false;
        }
    }

    public void executeMultiSQL(List<String> sqlList) {
        if (null == this.database || null == sqlList) {
            return;
        }
        
        // The statements commit together or not at all. The first failure stops the loop, and
        // endTransaction rolls back the earlier ones. The caller gets no report of the failure.
        database.beginTransaction();  //手动设置开始事务
        try {
            for (String sql : sqlList) {
                // Runs with no bind arguments, so values must be written into the SQL text.
                database.execSQL(sql);
            }
            database.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (SQLException e) {
            SQLLogUtils.logE(e);
        } finally {
            database.endTransaction(); //处理完成
        }
    }

    /**
     * 获取多个查询结果的所有字段(多个属性数组)
     */
    public List<Map<String, String>> executeAllQuery(String sql, String[] params) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (null == this.database) {
            return result;
        }

        Cursor cursor = null;
        try {
            // params may be null when the SQL has no placeholders.
            cursor = database.rawQuery(sql, params);

            // Column names are read once, and each row becomes a map from name to value. Duplicate
            // names, as in a join selecting two ID columns, give one map entry.
            String[] columnName = cursor.getColumnNames();

            while (cursor.moveToNext()) {
                Map<String, String> oneResult = new HashMap<String, String>();
                for (String name : columnName) {
                    int index = cursor.getColumnIndex(name);
                    // Values are read as strings, whatever the column type.
                    oneResult.put(name, cursor.getString(index));
                }
                result.add(oneResult);
            }
        } catch (Exception e) {
            // On error, the rows collected so far are returned.
            SQLLogUtils.logE(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 获取多个查询结果的一个字段(一个属性数组)
     */
    public List<String> execQuery(String sql) {
        List<String> result = new ArrayList<String>();

        if (null == this.database) {
            return result;
        }

        SQLiteCursor cursor = null;
        try {
            // Only the first column of each row is kept, and a result with no columns adds
            // nothing.
            cursor = (SQLiteCursor) database.rawQuery(sql, null);
            String[] columnName = cursor.getColumnNames();

            while (cursor.moveToNext()) {
                if (0 < columnName.length) {
                    int index = cursor.getColumnIndex(columnName[0]);
                    result.add(cursor.getString(index));
                }
            }
        } catch (Exception e) {
            SQLLogUtils.logE(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;

    }

    public String getDbName() {
        return dbName;
    }

    public void beginTransaction() {
        if (null == this.database) {
            return;
        }
        
        // Calls must be paired in the order begin, then setTransactionSuccessful, then end, on the
        // same handle that executeSQL uses.
        this.database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        if (null == this.database) {
            return;
        }
        
        this.database.setTransactionSuccessful();
    }

    public void endTransaction() {
        if (null == this.database) {
            return;
        }

        this.database.endTransaction();
    }

    @Override
    public synchronized void close() {
        if (null == this.database) {
            return;
        }
        
        this.database.close();
    }

}
