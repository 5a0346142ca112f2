/*
 * Mutable description of one table column: its quoted name, type, constraints, default value and
 * rename data. Setter order matters, because setDefaultValue reads the column type already stored.
 */
package cn.almevik.javasupport.storage.db.datamodel;

import cn.almevik.javasupport.utils.StringUtils;

public class ColumnInfoModel {

    private String columnName;

    private String columnType;

    private boolean isNullable = true;

    private boolean isUnique = false;

    private String defaultValue = "";

    private boolean primaryKey = false;

    private boolean autoIncrease = false;

    private String oldColumnName = null; //旧列名，如更新表结构时，有些列需要改名

    private int oldColumnVersion = 0;

    private int ignoreMigrateOldVersion = 0; //如果需要忽略迁移数据时的版本

    public String getColumnName() {
        return columnName;
    }

    /**
     * Stores the name wrapped in backticks, so "id" becomes "`id`"; getColumnName returns the
     * quoted form.
     */
    public void setColumnName(String columnName) {
        this.columnName = "`" + columnName + "`";
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public boolean isNullable() {
        return isNullable;
    }

    public void setIsNullable(boolean nullable) {
        this.isNullable = nullable;
    }

    /**
     * A primary key counts as unique whatever the stored flag says.
     */
    public boolean isUnique() {
        if (isPrimaryKey()) {
            return true;
        }
        return isUnique;
    }

    public void setIsUnique(boolean unique) {
        this.isUnique = unique;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * For text or varchar types, for example VARCHAR(20), a value abc is stored as 'abc' so SQL
     * reads it as a literal rather than a column name. An empty value is skipped there, keeping
     * the previous default, which starts as an empty string. Other types store the value
     * unchanged, and a null columnType also takes that branch.
     */
    public void setDefaultValue(String defaultValue) {
        if ("text".equalsIgnoreCase(columnType) || (columnType != null && columnType.toLowerCase().startsWith("varchar"))) { //文本类型，默认值需要加单引号，否则会被认为列名
            if (!StringUtils.isEmpty(defaultValue)) {
                this.defaultValue = "'" + defaultValue + "'";
            }
        } else {
            this.defaultValue = defaultValue;
        }
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public boolean isAutoIncrease() {
        return autoIncrease;
    }

    public void setAutoIncrease(boolean autoIncrease) {
        this.autoIncrease = autoIncrease;
    }

    public String getOldColumnName() {
        return oldColumnName;
    }

    /**
     * Also quoted with backticks, matching the form of getColumnName.
     */
    public void setOldColumnName(String oldColumnName) {
        this.oldColumnName = "`" + oldColumnName + "`";
    }

    public int getOldColumnVersion() {
        return oldColumnVersion;
    }

    public void setOldColumnVersion(int oldColumnVersion) {
        this.oldColumnVersion = oldColumnVersion;
    }

    public int getIgnoreMigrateOldVersion() {
        return ignoreMigrateOldVersion;
    }

    public void setIgnoreMigrateOldVersion(int ignoreMigrateOldVersion) {
        this.ignoreMigrateOldVersion = ignoreMigrateOldVersion;
    }

    /**
     * Matches both _id and id, case-insensitively.
     */
    public boolean isIdColumn() {
        //列名保存时带反引号
        return "`_id`".equalsIgnoreCase(columnName) || "`id`".equalsIgnoreCase(columnName);
    }

    /**
     * Prints the stored isUnique flag rather than the primary-key-adjusted isUnique() result, and
     * leaves out autoIncrease and the rename fields.
     */
    @Override
    public String toString() {
        return "{" +
                "\"columnName\":\"" + columnName + '\"' +
                ", \"columnType\":\"" + columnType + '\"' +
                ", \"isNullable\":\"" + isNullable + '\"' +
                ", \"isUnique\":\"" + isUnique + '\"' +
                ", \"defaultValue\":\"" + defaultValue + '\"' +
                ", \"primaryKey\":\"" + primaryKey + '\"' +
                '}';
    }
}
