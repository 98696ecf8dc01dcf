/*
 * Captures the generic type ArrayList of ArrayList of AnchorBean for Gson, because a plain class
 * literal would lose the nested type arguments; the fragment is only stored.
 */
package com.ss.android.garage.fragment;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;

final class AnchorListTypeToken extends TypeToken<ArrayList<ArrayList<AtlasHeadBean.AnchorBean>>> {
    final CarAppearFragment fragment;

    AnchorListTypeToken(CarAppearFragment fragment) {
        this.fragment = fragment;
    }
}
