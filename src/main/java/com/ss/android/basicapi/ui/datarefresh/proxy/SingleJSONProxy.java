/*
 * Parses JSON into a model, guided by the given ServerData.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerData;

/**
 * 单个Json 解析器
 */

public interface SingleJSONProxy {

    Object fromJson(String json, ServerData data);

}
