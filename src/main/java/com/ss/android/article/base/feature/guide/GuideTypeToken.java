/*
 * Gives Gson the full generic type Map<String, QDict> through getType(), which GuideActivity uses
 * when parsing the question map.
 */
package com.ss.android.article.base.feature.guide;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.QDict;

import java.util.Map;

final class GuideTypeToken extends TypeToken<Map<String, QDict>> {

    final GuideActivity activity;

    GuideTypeToken(GuideActivity activity) {
        this.activity = activity;
    }

}
