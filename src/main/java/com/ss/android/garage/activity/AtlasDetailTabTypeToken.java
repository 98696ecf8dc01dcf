/*
 * Captures ArrayList<AtlasDetailTabBean> as a Gson TypeToken, so a JSON array deserializes into
 * atlas tab beans with the element type kept.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.garage.bean.AtlasDetailTabBean;

import java.util.ArrayList;

final class AtlasDetailTabTypeToken extends TypeToken<ArrayList<AtlasDetailTabBean>> {
    final AtlasDetailActivity activity;

    AtlasDetailTabTypeToken(AtlasDetailActivity atlasDetailActivity) {
        this.activity = atlasDetailActivity;
    }
}
