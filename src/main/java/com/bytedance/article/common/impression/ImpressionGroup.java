package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * Group key names decide grouping; the default group name is skipped when reporting.
 */
public interface ImpressionGroup {

    /**
     * 设置独立唯一的该 Group 名称，用以区分 Impression Group
     */
    String getKeyName();

    /**
     * 返回该组的 extra 信息
     */
    JSONObject getExtra();

    /**
     * 返回列表类型
     */
    int getListType();

}
