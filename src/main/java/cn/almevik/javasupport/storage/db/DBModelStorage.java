/*
 * Typed table access that binds one DBModel to a database executor and creates the model's table
 * on construction. Its insert, update, delete and query operations each hand the work to a new
 * handler built around this storage. The query and where methods return that handler, so callers
 * can keep chaining conditions before running it.
 */
package cn.almevik.javasupport.storage.db;

import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.storage.db.handler.DeleterHandler;
import cn.almevik.javasupport.storage.db.handler.InsertHandler;
import cn.almevik.javasupport.storage.db.handler.QueryHandler;
import cn.almevik.javasupport.storage.db.handler.UpdateHandler;
import cn.almevik.javasupport.storage.db.handler.WhereHandler;

import java.util.List;

public class DBModelStorage<T extends DBModel> extends DBStorageExecutorProxy {

    T dBModel;

    public DBModelStorage(DBStorageExecutorDef db, T dBModel) {
        super(db);
        this.dBModel = dBModel;
        // A null model skips table creation, but getTableName would then throw a
        // NullPointerException.
        if (this.dBModel != null) {
            this.dBModel.createTable(db);
        }
    }

    public T getDBModel() {
        return dBModel;
    }

    public String getTableName() {
        return getDBModel().getTableName();
    }

    protected boolean insert(T item) {
        return new InsertHandler(this).insert(item);
    }

    protected boolean insertOrIgnore(T item) {
        return new InsertHandler(this).insertOrIgnore(item);
    }

    protected boolean insertOrReplace(T item) {
        return new InsertHandler(this).insertOrReplace(item);
    }

    protected boolean deleteAll() {
        return new DeleterHandler(this).deleteAll();
    }

    /**
     * Runs the delete on the given handler, so the conditions already set through where() decide
     * which rows are removed.
     */
    protected boolean delete(WhereHandler wh) {
        return wh.delete();
    }

    protected boolean update(T item) {
        return new UpdateHandler(this).update(item);
    }

    protected <T> List<T> find() {
        return new QueryHandler(this).find();
    }

    protected QueryHandler order(String order) {
        return new QueryHandler(this).order(order);
    }

    protected QueryHandler offset(int offset) {
        return new QueryHandler(this).offset(offset);
    }

    protected QueryHandler limit(int limit) {
        return new QueryHandler(this).limit(limit);
    }

    /**
     * Applies the arguments to a new handler and returns it for chaining, for example into
     * delete().
     */
    protected WhereHandler where(Object... whereArgs) {
        WhereHandler  whereHandler = new WhereHandler(this);
        whereHandler.where(whereArgs);
        return whereHandler;
    }
}
