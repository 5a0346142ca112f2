/*
 * Contract for a SQL executor, plus shared SQL keyword fragments used to build statements by
 * string concatenation.
 */
package cn.almevik.javasupport.storage.db;

import java.util.List;
import java.util.Map;

public interface DBStorageExecutorDef {

    /**
     * Fragments carry their own leading or trailing spaces, so pieces can be joined without extra
     * separators; DEFAULT keeps both so a value can follow directly.
     */
    String NOT_NULL = " NOT NULL";
    String UNIQUE = " UNIQUE";
    String DEFAULT = " DEFAULT ";
    String PRIMARY_KEY = " PRIMARY KEY";
    String AUTOINCREMENT = " AUTOINCREMENT";
    String CREATE_TABLE_IF_NOT_EXISTS = "CREATE TABLE IF NOT EXISTS ";
    String SET = " SET ";
    String FROM = " FROM ";
    String INSERT_INTO = "INSERT INTO ";
    /**
     * The OR REPLACE and OR IGNORE forms are SQLite conflict clauses.
     */
    String INSERT_OR_REPLACE_INTO = "INSERT OR REPLACE INTO ";
    String INSERT_OR_IGNORE_INTO = "INSERT OR IGNORE INTO ";
    String DELETE = "DELETE ";
    String UPDATE = "UPDATE ";
    String SELECT = "SELECT ";
    String WHERE = " WHERE ";
    String GROUP_BY = " GROUP BY ";
    String ORDER_BY = " ORDER BY ";
    String LIMIT = " LIMIT ";
    String TABLE_INFO = "table_info";
    String PRAGMA = "PRAGMA ";

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    void executeMultiSQL(List<String> sqls);

    boolean executeSQL(String sql, Object[] bindArgs);

    List<Map<String,String>> queryForMapList(String sql, Object[] bindArgs);

    List<String> executeSQLForList(String sql);
}
