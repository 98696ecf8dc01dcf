/*
 * Gson type token carrying List<WalletFlowBean>, passed by WalletFlowFragment.parseData so that
 * paging data is read into wallet beans.
 */
package com.ss.android.mine;

import com.google.gson.reflect.TypeToken;
import com.ss.android.model.WalletFlowBean;

import java.util.List;

final class WalletFlowTypeToken extends TypeToken<List<WalletFlowBean>> {
    final WalletFlowFragment fragment;

    WalletFlowTypeToken(WalletFlowFragment fragment) {
        this.fragment = fragment;
    }
}
