/*
 * Accumulates where, order, limit and offset on the handler, and find() assembles one SELECT from
 * them over the model's columns of the storage's table. The settings persist on the handler, so
 * repeated find() calls run the same query.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SELECT builder: where, order, limit and offset chain on one handler, find() runs it.
 */
public class QueryHandler extends DataHandler {

    private String whereClause;
    private Object[] whereArgs;
    private String order;
    private Integer limit;
    private Integer offset;

    public QueryHandler(DBModelStorage<? extends DBModel> storage) {
        super(storage);
    }

    public QueryHandler where(String whereClause, Object[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        return this;
    }

    public QueryHandler order(String order) {
        this.order = order;
        return this;
    }

    public QueryHandler offset(int offset) {
        this.offset = offset;
        return this;
    }

    public QueryHandler limit(int limit) {
        this.limit = limit;
        return this;
    }

    public <T> List<T> find() {
        String columns = getDBModel().getQueryAllColumns();
        // An empty column list from the model selects every column.
        if (StringUtils.isEmpty(columns)) {
            columns = "*";
        }
        StringBuilder sql = new StringBuilder(DBStorageExecutorDef.SELECT).append(columns)
                .append(DBStorageExecutorDef.FROM).append(quote(getTableName()));
        List<Object> args = new ArrayList<>();
        // Bind values are added in the order their ? marks appear: where values, then limit, then
        // offset; where values given without a clause are dropped.
        if (whereClause != null) {
            sql.append(DBStorageExecutorDef.WHERE).append(whereClause);
            if (whereArgs != null) {
                args.addAll(Arrays.asList(whereArgs));
            }
        }
        if (order != null) {
            sql.append(DBStorageExecutorDef.ORDER_BY).append(order);
        }
        // Example: limit(10).offset(20) gives LIMIT ? OFFSET ? bound to 10 and 20; offset(20)
        // alone binds -1 for the limit, since OFFSET needs a LIMIT before it and SQLite reads a
        // negative limit as none.
        if (limit != null || offset != null) {
            sql.append(DBStorageExecutorDef.LIMIT).append("?");
            args.add(limit != null ? limit : -1);
            if (offset != null) {
                sql.append(" OFFSET ?");
                args.add(offset);
            }
        }
        return query(sql.toString(), args.toArray());
    }

    public <T> T findFirst() {
        // The limit of 1 stays set on this handler for any later find(); an existing limit is
        // kept, so limit(5).findFirst() fetches up to five and returns the first, or null when
        // none match.
        if (limit == null) {
            limit(1);
        }
        List<T> list = find();
        return list.isEmpty() ? null : list.get(0);
    }
}
