/*
 * Wraps fastjson so callers get null instead of an exception when text does not parse; parseJson
 * and parseMap are both built on fromJson and inherit that rule.
 */
package com.calravo.consultant.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * fastjson helpers; text that does not parse gives null (an empty map for parseMap).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            // Any parse failure is logged and swallowed; the null return is the only signal.
            Logger.e("JsonUtils", e);
            return null;
        }
    }

    public static String toJson(Object object) {
        // Not wrapped in try/catch, so serialization errors reach the caller.
        return JSON.toJSONString(object);
    }

    public static JSONObject parseJson(String json) {
        return fromJson(json, JSONObject.class);
    }

    public static Map<String, Object> parseMap(String json) {
        JSONObject object = parseJson(json);
        // JSONObject is itself a Map<String, Object>, so it is returned as is; the fallback is a
        // fresh mutable HashMap on each call.
        return object != null ? object : new HashMap<String, Object>();
    }
}
