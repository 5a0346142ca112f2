package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.Arrays;
import java.util.List;

/**
 * Holds a where clause and its values, e.g. where("_id=?", 3), then finds, updates or deletes
 * the matching rows of the storage's table.
 */
public class WhereHandler extends DataHandler {

    private String whereClause;
    private Object[] whereArgs;

    public WhereHandler(DBModelStorage<? extends DBModel> storage) {
        super(storage);
    }

    /**
     * The first element is the clause with "?" marks, the others are its values.
     */
    public WhereHandler where(Object[] whereArgs) {
        if (whereArgs != null && whereArgs.length > 0) {
            this.whereClause = String.valueOf(whereArgs[0]);
            this.whereArgs = Arrays.copyOfRange(whereArgs, 1, whereArgs.length);
        }
        return this;
    }

    public QueryHandler query() {
        return new QueryHandler(storage).where(whereClause, whereArgs);
    }

    public <T> List<T> find() {
        return query().find();
    }

    public <T> T findFirst() {
        return query().findFirst();
    }

    public boolean update(DBModel item) {
        return new UpdateHandler(storage).update(item, whereClause, whereArgs);
    }

    public boolean delete() {
        return new DeleterHandler(storage).delete(whereClause, whereArgs);
    }
}
