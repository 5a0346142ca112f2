/*
 * Builds a DELETE statement on the storage's table, with an optional where clause, and runs it
 * through the shared execute path; deleteAll is the same call with no clause and no values.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

/**
 * DELETE of all rows or of the rows matching a where clause.
 */
public class DeleterHandler extends DataHandler {

    public DeleterHandler(DBModelStorage<? extends DBModel> storage) {
        super(storage);
    }

    public boolean deleteAll() {
        return delete(null, null);
    }

    public boolean delete(String whereClause, Object[] whereArgs) {
        String sql = DBStorageExecutorDef.DELETE + DBStorageExecutorDef.FROM.trim() + " " + quote(getTableName());
        if (whereClause != null) {
            // whereArgs go to execute unchanged and must match the clause's ? marks in order.
            sql += DBStorageExecutorDef.WHERE + whereClause;
        }
        return execute(sql, whereArgs);
    }
}
