/*
 * Provides JSON parsing through two libraries. The tree methods build the org.json-backed wrappers
 * from this package, while bean mapping and serialisation use fastjson. Null or empty input gives
 * an empty container, or for a bean is parsed as "{}".
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.IJSONParseDefer;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JSONParseImpl implements IJSONParseDefer {
    @Override
    public IJSONArray createJSONArray(String json) throws JSONException {
        // Null or empty input gives an empty array instead of an error, but non-empty malformed
        // text still throws.
        if (StringUtils.notNullOrEmpty(json)) {
            return new JSONArrayImpl(json);
        } else {
            return new JSONArrayImpl();
        }
    }

    @Override
    public IJSONObject createJSONObject(String json) throws JSONException {
        if (StringUtils.notNullOrEmpty(json)) {
            return new JSONObjectImpl(json);
        } else {
            return new JSONObjectImpl();
        }
    }

    @Override
    public <T> T jsonParseObject(String content, Class<T> clazz) {
        if (!StringUtils.notNullOrEmpty(content)) {
            // Empty input is parsed as an empty JSON object.
            content = "{}";
        }
        try {
            return JSON.parseObject(content, clazz);
        } catch (Exception e) {
            
            // A failure is logged and null is returned, so callers must handle null.
            FatalLogUtils.log(e);
            return null;
        }
    }

    @Override
    public <T> List<T> jsonParseArray(String content, Class<T> clazz) {
        // Passes content straight to fastjson with no empty-input substitution and no catch, so
        // parse errors reach the caller.
        return JSONObject.parseArray(content, clazz);
    }

    @Override
    public String ObjectToJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
