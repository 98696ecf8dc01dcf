package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * 曝光条目
 */
public interface ImpressionItem {

    /**
     * 返回条目的唯一标志
     */
    String getImpressionId();

    /**
     * 返回条目的类型
     */
    int getImpressionType();

    /**
     * 返回条目可见后需持续的时长（毫秒），达到后才上报可见
     */
    long getMinViewablityDuration();

    /**
     * 返回可见区域占比的曝光标准，可见比例需大于该数值
     */
    float getMinViewabilityPercentage();

    /**
     * 单次可见时长需超过该数值才会计入曝光时长
     */
    long getMinValidDuration();

    /**
     * 返回元素专属的 extra 信息，该信息仅绑定元素，不绑定列表。即 id/type 等固定字段不可包含在该参数内。
     */
    JSONObject getImpressionExtras();

}
