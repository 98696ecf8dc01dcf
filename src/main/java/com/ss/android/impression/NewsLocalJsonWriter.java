/*
 * Field setter used by ImpressionHelper for batch items: it puts each non-null field as is, except
 * that a key_name starting with "news_local_" becomes "news_local" and the rest moves into a city
 * field.
 */
package com.ss.android.impression;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

final class NewsLocalJsonWriter implements ImpressionHelper.JsonFieldSetter {

    final ImpressionHelper helper;

    NewsLocalJsonWriter(final ImpressionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void putField(JSONObject o, String key, Object value) {
        if (StringUtils.isEmpty(key) || value == null) {
            return;
        }
        try {

            boolean isKeyName = "key_name".equals(key);
            boolean isLocal = isKeyName && value instanceof String
                    && ((String) value).startsWith("news_local_");

            if (isLocal) {
                // The prefix is 11 characters, so "news_local_paris" gives the city "paris", while
                // the bare prefix gives no city.
                String strValue = (String) value;
                // 把实际的 key_name 拆为独立字段
                if (strValue.length() > 11) {
                    o.put("city", strValue.substring(11));
                }
                // 本地新闻使用 key_name=news_local
                o.put(key, "news_local");
            } else {

                o.put(key, value);
            }

        } catch (Exception e) {
            // An error from put is logged and that field is dropped.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
