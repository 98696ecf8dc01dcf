/*
 * RxJava consumer for search results. It posts each non-null model to the event bus as a
 * SearchQuery and stores its history rows in the main_app_settings preferences. Null models are
 * ignored.
 */
package com.ss.android.auto;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.prefs.SharedPreferencesCompat;
import com.ss.android.article.base.feature.search.SearchQuery;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.messagebus.EventBus;

import io.reactivex.functions.Consumer;

final class SearchHistorySaver implements Consumer<ArticleSearchModel> {
    static final Consumer INSTANCE = new SearchHistorySaver();

    @Override
    public final void accept(ArticleSearchModel model) {
        if (model != null) {
            EventBus.post(new SearchQuery(model.suggest_str, model));

            // Empty history_rows are skipped, so stored history is never overwritten with an empty
            // value. apply writes without blocking the caller.
            if (!TextUtils.isEmpty(model.history_rows)) {
                SettingsStore.getInstance();
                SharedPreferences.Editor editor = SettingsStore.getEditor("main_app_settings");
                editor.putString("article_search_model_history_rows",
                        model.history_rows);
                SharedPreferencesCompat.apply(editor);
            }
        }
    }

    private SearchHistorySaver() {

    }
}
