package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import java.util.List;

public class JSONUtils {

    /**
     * @return IJSONObject, 创建失败时返回 null
     * @Description 新建一个 IJSONObject 对象
     */
    public static IJSONObject createJSONObject() {
        try {
            // The parser is given an empty string for a new empty object. A JSONException is
            // printed and null returned, so callers must check for null.
            return DeferObjectManager.get().getJSONParse().createJSONObject("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param json {@link String} 类型
     * @return IJSONObject
     * @Description 根据 json {@link String} 类型的 jsonObject 新建 IJSONObject 对象
     */
    public static IJSONObject createJSONObject(String json) throws JSONException {
        // Unlike the no-argument form, parse errors reach the caller as a JSONException instead of
        // null.
        return DeferObjectManager.get().getJSONParse().createJSONObject(json);
    }

    /**
     * @return IJSONArray, 创建失败时返回 null
     * @Description 新建一个 IJSONArray 对象
     */
    public static IJSONArray createJSONArray() {
        try {
            // As with createJSONObject(), a JSONException here gives null.
            return DeferObjectManager.get().getJSONParse().createJSONArray("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param json {@link String} 类型
     * @return IJSONArray
     * @Description 根据 json {@link String} 类型的 jsonArray 新建 IJSONArray 对象
     */
    public static IJSONArray createJSONArray(String json) throws JSONException {
        return DeferObjectManager.get().getJSONParse().createJSONArray(json);
    }

    /**
     * @param json  解析的对象 {@link String} 类型
     * @param clazz 返回的对象类型 {@link Class<T>} 类型
     * @return T 一个泛型类型 T 的对象
     * @Description 把 json {@link String} 类型的对象
     * 转成 {@link Class<T>} 类型的对象
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        // Delegates to the parser held by DeferObjectManager; null input and failures behave
        // however that parser handles them.
        return DeferObjectManager.get().getJSONParse().jsonParseObject(json, clazz);
    }

    /**
     * @param json  解析的列表 {@link String} 类型
     * @param clazz 需要返回的泛型类型 {@link Class<T>} 类
     * @return java.util.List<T> 一个泛型类型 T 的 {@link List}
     * @Description 把 json {@link String} 类型的列表
     * 转成 {@link Class<T>} 类型的对象,
     * 返回 {@link List<T>} 类型的列表.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return DeferObjectManager.get().getJSONParse().jsonParseArray(json, clazz);
    }

    /**
     * @param obj 需要转化的 {@link Object} 类型的对象
     * @return java.lang.String 返回一个 json 字符串
     * @Description 把 {@link Object} 类型的对象转成json字符串
     */
    public static String jsonToString(Object obj) {
        return DeferObjectManager.get().getJSONParse().ObjectToJsonString(obj);
    }
}
