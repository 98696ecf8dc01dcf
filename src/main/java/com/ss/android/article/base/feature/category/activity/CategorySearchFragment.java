/*
 * Builds the web search URL for the category search page. The keyword is URL-encoded into one of
 * two format strings, chosen by the new-search flag. Common app parameters and a day/night flag
 * are then appended. It returns null when there is no keyword or encoding fails.
 */
package com.ss.android.article.base.feature.category.activity;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.subscribe.activity.PgcSearchFragment;
import com.ss.android.common.applog.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索页面
 */
public class CategorySearchFragment extends PgcSearchFragment {

    @Override
    protected String getSearchUrl() {
        // With no keyword there is nothing to search, so the caller gets null rather than a URL.
        if (StringUtils.isEmpty(mKeyword)) return null;

        try {
            // Both formats take two arguments: the fixed "search_channel" source and the UTF-8
            // encoded keyword.
            String url = String.format(AppData.getInstance().isUseNewSearch() ? Constants.searchOfflineUrlFormat : Constants.searchWapUrlFormat,
                    "search_channel", URLEncoder.encode(mKeyword, "UTF-8"));
            StringBuilder urlBuilder = new StringBuilder(url);
            AppLog.appendCommonParams(urlBuilder);
            // 追加日间模式参数
            urlBuilder.append((urlBuilder.indexOf("#") > 0) ? "&" : "#").append("tt_daymode=")
                    .append(AppData.getInstance().isNightMode() ? '0' : '1');
            return urlBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when UTF-8 encoding throws.
        return null;
    }
}
