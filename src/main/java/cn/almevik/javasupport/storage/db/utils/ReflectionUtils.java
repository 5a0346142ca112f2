/*
 * Reflection helpers for the database layer. They build instances of model classes, write string
 * data into fields converted to each field's type, and list which fields can be stored as columns.
 * createInstanceFromClass picks the constructor with the fewest parameters, fills each parameter
 * with a zero-like default, and recurses to build parameters of other object types.
 * setSupportedValueByReflection converts a string, then searches the class and its superclasses
 * for the named field. recursiveDBSupportedFields walks up the hierarchy to DBModel or Object,
 * collecting non-static fields of supported types not marked ignore.
 */
package cn.almevik.javasupport.storage.db.utils;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {
    /**
     * create instance from class
     */
    public static <T> T createInstanceFromClass(Class<T> clazz) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Constructor constructor = findBastSuitConstructor(clazz);
        T t = (T) constructor.newInstance(getBaseSuitConstructorParams(clazz, constructor));
        return t;
    }


    /**
     * @param object are used for set field
     * @param key    field's key
     * @param value  values from json or other format data
     */
    public static void setSupportedValueByReflection(Object object, Field key, String value) throws IllegalAccessException {
        Object supportedValue = getSupportedValue(key, value);
        // Conversion uses the field's declared type, but the lookup starts from the object's
        // runtime class, which may be a subclass of the class declaring key.
        setField(object.getClass(), object, key.getName(), supportedValue);
    }

    //recursive find superclass
    private static void setField(Class clazz, Object object, String key, Object value) throws IllegalAccessException {
        try {
            // Only fields declared on clazz itself are found here; on NoSuchFieldException the
            // search repeats one level up the hierarchy.
            Field finalField = clazz.getDeclaredField(key);
            // Lets private and package-private fields be written.
            finalField.setAccessible(true);
            finalField.set(object, value);
        } catch (NoSuchFieldException e) {
            setField(clazz.getSuperclass(), object, key, value);
        }
    }

    private static Object getSupportedValue(Field field, String value) {
        Class<?> type = field.getType();
        String name = type.getName();
        String typeName;
        // A primitive type name is lowercase, so its first letter is capitalised to fit the labels
        // below: int becomes Int, long becomes Long, boolean becomes Boolean. For classes the
        // simple name is used, e.g. Long or String.
        if (type.isPrimitive()) {
            typeName = StringUtils.firstLetterCapitalize(name);
        } else {
            typeName = type.getSimpleName();
        }

        if ("Boolean".equals(typeName)) {
            return StringUtils.parseBoolean(value, false);
        } else if ("Int".equals(typeName)) {
            return StringUtils.parseInt(value, 0);
        } else if ("Long".equals(typeName)) {
            return StringUtils.parseLong(value, 0L);
        } else if ("Date".equals(typeName)) {
            // A Date-typed field gets a long parsed from the text, the same as Long.
            return StringUtils.parseLong(value, 0L);
        } else {
            // Any other type, String included, receives the text unchanged.
            return value;
        }
    }


    /**
     * select the best suit constructor
     */
    private static Constructor findBastSuitConstructor(Class clazz) {
        Constructor[] constructors = clazz.getDeclaredConstructors();
        Map<Integer, Constructor> countMap = new HashMap<>();
        int min = Integer.MAX_VALUE;
        for (Constructor constructor : constructors) {
            Class[] parameterTypes = constructor.getParameterTypes();
            // Each constructor is scored by its parameter count, plus 10000 per parameter of the
            // class's own type, so a constructor needing an instance of itself is chosen only if
            // nothing else exists. Example: UserDataTable's () and (String uid) score 0 and 1, so
            // the no-argument one is picked.
            int count = parameterTypes.length;
            //create by recursion ,it need self-create
            for (Class parameterType : parameterTypes) {
                if (parameterType == clazz) {
                    count += 10000;
                }
            }
            // Only the first constructor seen for each score is kept, so a tie is settled by the
            // order getDeclaredConstructors returns, which Java does not specify.
            if (countMap.get(count) == null) {
                countMap.put(count, constructor);
            }
            if (count < min) {
                min = count;
            }
        }

        Constructor constructor = countMap.get(min);
        if (constructor != null) {
            // Allows private constructors to be invoked by newInstance.
            constructor.setAccessible(true);
        }
        return constructor;
    }


    /**
     * get constructor params
     */
    private static Object[] getBaseSuitConstructorParams(Class clazz, Constructor constructor) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Class[] parameterTypes = constructor.getParameterTypes();
        Object[] params = new Object[parameterTypes.length];

        for (int i = 0; i < parameterTypes.length; i++) {
            // Each argument depends only on its parameter type. clazz is passed along so a
            // parameter of the class being built can be told apart.
            params[i] = getInitParamsValue(clazz, parameterTypes[i]);
        }
        return params;
    }


    /**
     * back with default value by given classType
     */
    private static Object getInitParamsValue(Class clazz, Class classType) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        String className = classType.getName();
        // Primitive and boxed numeric types map to zero, char to a space, boolean to false, byte
        // arrays to an empty array, and String to empty text.
        if ("boolean".equals(className) || "java.lang.Boolean".equals(className))
            return false;
        if ("char".equals(className) || "java.lang.Character".equals(className))
            return ' ';
        if ("short".equals(className) || "java.lang.Short".equals(className))
            return (short) 0;
        if ("int".equals(className) || "java.lang.Integer".equals(className))
            return 0;
        if ("float".equals(className) || "java.lang.Float".equals(className))
            return Float.valueOf(0.0f);
        if ("double".equals(className) || "java.lang.Double".equals(className))
            return 0.0d;
        if ("long".equals(className) || "java.lang.Long".equals(className))
            return 0L;
        else if ("[B".equals(className) || "[java.lang.Byte".equals(className)) {
            return new byte[0];
        } else if ("java.lang.String".equals(className)) {
            return "";
        }

        // A parameter of the class being built gets null instead of recursing into itself. Any
        // other type is built recursively with the same constructor rules.
        if (clazz == classType)
            return null;
        return createInstanceFromClass(classType);
    }

    public static void recursiveDBSupportedFields(Class<?> clz, List<Field> fields) {
        // Stopping at DBModel keeps its own fields, and everything above it, out of the column
        // list.
        if (clz == DBModel.class || clz == Object.class)
            return;
        Field[] declaredFields = clz.getDeclaredFields();

        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                boolean db = true;
                Column column = field.getAnnotation(Column.class);
                // A field without @Column is included; with @Column it is included unless ignore
                // is true.
                if (column != null) {
                    db = !column.ignore();
                }
                if (db) {
                    // Static fields are skipped, as are types outside the supported list, such as
                    // collections or other model objects.
                    if (!Modifier.isStatic(field.getModifiers()) && isFieldTypeDBSupported(field.getType().getName())) {
                        fields.add(field);
                    }
                }
            }
        }
        // Subclass fields are added before superclass fields, so the list follows that walk up the
        // hierarchy.
        recursiveDBSupportedFields(clz.getSuperclass(), fields);
    }

    private static boolean isFieldTypeDBSupported(String fieldType) {
        // Compares JVM type names: primitives by keyword, objects by fully qualified name, and
        // byte[] by its array descriptor [B.
        return "boolean".equals(fieldType) || "java.lang.Boolean".equals(fieldType) ||
                "char".equals(fieldType) || "java.lang.Character".equals(fieldType) ||
                "short".equals(fieldType) || "java.lang.Short".equals(fieldType) ||
                "int".equals(fieldType) || "java.lang.Integer".equals(fieldType) ||
                "float".equals(fieldType) || "java.lang.Float".equals(fieldType) ||
                "double".equals(fieldType) || "java.lang.Double".equals(fieldType) ||
                "long".equals(fieldType) || "java.lang.Long".equals(fieldType) ||
                "[B".equals(fieldType) || "[java.lang.Byte".equals(fieldType) ||
                "java.lang.String".equals(fieldType) || "java.util.Date".equals(fieldType);
    }
}
