/*
 * Stores typed values in the private SharedPreferences file "shared_data", keyed by a nested class
 * and the name of one of its fields. initSPKeyPoolClass must be called first with a class whose
 * nested classes are the allowed groups, and ContextUtils must hold a context before the first
 * access. Every put, get, remove and contain call builds its key through getKey, which checks the
 * class against the pool. Writes go through SharedPreferencesCompat, which prefers apply and falls
 * back to commit.
 */
package cn.almevik.androidsupport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * This stays null until initSPKeyPoolClass is called, and any key lookup made before then
     * throws.
     */
    private static Class SPKeyPoolClass=null;

    public static void initSPKeyPoolClass(Class spKeyPoolClass){
        SPKeyPoolClass=spKeyPoolClass;
    }

    public static final String SP_FILE_NAME = "shared_data";
    public static final int SP_MODE = Context.MODE_PRIVATE;

    /**
     * Created lazily on first use and then reused; the field is public, so it can also be set from
     * outside.
     */
    public static SharedPreferences mSharedPreferences;

    private static SharedPreferences getSharedPreferences() {
        // Double-checked locking: the outer check skips the lock once the field is set, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (mSharedPreferences == null) {
            synchronized (SPUtils.class) {
                if (mSharedPreferences == null) {
                    mSharedPreferences = ContextUtils.getSharedContext().getSharedPreferences(SP_FILE_NAME, SP_MODE);
                }
            }
        }
        return mSharedPreferences;
    }

    public static void put( Class clazz, String name, Object value) {
        String key = getKey(clazz, name);

        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // Only String, Integer, Boolean, Float and Long keep their type; anything else, such as a
        // Double 1.5, is stored as the string "1.5" and must be read back with getString.
        if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else {
            // A null value is written as a null string, which SharedPreferences treats the same as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }

        SharedPreferencesCompat.CompatCommit(editor);
    }

    public static String getString(Class clazz, String name, String defaultValue) {
        String key = getKey(clazz, name);
        // As with SharedPreferences in general, reading a key with a getter of a different type
        // than it was stored with throws ClassCastException.
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static int getInt(Class clazz, String name, int defaultValue) {
        String key = getKey(clazz, name);
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static float getFloat( Class clazz, String name, float defaultValue) {
        String key = getKey(clazz, name);
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    public static long getLong( Class clazz, String name, long defaultValue) {
        String key = getKey(clazz, name);
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static boolean getBoolean( Class clazz, String name, boolean defaultValue) {
        String key = getKey(clazz, name);
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putSerialize( Class clazz, String name, Serializable value) throws IOException {
        String key = getKey(clazz, name);

        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // The object is stored as the URL-encoded string from SerializeDeserializeUtil, so it can
        // only be read back through getSerialize.
        String strValue = SerializeDeserializeUtil.serialize(value);

        editor.putString(key, strValue);

        SharedPreferencesCompat.CompatCommit(editor);
    }

    public static Object getSerialize( Class clazz, String key) throws ClassNotFoundException, IOException {
        String keyName = getKey(clazz, key);

        // A missing key gives null rather than an exception.
        String strValue = getSharedPreferences().getString(keyName, null);

        if (strValue != null) {
            Object value = SerializeDeserializeUtil.enSerialize(strValue);

            return value;

        } else {
            return null;
        }
    }

    public static void remove( Class clazz, String name) {
        String key = getKey(clazz, name);

        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.remove(key);

        SharedPreferencesCompat.CompatCommit(editor);
    }

    /**
     * This removes every entry in the file, including entries whose keys were not built by getKey.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.clear();

        SharedPreferencesCompat.CompatCommit(editor);
    }

    public static boolean contain( Class clazz, String name) {
        String key = getKey(clazz, name);

        return getSharedPreferences().contains(key);
    }

    public static Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * The apply method is looked up once, when this nested class loads; if the lookup fails,
         * the field stays null and every write uses commit.
         */
        private static final Method mApplyMethod = getMethod();

        private static Method getMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * apply queues the disk write and returns at once, while commit writes synchronously;
         * commit also runs when invoking apply throws one of the caught exceptions.
         */
        public static void CompatCommit(SharedPreferences.Editor editor) {
            try {
                if (mApplyMethod != null) {
                    mApplyMethod.invoke(editor);
                    return;
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            editor.commit();
        }
    }

    /**
     * Returns true when clazz is one of the pool class's declared nested classes. For an unknown
     * class, the exception thrown inside the try is caught and printed, and false is returned, so
     * getKey then throws its own exception. Only a missing pool class escapes from this method as
     * an exception.
     */
    private static boolean isSPKeyPollContainClass( Class clazz) {
        if (SPKeyPoolClass==null){
            throw new RuntimeException("SPKeyPoolClass未初始化");
        }
        try {
            for (Class aClass : SPKeyPoolClass.getDeclaredClasses()) {
                if (aClass.equals(clazz)) {
                    return true;
                }
            }

            String className = clazz.getName();
            throw new RuntimeException(className + ",未定义在SPKeyPool里面");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * An unknown field name always throws, and so does a class that is not nested in the pool.
     */
    private static String getKey( Class clazz, String keyName) {
        // Example: nested class User in pool class app.Keys with field token gives the key
        // "app.Keys$User.token", because getName returns the binary name.
        if (isSPKeyPollContainClass(clazz)) {
            String className = clazz.getName();

            Field resultField;
            try {
                // getDeclaredField finds fields of any visibility, but not inherited ones.
                resultField = clazz.getDeclaredField(keyName);

            } catch (Exception e) {
                throw new RuntimeException(className + ",不存在这个key,\"" + keyName + "\"");
            }

            if (resultField != null) {
                return className + "." + resultField.getName();

            } else {
                throw new RuntimeException(className + ",不存在这个key,\"" + keyName + "\"");
            }
        }

        throw new RuntimeException(clazz.getName() + ",未定义在SPKeyPool里面");
    }

}
