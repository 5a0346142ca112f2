package cn.almevik.javasupport.storage.db.datamodel;

import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.typechange.BlobOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.BooleanOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.DateOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.DecimalOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.NumericOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.OrmChange;
import cn.almevik.javasupport.storage.db.datamodel.typechange.TextOrm;
import cn.almevik.javasupport.storage.db.handler.DataHandler;
import cn.almevik.javasupport.utils.SQLLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Columns come from getClass().getDeclaredFields(), so only fields declared directly on the
 * concrete subclass are turned into columns or values.
 */
public abstract class DBModel {

    /**
     * Maps table name to a map of column name to declared type, shared by every instance.
     * createTable fills it and isColumnInTable reads it lazily when an instance has no
     * tableColumns of its own.
     */
    private static Map<String,Map<String ,String >> databaseTableColumnsMap = new HashMap<>();

    /**
     * When this map has any entries, getQueryAllColumns selects only fields with a non-null entry
     * here; the stored value itself is never read.
     */
    private Map<String ,String > displayColumns = new HashMap<>();

    /**
     * Any field with a non-null entry here is selected inside MAX(...) by getQueryAllColumns.
     */
    private Map<String ,Boolean > max = new HashMap<>();

    /**
     * Maps a field name to the alias written after AS in getQueryAllColumns.
     */
    private Map<String,String> asFieldAndColumns = new HashMap<>();

    /**
     * Raw SQL fragments appended verbatim, each after a comma, at the end of the select list built
     * by getQueryAllColumns.
     */
    private List<String> columnClauses = new ArrayList<>();

    /**
     * This instance's copy of the live table's column map, set by createTable or copied from the
     * static cache on first use. Null means no info, and isColumnInTable then accepts every
     * column.
     */
    private Map<String ,String > tableColumns;

    /**
     * 查询总数 - totalCount
     */
    @Column(ignore = true)
    int totalCount;

    /**
     * When non-null, only the field names listed here go into getUpdateClause; null means all
     * fields do.
     */
    @Column(ignore = true)
    private String[] selectColumns;

    /**
     * Ordered Java-to-column type rules: convertFieldToColumnModel takes the first non-null
     * result, so a rule earlier in the array wins over a later one for the same type.
     */
    private OrmChange[] typeChangeRules = new OrmChange[]{
            new NumericOrm(),
            new TextOrm(),
            new BooleanOrm(),
            new DecimalOrm(),
            new DateOrm(),
            new BlobOrm(),
    };

    /**
     * The cache is refreshed only when the statement reports success, so a failed create leaves
     * any earlier cached columns in place.
     */
    public void createTable(DBStorageExecutorDef executor){
        String createTableSql = getCreateTableSql();
        boolean executeSQL = executor.executeSQL(createTableSql, null);
        SQLLogUtils.logD("[DBModel createTable] createTableSql :"+createTableSql+" / isSuccess :"+executeSQL);
        if (executeSQL) {
            // Columns are read back from the database rather than taken from the fields, because
            // IF NOT EXISTS leaves an existing table with its older column set.
            tableColumns = getTableColumns(executor);
            databaseTableColumnsMap.put(getTableName(),tableColumns);
        }
    }

    /**
     * Each name is wrapped in single quotes and the definitions follow HashMap order, not field
     * order. For example, fields id and name could give CREATE TABLE IF NOT EXISTS 't' ('name'
     * varchar(64),'id' integer).
     */
    private String getCreateTableSql() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("CREATE TABLE IF NOT EXISTS ");
        buffer.append("'").append(getTableName()).append("'");
        buffer.append(" (");
        Map<String, String> maps = getCreateTableKeyValues();
        Set<String> columns = maps.keySet();
        for (String column : columns) {
            String columnType = maps.get(column);
            buffer.append("'").append(column).append("' ").append(columnType).append(",");
        }
        // Removes the comma the loop leaves after the last column definition before the list is
        // closed.
        buffer = new StringBuilder(StringUtils.cutEnd(buffer.toString(), ","));
        buffer.append(")");
        return buffer.toString();
    }

    private Map<String, String> getCreateTableKeyValues() {
        Map<String, String> map = new HashMap<>();
        Field[] fields = this.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                // A field marked ignore produces no column; an unannotated field keeps the
                // defaults set just below.
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String tName = field.getName();
                String columnType = null;
                if (type == String.class) {
                    columnType = "varchar(64)";
                } else if (type == int.class || type == long.class) {
                    columnType = "integer";
                }
                boolean nullable = true;
                boolean unique = false;
                boolean primaryKey = false;
                boolean autoIncrease = false;
                String defaultValue = null;
                if (column != null) {
                    nullable = column.nullable();
                    unique = column.unique();
                    primaryKey = column.primaryKey();
                    autoIncrease = column.autoIncrease();
                    defaultValue = column.defaultValue();
                    String mColumnType = column.columnType();
                    // A non-blank columnType in the annotation replaces the type inferred from the
                    // Java type.
                    if (StringUtils.notStrictNullOrEmpty(mColumnType)) {
                        columnType = mColumnType;
                    }
                }

                StringBuilder typeBuffer = new StringBuilder(StringUtils.getNotNullString(columnType));
                if (primaryKey) {
                    typeBuffer.append(" PRIMARY KEY");
                }
                if (autoIncrease) {
                    typeBuffer.append(" AUTOINCREMENT");
                }
                if (!nullable) {
                    typeBuffer.append(" NOT NULL");
                }
                if (unique) {
                    typeBuffer.append(" UNIQUE");
                }
                // The default is appended as written, so a text default needs its quotes inside
                // the annotation value.
                if (!StringUtils.isEmpty(defaultValue)) {
                    typeBuffer.append(" DEFAULT ").append(defaultValue);
                }
                map.put(tName, typeBuffer.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private Map<String, String> getTableColumns(DBStorageExecutorDef executor) {
        StringBuilder buffer = new StringBuilder();
        Map<String, String> tableColumns = new HashMap<>();
        buffer.append("PRAGMA ");
        buffer.append("table_info");
        buffer.append("('").append(getTableName()).append("'").append(")");
        SQLLogUtils.logD("[DBModel getTableColumns] sql :"+buffer);
        List<Map<String, String>> datas = executor.queryForMapList(buffer.toString(), null);
        for (Map<String, String> data : datas) {
            String column = null;
            String type = null;
            Set<String> keys = data.keySet();
            for (String key : keys) {
                if ("name".equals(key)) {
                    column = data.get(key);
                } else if ("type".equals(key)) {
                    type = data.get(key);
                }
            }
            if (column != null && type != null) {
                tableColumns.put(column, type);
            }
        }
        return tableColumns;
    }

    /**
     * Returns the middle of an INSERT, with no opening "(" and no closing ")", so the caller must
     * add both. For example, fields a="1" and b="" give 'a','b') VALUES ('1',NULL. The _id column
     * is left out so the database assigns it, and fields absent from the known table columns are
     * dropped.
     */
    public String getInsertClause() {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        Map<String, String> keyValues = getObjectColumnFieldKeyValueMap();
        Set<String> columnNames = keyValues.keySet();
        for (String columnName : columnNames) {
            String columnValue = keyValues.get(columnName);
            if ("_id".equals(columnName)) {
                continue;
            }
            if (!isColumnInTable(columnName)) {
                continue;
            }
            keyList.add(columnName);
            // Values that StringUtils.isEmpty reports as empty are written as unquoted NULL; every
            // other value is escaped and single-quoted.
            if (StringUtils.isEmpty(columnValue)) {
                valueList.add("NULL");
            } else {
                valueList.add("'" + StringUtils.escape(columnValue) + "'");
            }
        }


        StringBuilder buffer = new StringBuilder();
        // Keys and values were added in the same loop pass, so the two lists line up position by
        // position.
        int index = 0;
        for (String key : keyList) {
            if (index != 0) {
                buffer.append(",");
            }
            buffer.append("'").append(key).append("'");
            index++;
        }

        index = 0;
        buffer.append(") VALUES (");
        for (String value : valueList) {
            if (index != 0) {
                buffer.append(",");
            }
            buffer.append(value);
            index++;
        }
        return buffer.toString();
    }

    /**
     * Builds a SET list such as 'a'='1','b'=NULL, limited by selectColumns. Unlike
     * getInsertClause, it neither skips _id nor checks the table's columns, and only a null value,
     * not an empty string, becomes NULL.
     */
    public String getUpdateClause() {
        StringBuilder buffer = new StringBuilder();
        Map<String, String> keyValues = getObjectFieldKeyValueMapInSelectColumns();
        Set<String> columnNames = keyValues.keySet();
        for (String columnName : columnNames) {
            String columnValue = keyValues.get(columnName);
            if (columnValue == null) {
                buffer.append("'").append(columnName).append("'").append("=").append("NULL").append(",");
            } else {
                buffer.append("'").append(columnName).append("'").append("=").append("'").append(StringUtils.escape(columnValue)).append("'").append(",");
            }
        }
        String sql = StringUtils.cutEnd(buffer.toString(), ",");
        return sql;
    }

    /**
     * Returns true when the column is in the known table info, and also when no info exists for
     * this table, so an unknown table accepts every column. It returns false only when the info is
     * known and lacks the column.
     */
    public boolean isColumnInTable(String column){
        if (tableColumns==null){
            tableColumns = databaseTableColumnsMap.get(getTableName());
        }
        if (tableColumns !=null && tableColumns.get(column)!=null){
            return true;
        }else {
            return tableColumns==null;
        }
    }

    /**
     * Maps field name to its value as a string, but only for String, int, long, double and float
     * fields. Fields of other types, such as boolean, never reach inserts or selects. A null
     * String stays null, and primitives become text such as "0".
     */
    private Map<String, String> getObjectColumnFieldKeyValueMap() {
        Map<String, String> map = new HashMap<>();
        Field[] fields = this.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // Needed so field.get(this) can read private fields declared on the subclass.
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                Object value = field.get(this);
                if (type == String.class || type == int.class || type == long.class || type == double.class || type == float.class) {
                    if (value == null) {
                        map.put(name, null);
                    } else {
                        map.put(name, String.valueOf(value));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same field-to-string conversion as getObjectColumnFieldKeyValueMap, but filtered through
     * isInSelectColumns; it feeds getUpdateClause.
     */
    private Map<String, String> getObjectFieldKeyValueMapInSelectColumns() {
        Map<String, String> map = new HashMap<>();
        Field[] fields = this.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                Object value = field.get(this);
                if (!isInSelectColumns(name)) {
                    continue;
                }
                if (type == String.class || type == int.class || type == long.class || type == double.class || type == float.class) {
                    if (value == null) {
                        map.put(name, null);
                    } else {
                        map.put(name, String.valueOf(value));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Builds the select list as 'table'.'field' for each supported field that passes
     * isColumnInTable and the displayColumns filter, adding aliases or MAX wrappers. For example,
     * table t with fields id and name and alias name→n gives 't'.'id','t'.'name' AS 'n', in map
     * order.
     */
    public String getQueryAllColumns() {
        StringBuilder builder = new StringBuilder();
        String tableName = getTableName();
        Map<String, String> tableFields = getObjectColumnFieldKeyValueMap();
        Set<String> keys = tableFields.keySet();
        for (String var : keys) {
            String value = tableFields.get(var);
            if (!isColumnInTable(var)) {
                continue;
            }
            // An empty displayColumns map means no filtering, so every remaining field is
            // selected.
            if (displayColumns.size() > 0) {
                if (displayColumns.get(var) == null) {
                    continue;
                }
            }
            String asColumn = asFieldAndColumns.get(var);
            if (max.get(var)!=null){
                if (asColumn==null){
                    builder.append(",").append("MAX('").append(tableName + "'.'" + var).append("')").append(" AS '").append(asColumn).append("'");
                }else {
                    builder.append(",").append("MAX('").append(tableName + "'.'" + var).append("')").append(" AS '").append(var).append("'");
                }
            }else {
                builder.append(",").append("'").append(tableName).append("'.'").append(var).append("'");
                if (asColumn != null) {
                    builder.append(" AS '").append(asColumn).append("'");
                }
            }
        }
        // Extra clauses go after all field columns, whatever filters applied to the fields.
        if (columnClauses.size()>0){
            for (String clauses : columnClauses) {
                builder.append(",").append(clauses);
            }
        }
        String sql = builder.toString();
        // Every entry, including the extra clauses, starts with a comma, so only the leading one
        // is cut.
        return StringUtils.cutHead(sql, ",");
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A null selectColumns or a null key means no restriction. Otherwise the match is exact and
     * case-sensitive against each listed name.
     */
    public boolean isInSelectColumns(String key){
        if (selectColumns!=null && key!=null){
            for (String selectColumn : selectColumns) {
                if (key.equals(selectColumn)){
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Migration runs only when needUpgrade reports a difference; the version numbers are used only
     * by doUpgrade to pick renamed or ignored columns.
     */
    public void upgrade(DBStorageExecutorDef executor, int oldVersion, int newVersion) throws ClassNotFoundException {
        TableInfoModel oldTableInfoModel = findPragmaTableInfo(executor);
        // 新表的信息获取
        TableInfoModel newTableInfoModel = getTableInfoModel();
        if (needUpgrade(newTableInfoModel, oldTableInfoModel)) {
            doUpgrade(executor, oldTableInfoModel, newTableInfoModel, oldVersion, newVersion);
        }
    }

    /**
     * createTableSQL is built before the column list is filtered, so the new table gets every
     * model column. Only columns that also existed in the old table, under their current name or a
     * matching old name, are copied across.
     */
    public void doUpgrade(DBStorageExecutorDef executor, TableInfoModel oldTableInfoModel,
                          TableInfoModel newTableInfoModel, int oldVersion, int newVersion) {
        Map<String, ColumnInfoModel> oldColumns = convertToMap(oldTableInfoModel.getColumnModels());

        String alterToTempTableSQL = generateAlterToTempTableSQL(oldTableInfoModel.getTableName());
        String createTableSQL = generateCreateTableSQL(newTableInfoModel);

        // 这里进行一下兼容，如果在之前的列已经存在
        List<ColumnInfoModel> filterColumns = new ArrayList<>();
        for (ColumnInfoModel newColumnModel : newTableInfoModel.getColumnModels()) {
            // A column whose ignoreMigrateOldVersion equals the version being upgraded from is
            // created but not copied.
            if (newColumnModel.getIgnoreMigrateOldVersion() == oldVersion) {
                // 忽略该列升级
                continue;
            }
            String name = newColumnModel.getColumnName();
            // When upgrading from the version recorded in oldColumnVersion, the column is looked
            // up under oldColumnName, if that name is non-empty.
            if (oldVersion == newColumnModel.getOldColumnVersion()) {
                if (!StringUtils.isEmpty(newColumnModel.getOldColumnName())) {
                    name = newColumnModel.getOldColumnName();
                }
            }
            // Also checks the backquoted form, which matches old column names stored with
            // backquotes.
            if (oldColumns.get(name) != null || oldColumns.get("`" + name + "`") != null) {
                filterColumns.add(newColumnModel);
            }
        }
        // Changes the caller's model in place; from here on it describes only the columns to copy.
        newTableInfoModel.getColumnModels().clear();
        newTableInfoModel.getColumnModels().addAll(filterColumns);

        // Returns null when no columns survive the filter, and the loop below skips null
        // statements.
        String dataMigrationSQL = generateDataMigrationSQL(newTableInfoModel, oldVersion, newVersion);
        String dropTempTableSQL = generateDropTempTableSQL(oldTableInfoModel.getTableName());
        // The order is required: the rename frees the table name for the create, and the temp
        // table may be dropped only after the copy reads from it.
        executor.beginTransaction();
        try {
            String[] sqls;
            sqls = new String[]{
                    alterToTempTableSQL,
                    createTableSQL,
                    dataMigrationSQL,
                    dropTempTableSQL,
            };
            SQLLogUtils.logD("[table] - upgrade >> " + Arrays.toString(sqls));
            boolean allSuccess = true;
            for (String sql : sqls) {
                // The first statement that reports failure stops the run, and the transaction is
                // then not marked successful.
                if (sql != null && !executor.executeSQL(sql, null)) {
                    allSuccess = false;
                    break;
                }
            }
            if (allSuccess) {
                executor.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // 如果出现升级失败的情况，直接把原先的表删除
            String[] sqls = new String[]{
                    generateDropTableSQL(oldTableInfoModel.getTableName()),
            };
            SQLLogUtils.logD("[table] - upgrade exception - drop table >> " + Arrays.toString(sqls));
            for (String sql : sqls) {
                executor.executeSQL(sql,null);
            }
            // The transaction is marked successful here so that the drop is kept when it ends.
            executor.setTransactionSuccessful();
        } finally {
            executor.endTransaction();
        }

    }

    /**
     * Builds "insert into t(a, b) select a, b from t_temp" with unquoted names. For example, if
     * column b has oldColumnName x and oldColumnVersion 2, upgrading from 2 gives "insert into
     * t(a, b) select a, x from t_temp". An empty column list gives null.
     */
    protected String generateDataMigrationSQL(TableInfoModel tableInfoModel, int oldVersion, int newVersion) {
        String oldTableName = tableInfoModel.getTableName();
        List<ColumnInfoModel> columnModels = tableInfoModel.getColumnModels();
        if (columnModels.isEmpty()) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("insert into ").append(oldTableName).append("(");
        // The flag turns true after the first name is written, so commas go only between entries.
        boolean isFirst = false;
        for (ColumnInfoModel columnModel : columnModels) {
            if (isFirst) {
                buffer.append(", ");
            }
            buffer.append(columnModel.getColumnName());
            isFirst = true;
        }
        buffer.append(") ");
        buffer.append("select ");
        isFirst = false;
        for (ColumnInfoModel columnModel : columnModels) {
            if (isFirst) {
                buffer.append(", ");
            }
            // A column takes its old name in the select only when both the version matches and
            // oldColumnName is non-empty.
            if (oldVersion == columnModel.getOldColumnVersion()) {
                if (!StringUtils.isEmpty(columnModel.getOldColumnName())) {
                    buffer.append(columnModel.getOldColumnName());
                } else {
                    buffer.append(columnModel.getColumnName());
                }
            } else {
                buffer.append(columnModel.getColumnName());
            }
            isFirst = true;
        }
        buffer.append(" from ").append(getTempTableName(oldTableName));

        return buffer.toString();
    }

    protected String generateDropTempTableSQL(String tableName) {
        return generateDropTableSQL(getTempTableName(tableName));
    }

    protected String generateDropTableSQL(String tableName) {
        return "drop table if exists " + tableName;
    }

    /**
     * Renames, for example, table user to user_temp, the name that generateDataMigrationSQL reads
     * from and generateDropTempTableSQL removes.
     */
    protected String generateAlterToTempTableSQL(String tableName) {
        return "alter table " + tableName + " rename to " + getTempTableName(tableName);
    }

    protected String getTempTableName(String tableName) {
        return tableName + "_temp";
    }

    protected String generateCreateTableSQL(TableInfoModel tableInfoModel) {
        return generateCreateTableSQL(tableInfoModel.getTableName(), tableInfoModel.getColumnModels(), false);
    }

    /**
     * Builds an unquoted create table statement. With isIDColumn set, an id integer primary key
     * autoincrement column comes first. Constraints follow in the order primary key,
     * autoincrement, not null, unique, default.
     */
    protected String generateCreateTableSQL(String tableName, List<ColumnInfoModel> columnModels, boolean isIDColumn) {
        StringBuilder createTableSqlBuffer = null;

        createTableSqlBuffer = new StringBuilder("create table ");
        createTableSqlBuffer.append(tableName)
                .append(" (");
        if (isIDColumn) {
            // id做特殊处理
            createTableSqlBuffer.append("id integer primary key autoincrement,");
        }
        // With an empty list, this deletes the last character written, which is the comma after
        // the id definition when isIDColumn is set.
        if (columnModels.size() == 0) {
            createTableSqlBuffer.deleteCharAt(createTableSqlBuffer.length() - 1);
        }
        boolean isFirst = false;
        for (ColumnInfoModel columnModel : columnModels) {
            // Columns flagged as id columns are skipped whether or not isIDColumn is set.
            if (columnModel.isIdColumn()) {
                // 如果是id,跳过本次循环，直接执行下次循环
                continue;
            }
            if (isFirst) {
                createTableSqlBuffer.append(", ");
            }
            createTableSqlBuffer.append(columnModel.getColumnName()).append(" ");
            createTableSqlBuffer.append(columnModel.getColumnType());
            // 是否设置为主键
            if (columnModel.isPrimaryKey()) {
                createTableSqlBuffer.append(" primary key");
            }
            // 是否设置允许自增
            if (columnModel.isAutoIncrease()) {
                createTableSqlBuffer.append(" autoincrement");
            }
            // 设置是否可以为空
            if (!columnModel.isNullable()) {
                createTableSqlBuffer.append(" not null");
            }
            // 设置是否唯一
            if (columnModel.isUnique()) {
                createTableSqlBuffer.append(" unique");
            }
            String defaultValue = columnModel.getDefaultValue();
            // 设置默认值
            if (!StringUtils.isEmpty(defaultValue)) {
                createTableSqlBuffer.append(" default ")
                        .append(defaultValue);
            }
            isFirst = true;

        }

        createTableSqlBuffer.append(")");
        return createTableSqlBuffer.toString();

    }

    /**
     * Rebuilds the live table as a TableInfoModel. notnull is inverted into nullable, pk is
     * parsed, unique comes from findUniqueColumns, and autoIncrease is not read. Quotes are
     * stripped from defaults, so a dflt_value of 'abc' becomes abc and can match an annotation
     * default of abc.
     */
    private TableInfoModel findPragmaTableInfo(DBStorageExecutorDef executor){

        List<String> uniqueColumns = findUniqueColumns(getTableName(), executor);
        TableInfoModel oldTableInfoModel = new TableInfoModel();
        oldTableInfoModel.setTableName(getTableName());

        String rawSql = "pragma table_info(" + getTableName() + ")";
        SQLLogUtils.logD("[DBModel findPragmaTableInfo] sql :"+rawSql);
        List<Map<String, String>> maps = executor.queryForMapList(rawSql, null);
        if (maps != null) {
            for (Map<String, String> oldValueInfo : maps) {
                ColumnInfoModel oldColumnModel = new ColumnInfoModel();
                String name = oldValueInfo.get("name");
                String type = oldValueInfo.get("type");
                boolean nullable = StringUtils.parseBoolean(oldValueInfo.get("notnull"), false);
                boolean nullable_ = !nullable;
                boolean primaryKey = StringUtils.parseBoolean(oldValueInfo.get("pk"), false);
                boolean unique = uniqueColumns.contains(name);
                String dfltValue = oldValueInfo.get("dflt_value");
                oldColumnModel.setColumnName(name);
                oldColumnModel.setColumnType(type);
                oldColumnModel.setIsNullable(nullable_);
                oldColumnModel.setIsUnique(unique);
                oldColumnModel.setPrimaryKey(primaryKey);
                if (dfltValue != null) {
                    // Every single quote is removed, including any inside the value itself.
                    dfltValue = dfltValue.replace("'", "");
                }
                oldColumnModel.setDefaultValue(dfltValue);
                oldTableInfoModel.addColumnModel(oldColumnModel);
            }
        }
        return oldTableInfoModel;
    }

    /**
     * 查询table的所有unique的列名
     * @param tableName 表名
     * @param executor 执行器
     * @return unique的列名
     */
    public static List<String> findUniqueColumns(String tableName, DBStorageExecutorDef executor){
        List<String> uniqueColumns = new ArrayList<>();
        String sql = "pragma index_list("+tableName+")";
        SQLLogUtils.logD("[DBModel findUniqueColumns] sql :"+sql);
        List<Map<String, String>> maps = executor.queryForMapList(sql, null);
        if (maps!=null){
            for (Map<String, String> col : maps) {
                if (StringUtils.parseInt(col.get("unique"), 0)==1){
                    String innerSql = "pragma index_info("+col.get("name")+")";
                    SQLLogUtils.logD("[DBModel findUniqueColumns] innersql:"+innerSql);
                    List<Map<String, String>> uniqueMaps = executor.queryForMapList(innerSql, null);
                    if (uniqueMaps!=null &&uniqueMaps.size()>0){
                        uniqueColumns.add(uniqueMaps.get(0).get("name"));
                    }
                }
            }
        }
        return uniqueColumns;
    }

    public abstract String getTableName();

    public abstract Pattern getTableNamePattern();

    /**
     * Columns come from DataHandler.getSupportedFields for this class's name, each converted by
     * convertFieldToColumnModel. The ClassNotFoundException in the signature comes from that
     * lookup.
     */
    public TableInfoModel getTableInfoModel() throws ClassNotFoundException {
        String tableName = getTableName();
        String packageClassName = getClass().getName();
        TableInfoModel tableInfoModel = new TableInfoModel();
        tableInfoModel.setTableName(tableName);
        tableInfoModel.setClassName(packageClassName);
        List<Field> supportFields = DataHandler.getSupportedFields(packageClassName);
        for (Field supportField : supportFields) {
            tableInfoModel.addColumnModel(convertFieldToColumnModel(supportField));
        }
        return tableInfoModel;
    }

    /**
     * Takes the union of column names from both models. Returns true if any name is missing on one
     * side, or if the primary key, nullable, unique, type or default differs. Type and default are
     * compared exactly after getNotNullString, so a case difference such as INTEGER versus integer
     * alone forces a migration. autoIncrease is not compared.
     */
    private boolean needUpgrade(TableInfoModel oldTableInfoModel,TableInfoModel newTableInfoModel) {
        Map<String, ColumnInfoModel> newColumns = convertToMap(newTableInfoModel.getColumnModels());
        Map<String, ColumnInfoModel> oldColumns = convertToMap(oldTableInfoModel.getColumnModels());
        boolean needUpgrade = false;
        Set<String> allKeySet = new HashSet<>();
        allKeySet.addAll(oldColumns.keySet());
        allKeySet.addAll(newColumns.keySet());
        ColumnInfoModel newColumnInfo;
        ColumnInfoModel oldColumnInfo;
        // 跟老数据比较新的数据，主要看看是否是字段类型、是否能为空、是否唯一、默认值，主键的修改
        for (String columnName : allKeySet) {
            newColumnInfo = newColumns.get(columnName);
            oldColumnInfo = oldColumns.get(columnName);
            if (newColumnInfo == null) {
                needUpgrade = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - add Column:" + columnName);
            } else if (oldColumnInfo == null) {
                needUpgrade = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - remove Column:" + columnName);
            } else {
                if (newColumnInfo.isPrimaryKey() != oldColumnInfo.isPrimaryKey() ||
                        newColumnInfo.isNullable() != oldColumnInfo.isNullable() ||
                        newColumnInfo.isUnique() != oldColumnInfo.isUnique() ||
                        !StringUtils.getNotNullString(newColumnInfo.getColumnType()).equals(StringUtils.getNotNullString(oldColumnInfo.getColumnType())) ||
                        !StringUtils.getNotNullString(newColumnInfo.getDefaultValue()).equals(StringUtils.getNotNullString(oldColumnInfo.getDefaultValue()))) {
                    needUpgrade = true;
                    SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                    SQLLogUtils.logD("[table] - {\"old\":" + newColumnInfo.toString() + ",\"new\":" + oldColumnInfo.toString());
                }
            }
        }
        return needUpgrade;
    }

    /**
     * 转换为map
     * @param columnModels 列
     * @return 转化后的map
     */
    private Map<String, ColumnInfoModel> convertToMap(List<ColumnInfoModel> columnModels) {
        // Keyed by column name; if two models share a name, the later one replaces the earlier.
        Map<String, ColumnInfoModel> map = new HashMap<>();
        for (ColumnInfoModel columnModel : columnModels) {
            map.put(columnModel.getColumnName(), columnModel);
        }
        return map;
    }

    /**
     * 将下面的成员变量转换为{@link ColumnInfoModel}对象
     *
     * @param field 成员变量
     * @return 转化后的对象
     */
    protected ColumnInfoModel convertFieldToColumnModel(Field field) {
        // Uses the runtime type name, for example int or java.lang.String, as the input to the
        // type rules.
        String javaType = field.getType().getName();
        String columnType = null;
        // If no rule matches and no annotation sets columnType, the column type stays null.
        for (OrmChange typeChangeRule : typeChangeRules) {
            columnType = typeChangeRule.object2Relation(javaType);
            if (columnType != null) {
                break;
            }
        }
        Column column = field.getAnnotation(Column.class);
        String name;
        boolean nullable = true;
        boolean unique = false;
        // Without an annotation the default is the empty string, which the create and comparison
        // code treat as no default.
        String defaultValue = "";
        boolean primaryKey = false;
        boolean autoIncrease = false;
        if (column != null) {
            nullable = column.nullable();
            unique = column.unique();
            defaultValue = column.defaultValue();
            primaryKey = column.primaryKey();
            autoIncrease = column.autoIncrease();
            String newColumnType = column.columnType();
            if (StringUtils.notStrictNullOrEmpty(newColumnType)) {
                columnType = newColumnType;
            }
        }
        name = field.getName();

        ColumnInfoModel columnInfoModel = new ColumnInfoModel();
        columnInfoModel.setColumnName(name);
        columnInfoModel.setColumnType(columnType);
        columnInfoModel.setAutoIncrease(autoIncrease);
        columnInfoModel.setPrimaryKey(primaryKey);
        columnInfoModel.setIsNullable(nullable);
        columnInfoModel.setIsUnique(unique);
        columnInfoModel.setDefaultValue(defaultValue);
        // The old name, old version and ignore version come only from the annotation; without one,
        // ColumnInfoModel keeps its own defaults for them.
        if (column != null) {
            columnInfoModel.setOldColumnName(column.oldColumnName());
            columnInfoModel.setOldColumnVersion(column.oldColumnVersion());
            columnInfoModel.setIgnoreMigrateOldVersion(column.ignoreMigrateOldVersion());
        }

        return columnInfoModel;
    }

}
