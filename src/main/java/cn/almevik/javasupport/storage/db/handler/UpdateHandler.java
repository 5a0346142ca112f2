/*
 * Builds UPDATE statements from a model's field values read by reflection. The one-argument form
 * turns the primary key fields into an AND-joined where clause and hands it to the three-argument
 * form, which writes the SET list from the other fields, appends the where clause and runs the
 * statement.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UPDATE of the rows matching a where clause, or, without one, of the row with the item's
 * primary key.
 */
public class UpdateHandler extends DataHandler {

    public UpdateHandler(DBModelStorage<? extends DBModel> storage) {
        super(storage);
    }

    /**
     * Matches the row by the item's primary key columns; with no primary key every row is updated.
     */
    public boolean update(DBModel item) {
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Example: key fields id=5 and type=2 give "id"=? AND "type"=? with args [5, 2]. A key
        // that cannot be read fails the whole update, because a partial key would match more rows.
        for (Field field : getTableFields()) {
            if (!isPrimaryKey(field)) {
                continue;
            }
            try {
                args.add(toBindValue(field.get(item)));
            } catch (IllegalAccessException e) {
                return false;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(quote(field.getName())).append("=?");
        }
        return update(item, where.length() > 0 ? where.toString() : null, args.toArray());
    }

    /**
     * Sets every non-key column that is in the model's select columns.
     */
    public boolean update(DBModel item, String whereClause, Object[] whereArgs) {
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field field : getTableFields()) {
            // Key columns never go into SET, and neither do fields outside the model's select
            // columns.
            if (isPrimaryKey(field) || !item.isInSelectColumns(field.getName())) {
                continue;
            }
            try {
                args.add(toBindValue(field.get(item)));
            } catch (IllegalAccessException e) {
                continue;
            }
            if (set.length() > 0) {
                set.append(",");
            }
            set.append(quote(field.getName())).append("=?");
        }
        // With nothing to set, no SQL runs and the result is false.
        if (set.length() == 0) {
            return false;
        }
        StringBuilder sql = new StringBuilder(DBStorageExecutorDef.UPDATE).append(quote(getTableName()))
                .append(DBStorageExecutorDef.SET).append(set);
        // SET values come first in args, then the where values, matching the order of the ? marks;
        // for an item with name "a" and id 5 that is SET "name"=? WHERE "id"=? bound to ["a", 5].
        if (whereClause != null) {
            sql.append(DBStorageExecutorDef.WHERE).append(whereClause);
            if (whereArgs != null) {
                args.addAll(Arrays.asList(whereArgs));
            }
        }
        return execute(sql.toString(), args.toArray());
    }
}
