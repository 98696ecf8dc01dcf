/*
 * Gson type token capturing List<BaseFeedBean>; AtlasBaseFragment.buildModels passes its Type to
 * getPagingList to describe the list's element type.
 */
package com.ss.android.garage.fragment;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.BaseFeedBean;

import java.util.List;

final class BaseFeedTypeToken extends TypeToken<List<BaseFeedBean>> {
    final AtlasBaseFragment fragment;

    BaseFeedTypeToken(AtlasBaseFragment fragment) {
        this.fragment = fragment;
    }
}
