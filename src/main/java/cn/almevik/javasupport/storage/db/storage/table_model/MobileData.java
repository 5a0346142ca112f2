/*
 * A table model of int-keyed text values stored in table_mobile_data, with plain getters and
 * setters for its two columns.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * Key/value rows about the current mobile user; key is one of MobileDataStorage's constants.
 */
public class MobileData extends DBModel {
    /**
     * The primary key column, so UpdateHandler's key-based update matches rows on it and never
     * writes it in SET.
     */
    @Column(primaryKey = true) private int key;
    @Column(columnType = "text") private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Pattern getTableNamePattern() {
        // The pattern matches exactly the name getTableName returns, as one group, and is compiled
        // again on each call.
        return Pattern.compile("(table_mobile_data)");
    }

    @Override
    public String getTableName() {
        return "table_mobile_data";
    }
}
