/*
 * Subclassing TypeToken keeps the List<String> type argument at runtime, so Gson can parse a JSON
 * array into a typed list of strings; the fragment is only stored.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the search hint words.
 */
final class HintWordsListType extends TypeToken<List<String>> {
    final CarCompareFragment fragment;

    HintWordsListType(CarCompareFragment fragment) {
        this.fragment = fragment;
    }
}
