/*
 * Gson type token that carries the generic List<MineGoldListInfo> type, which the gold list
 * fragment's parseData uses to read paging data.
 */
package com.ss.android.mine;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.MineGoldListInfo;

import java.util.List;

final class GoldListTypeToken extends TypeToken<List<MineGoldListInfo>> {
    final MineGoldListFragment fragment;

    GoldListTypeToken(MineGoldListFragment fragment) {
        this.fragment = fragment;
    }
}
