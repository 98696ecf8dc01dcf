package com.ss.android.common.util.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Receives each annotated field before the default handling in both directions.
 */
public interface SpecialFieldHandler {

    /**
     * 由自己来填充field(补充serializeValue的功能)
     * 
     * @return true if deal it. otherwise false.
     */
    boolean seriSpecialField(String keyName, Field field, JSONObject json);

    /**
     * 特殊字段解析(补充populateObject的功能) 如果返回true处理了这个字段，则不会再进行默认的处理。如果返回false则继续默认处理。
     * 
     * @param keyName
     *            字段名称
     * @param field
     *            要处理的Field
     * @return true if deal it. otherwise false.
     */
    boolean parseSpecialField(String keyName, Field field, JSONObject json);
}
