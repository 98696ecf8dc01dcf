package com.ss.android.plugins.common.event.bus;

import java.util.Map;

/**
 *
 * 给插件用于发送EventBus的adapter定义
 */
public interface IPluginEventAdapter {

    /**
     *
     * @param params  给bus传递的参数，Adapter内做类型处理
     * @param action  bus的信息类型，Adapter内根据类型，实例化
     */
    Object getEvent(Map<String, Object> params, int action);

}
