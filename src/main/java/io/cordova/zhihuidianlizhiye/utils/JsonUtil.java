/*
 * Parses JSON text into the given class with fastjson.
 */
package io.cordova.zhihuidianlizhiye.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static <T> T parseJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
