/*
 * Parses the dealer list response on the main thread and refills the list of DealerListFragment
 * from it. The "data" array is read card by card: each "1035" card adds a DealerModel, and the
 * first "1038" card adds a DealerEmptyModel and ends the loop. The result then replaces the
 * adapter's items through mSimpleDataBuilder.
 */
package com.ss.android.auto.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.model.DealerEmptyModel;
import com.ss.android.auto.model.DealerModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the dealer list response of the car's dealer page (on the main thread): "1035" cards are
 * dealers, a "1038" card is the no-dealer notice. A response that cannot be read shows the
 * network error.
 */
final class DealerDataResultRunnable implements Runnable {
    final DealerListFragment fragment;
    final String response;

    DealerDataResultRunnable(DealerListFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        // A page that closed while the request ran is left untouched, since its views may be gone.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.mLoadingView.setVisibility(View.GONE);
        JSONArray data = null;
        try {
            // An empty response and a parse error both leave data null, and both lead to the error
            // view below.
            data = TextUtils.isEmpty(response) ? null : new JSONObject(response).optJSONArray("data");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (data == null) {
            fragment.updateEmptyView(1);
            return;
        }
        // Clearing first makes the list hold this response only; cards of any other type are
        // dropped.
        fragment.mDealers.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String type = item.optString("type");
            if ("1035".equals(type)) {
                fragment.mDealers.add(new DealerModel(item.optJSONObject("info")));
            } else if ("1038".equals(type)) {
                fragment.mDealers.add(new DealerEmptyModel(item.optJSONObject("info")));
                // Cards after a no-dealer notice are ignored: types [1035, 1038, 1035] give one
                // dealer followed by the notice.
                break;
            }
        }
        fragment.updateEmptyView(0);
        // The builder is emptied before adding, so a repeated response does not double the rows.
        fragment.mSimpleDataBuilder.clearItems();
        fragment.mSimpleDataBuilder.addItems(fragment.mDealers);
        fragment.mAdapter.updateDataSource(fragment.mSimpleDataBuilder);
    }
}
