/*
 * Converts objects to and from JSON and maps a server type name to a model class.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

/**
 * json 解析器
 */

public interface JSONProxy {

    String toJson(Object object);

    Class serverTypeToModel(String type);

    Object fromJson(String json,Class<?> customType);

}
