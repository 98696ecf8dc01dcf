/*
 * Anonymous-style TypeToken subclass whose captured type lets Gson build a List<PropertiesBean>
 * from JSON instead of a raw list; the fragment reference is only held.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.garage.item_model.car_compare.PropertiesBean;

import java.util.List;

/**
 * Gson type of the parameter rows list.
 */
final class PropertiesListType extends TypeToken<List<PropertiesBean>> {
    final CarCompareFragment fragment;

    PropertiesListType(CarCompareFragment fragment) {
        this.fragment = fragment;
    }
}
