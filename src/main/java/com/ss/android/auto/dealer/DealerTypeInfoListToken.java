/*
 * Subclasses Gson's TypeToken so the generic List<TypeInfoBean> type survives erasure at runtime,
 * and keeps the dealer list fragment passed to its constructor.
 */
package com.ss.android.auto.dealer;

import com.google.gson.reflect.TypeToken;
import com.ss.android.gson.modle.TypeInfoBean;

import java.util.List;

// Gson type token for deserializing a list of TypeInfoBean.
final class DealerTypeInfoListToken extends TypeToken<List<TypeInfoBean>> {
    final ChoiceDealerPageFragment.ChoiceDealerListFragment callback;

    DealerTypeInfoListToken(ChoiceDealerPageFragment.ChoiceDealerListFragment seriesCallback) {
        this.callback = seriesCallback;
    }
}
