/*
 * Turns one model into an INSERT statement whose head picks plain, ignore or replace behaviour.
 * Each readable table field becomes a quoted column, a ? mark and a bind value, all collected in
 * the same order and run through execute.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * INSERT, INSERT OR IGNORE and INSERT OR REPLACE of one model.
 */
public class InsertHandler extends DataHandler {

    public InsertHandler(DBModelStorage<? extends DBModel> storage) {
        super(storage);
    }

    public boolean insert(DBModel item) {
        return insert(DBStorageExecutorDef.INSERT_INTO, item);
    }

    public boolean insertOrIgnore(DBModel item) {
        return insert(DBStorageExecutorDef.INSERT_OR_IGNORE_INTO, item);
    }

    public boolean insertOrReplace(DBModel item) {
        return insert(DBStorageExecutorDef.INSERT_OR_REPLACE_INTO, item);
    }

    private boolean insert(String head, DBModel item) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Columns, marks and args grow together, so the nth ? binds the nth value; a field whose
        // read fails is left out entirely.
        for (Field field : getTableFields()) {
            Object value;
            try {
                value = toBindValue(field.get(item));
            } catch (IllegalAccessException e) {
                continue;
            }
            // An autoincrement key left at 0 is assigned by the database.
            if (isAutoIncrease(field) && (value == null || "0".equals(value))) {
                continue;
            }
            // args.size() counts the columns already written, so the comma goes before every
            // column but the first.
            if (args.size() > 0) {
                columns.append(",");
                marks.append(",");
            }
            columns.append(quote(field.getName()));
            marks.append("?");
            args.add(value);
        }
        String sql;
        // When every field was skipped, for example a model whose only field is an autoincrement
        // key at 0, DEFAULT VALUES inserts a row with no listed columns.
        if (args.isEmpty()) {
            sql = head + quote(getTableName()) + " DEFAULT VALUES";
        } else {
            sql = head + quote(getTableName()) + " (" + columns + ") VALUES (" + marks + ")";
        }
        return execute(sql, args.toArray());
    }
}
