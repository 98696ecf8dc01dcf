/*
 * Search screen that reuses the PGC search activity, supplies the category search fragment, and
 * logs an "all_category" entry event whenever extra analytics JSON is present.
 */
package com.ss.android.article.base.feature.category.activity;

import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.pgc.PgcSearchActivity;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * 搜索页
 */
public class CategorySearchActivity extends PgcSearchActivity{
    @Override
    protected final Fragment createFragment() {
        return new CategorySearchFragment();
    }

    @Override
    protected void init() {
        super.init();

        if (!StringUtils.isEmpty(gdExtJson)) {
            // If gdExtJson fails to parse, the exception is swallowed and the event below is still
            // logged, with null extras.
            JSONObject extParams = null;
            try {
                extParams = new JSONObject(gdExtJson);
            } catch (Exception e) {
            }
            EventLogger.onEvent(this, "all_category", "enter", 0L, 0L, extParams);
        }
    }
}
