/*
 * Gson type token that captures the generic type List<FansCategorySingleModel> so
 * FansSubcribeFragment can read the followers_detail insert data.
 */
package com.ss.android.auto.fragment;

import com.google.gson.reflect.TypeToken;
import com.ss.android.globalcard.simplemodel.FansCategorySingleModel;

import java.util.List;

final class FansCategoryTypeToken extends TypeToken<List<FansCategorySingleModel>> {
    final FansSubcribeFragment fragment;

    FansCategoryTypeToken(FansSubcribeFragment fragment) {
        this.fragment = fragment;
    }
}
