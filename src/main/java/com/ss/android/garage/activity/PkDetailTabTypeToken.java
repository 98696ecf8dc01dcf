/*
 * Captures ArrayList<PkDetailTabBean> as a Gson TypeToken, so a JSON array deserializes into PK
 * detail tab beans with the element type kept.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.garage.bean.PkDetailTabBean;

import java.util.ArrayList;

final class PkDetailTabTypeToken extends TypeToken<ArrayList<PkDetailTabBean>> {
    final GaragePkDetailActivity activity;

    PkDetailTabTypeToken(GaragePkDetailActivity garagePkDetailActivity) {
        this.activity = garagePkDetailActivity;
    }
}
