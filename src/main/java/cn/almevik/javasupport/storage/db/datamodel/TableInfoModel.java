/*
 * Plain holder describing one table for schema comparison: name and class are set through setters,
 * and columns are kept in the order addColumnModel receives them.
 */
package cn.almevik.javasupport.storage.db.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's name, model class and column list, used to compare schemas on upgrade.
 */
public class TableInfoModel {

    private String tableName;

    private String className;

    /**
     * Created with the object, so it is never null; getColumnModels returns this same list, so
     * callers' changes alter the model.
     */
    private final List<ColumnInfoModel> columnModels = new ArrayList<>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ColumnInfoModel> getColumnModels() {
        return columnModels;
    }

    public void addColumnModel(ColumnInfoModel columnModel) {
        columnModels.add(columnModel);
    }
}
