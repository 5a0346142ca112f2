/*
 * Row model for the global data table: an int primary key _id and a text _value column, both
 * declared through @Column.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

public class GlobalDataDBModelTable extends DBModel{
    @Column(primaryKey = true) private int _id;
    @Column(columnType = "text") private String _value;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public Pattern getTableNamePattern() {
        // The pattern matches the exact table name and is compiled again on every call.
        return Pattern.compile("(table_global_data)");
    }

    @Override
    public String getTableName() {
        return "table_global_data";
    }
}
