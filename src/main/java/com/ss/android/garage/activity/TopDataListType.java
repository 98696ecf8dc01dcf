/*
 * TypeToken subclass that captures List<BeanCarInfo>, so Gson can fill a typed list of car beans;
 * the fragment is only stored.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.garage.item_model.car_compare.BeanCarInfo;

import java.util.List;

/**
 * Gson type of the compared cars list.
 */
final class TopDataListType extends TypeToken<List<BeanCarInfo>> {
    final CarCompareFragment fragment;

    TopDataListType(CarCompareFragment fragment) {
        this.fragment = fragment;
    }
}
