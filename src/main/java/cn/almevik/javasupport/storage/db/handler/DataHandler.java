/*
 * Base for handlers that build SQL over one storage's table and turn result rows back into models.
 * Fields come from a per-class reflective cache, filtered to those the model reports as columns.
 * On write, each value is converted by toBindValue and passed as a parameter to
 * storage.executeSQL. On read, each row map from storage.queryForMapList is copied into a new
 * model instance through setValue. Subclasses supply the SQL text and use getColumnValues, execute
 * and query.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.storage.db.utils.ReflectionUtils;
import cn.almevik.javasupport.utils.SQLLogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the SQL handlers: one handler works on the table of one storage. Values always go to
 * the database as bound parameters.
 */
public class DataHandler {

    /**
     * Shared by all handlers and threads. Two threads may both build the list for one class; the
     * later put replaces it with an equal list.
     */
    private static final Map<String, List<Field>> SUPPORTED_FIELDS = new ConcurrentHashMap<>();

    protected final DBModelStorage<? extends DBModel> storage;

    public DataHandler(DBModelStorage<? extends DBModel> storage) {
        this.storage = storage;
    }

    /**
     * Storable fields of the class, subclass fields first; cached per class name.
     */
    public static List<Field> getSupportedFields(String className) throws ClassNotFoundException {
        List<Field> fields = SUPPORTED_FIELDS.get(className);
        if (fields == null) {
            List<Field> list = new ArrayList<>();
            // Fields are made accessible once here, so private fields can later be read and set
            // without repeating it per call.
            ReflectionUtils.recursiveDBSupportedFields(Class.forName(className), list);
            for (Field field : list) {
                field.setAccessible(true);
            }
            // Unmodifiable because the same cached list is handed to every caller.
            fields = Collections.unmodifiableList(list);
            SUPPORTED_FIELDS.put(className, fields);
        }
        return fields;
    }

    protected String getTableName() {
        return storage.getTableName();
    }

    protected DBModel getDBModel() {
        return storage.getDBModel();
    }

    protected static String quote(String name) {
        // Double quotes are SQLite identifier quoting, so a column or table name that is a keyword
        // still works in SQL.
        return "\"" + name + "\"";
    }

    protected List<Field> getTableFields() {
        List<Field> result = new ArrayList<>();
        try {
            // Keeps only fields the model reports as columns; a class that cannot be loaded is
            // logged and gives an empty list.
            for (Field field : getSupportedFields(getDBModel().getClass().getName())) {
                if (getDBModel().isColumnInTable(field.getName())) {
                    result.add(field);
                }
            }
        } catch (ClassNotFoundException e) {
            SQLLogUtils.logE(e);
        }
        return result;
    }

    /**
     * Column name to bind value for each of the item's fields that has a column in the table.
     */
    protected Map<String, Object> getColumnValues(DBModel item) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : getTableFields()) {
            try {
                // Keys are field names used as column names. LinkedHashMap keeps field order so
                // subclasses can line up columns and values; a field that cannot be read is logged
                // and left out.
                values.put(field.getName(), toBindValue(field.get(item)));
            } catch (IllegalAccessException e) {
                SQLLogUtils.logE(e);
            }
        }
        return values;
    }

    protected static boolean isPrimaryKey(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.primaryKey();
    }

    protected static boolean isAutoIncrease(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.autoIncrease();
    }

    /**
     * Values are bound as text, as the executor binds query values: columns declared without a
     * type then hold text that matches a "col=?" value. Dates become their milliseconds.
     */
    protected static Object toBindValue(Object value) {
        // byte[] passes through so blobs bind as bytes, and null stays null so it binds as SQL
        // NULL.
        if (value == null || value instanceof byte[]) {
            return value;
        } else if (value instanceof Date) {
            // For example, a Date 1500 ms after the epoch binds as "1500"; an Integer 42 binds as
            // "42".
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    protected boolean execute(String sql, Object[] args) {
        if (args != null) {
            // The arguments are converted into a new array, so the caller's array is left
            // unchanged.
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = toBindValue(args[i]);
            }
            args = values;
        }
        SQLLogUtils.logD("[" + getClass().getSimpleName() + "] sql :" + sql + " / args :" + Arrays.toString(args));
        return storage.executeSQL(sql, args);
    }

    /**
     * Runs the query and builds one model of the storage's class per row.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> query(String sql, Object[] args) {
        SQLLogUtils.logD("[" + getClass().getSimpleName() + "] sql :" + sql + " / args :" + Arrays.toString(args));
        List<T> result = new ArrayList<>();
        List<Map<String, String>> rows = storage.queryForMapList(sql, args);
        // A null result from the storage is treated as no rows.
        if (rows == null) {
            return result;
        }
        // The field list is built once for all rows instead of once per row.
        List<Field> fields = getTableFields();
        Class<? extends DBModel> modelClass = getDBModel().getClass();
        for (Map<String, String> row : rows) {
            try {
                DBModel model = ReflectionUtils.createInstanceFromClass(modelClass);
                for (Field field : fields) {
                    // A field whose column is absent from the row keeps the value it got when the
                    // instance was created.
                    if (row.containsKey(field.getName())) {
                        setValue(model, field, row.get(field.getName()));
                    }
                }
                result.add((T) model);
            } catch (Exception e) {
                SQLLogUtils.logE(e);
            }
        }
        return result;
    }

    private static void setValue(DBModel model, Field field, String value) throws IllegalAccessException {
        Class<?> type = field.getType();
        // A null value clears an object field; primitive fields fall through to the defaults
        // below, such as 0d for double.
        if (value == null && !type.isPrimitive()) {
            field.set(model, null);
        } else if (type == double.class || type == Double.class) {
            field.set(model, value == null ? 0d : Double.parseDouble(value));
        } else if (type == float.class || type == Float.class) {
            field.set(model, value == null ? 0f : Float.parseFloat(value));
        } else if (type == short.class || type == Short.class) {
            field.set(model, value == null ? (short) 0 : Short.parseShort(value));
        } else if (type == char.class || type == Character.class) {
            // For example, "abc" gives 'a', while an empty or null value gives a space.
            field.set(model, value == null || value.isEmpty() ? ' ' : value.charAt(0));
        } else if (type == Date.class) {
            field.set(model, new Date(Long.parseLong(value)));
        } else if (type == Integer.class) {
            field.set(model, Integer.valueOf(value));
        } else if (type == Long.class) {
            field.set(model, Long.valueOf(value));
        } else if (type == byte[].class) {
            field.set(model, value.getBytes());
        } else {
            // Every type not matched above, such as int, long, boolean or String, is handed to
            // ReflectionUtils.setSupportedValueByReflection.
            ReflectionUtils.setSupportedValueByReflection(model, field, value);
        }
    }
}
