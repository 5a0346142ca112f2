/*
 * Row model for per-user key/value tables: an int primary key _id and a text _value column. The
 * uid is held in a field marked ignore, so it names the table but is not stored as a column.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

public class UserDataTable extends DBModel{
    @Column(primaryKey = true) private int _id;
    @Column(columnType = "text") private String _value;
    @Column(ignore = true) String uid;

    public UserDataTable() {

    }

    public UserDataTable(String uid) {
        this.uid = uid;
    }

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
    public String getTableName() {
        // Each uid gets its own table. With the no-argument constructor uid stays null, and Java
        // concatenation gives the name table_user_database_null.
        return "table_user_database_"+uid;
    }

    @Override
    public Pattern getTableNamePattern() {
        return null;
    }

}
