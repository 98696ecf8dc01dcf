package com.ss.android.basicapi.ui.datarefresh.cache;

import org.json.JSONObject;

/**
 * 缓存控制类
 * <p>
 * 使用场景：
 * 1、设置缓存策略
 */
public interface CacheControl {

    /**
     * 读验证：判断缓存命中
     *
     * @param o 缓存中读取出的json对象
     * @return true则认为缓存数据有效
     */
    boolean isModelValid(JSONObject o);
}
