/*
 * Captures the generic type List<BaseFeedBean> so Gson can deserialize a feed list at runtime, and
 * holds the AtlasDetailFragment that created it.
 */
package com.ss.android.garage.fragment;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.BaseFeedBean;

import java.util.List;

final class AtlasFeedTypeToken extends TypeToken<List<BaseFeedBean>> {
    final AtlasDetailFragment fragment;

    AtlasFeedTypeToken(AtlasDetailFragment atlasDetailFragment) {
        this.fragment = atlasDetailFragment;
    }
}
