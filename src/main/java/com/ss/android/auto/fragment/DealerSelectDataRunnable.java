/*
 * Parses the dealer list response on the main thread and appends the dealers to the selection list
 * of DealerSelectFragment. Each "1035" card becomes a DealerModel in select mode. When
 * isDefaultSelectedMode is set, the first three dealers are also recorded in mSelectedDealerIds,
 * mSelectedIndex and mDefaultDealerIds. If any dealer was found, a DealerClauseModel is appended
 * unless the list is shown from the dialog, the adapter is refreshed and the listener is told
 * whether anything is selected.
 */
package com.ss.android.auto.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.model.DealerClauseModel;
import com.ss.android.auto.model.DealerModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the dealer list response in the dealer selection list (on the main thread). Dealers are
 * the "1035" cards; as with the dealers passed in, the first three are preselected.
 */
final class DealerSelectDataRunnable implements Runnable {
    final DealerSelectFragment fragment;
    final String response;

    DealerSelectDataRunnable(DealerSelectFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.mLoadingView.setVisibility(View.GONE);
        // Counts the dealers added; it is both each dealer's position for mSelectedIndex and the
        // emptiness test after parsing.
        int dealerIndex = 0;
        try {
            JSONArray data = TextUtils.isEmpty(response) ? null : new JSONObject(response).optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Other card types, such as the "1038" notice, are skipped rather than ending
                    // the loop.
                    if (item == null || !"1035".equals(item.optString("type"))) {
                        continue;
                    }
                    DealerModel dealer = new DealerModel(item.optJSONObject("info"));
                    dealer.isInSelectMode = true;
                    // With five dealers and default selection, indexes "0", "1" and "2" are
                    // selected and the other two are not.
                    if (dealerIndex < 3 && fragment.isDefaultSelectedMode) {
                        dealer.isSelected = true;
                        fragment.mSelectedDealerIds.add(dealer.dealerId);
                        fragment.mSelectedIndex.add(String.valueOf(dealerIndex));
                        fragment.mDefaultDealerIds.add(dealer.dealerId);
                    }
                    dealerIndex++;
                    fragment.mDealerList.add(dealer);
                }
            }
        } catch (Exception e) {
            // An exception after some dealers were added keeps them, and dealerIndex still counts
            // them.
            ThrowableExtension.printStackTrace(e);
        }
        // No dealers, whether from an empty, unreadable or dealer-free response, shows the error
        // view.
        if (dealerIndex == 0) {
            fragment.updateEmptyView(1);
            return;
        }
        fragment.updateEmptyView(0);
        if (!fragment.isFromDialog) {
            // The clause row is not a DealerModel, so DealerItemListener ignores taps on it and
            // skips it when counting indexes.
            fragment.mDealerList.add(new DealerClauseModel());
        }
        // Items are appended without clearing the builder; RetryClickListener clears it before a
        // reload.
        fragment.mSimpleDataBuilder.addItems(fragment.mDealerList);
        fragment.mAdapter.updateDataSource(fragment.mSimpleDataBuilder);
        if (fragment.mListener != null) {
            fragment.mListener.onSelectChanged(!fragment.mSelectedDealerIds.isEmpty());
        }
    }
}
