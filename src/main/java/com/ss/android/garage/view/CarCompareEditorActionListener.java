/*
 * Editor-action handler for the comparison search box: every IME action just hides the soft
 * keyboard for the searchInput window.
 */
package com.ss.android.garage.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ss.android.utils.SoftInputUtils;

final class CarCompareEditorActionListener implements TextView.OnEditorActionListener {
    final CarCompareSearchView searchView;

    CarCompareEditorActionListener(CarCompareSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int imeOption, KeyEvent keyEvent) {
        SoftInputUtils.hideSoftInputFromBinder(searchView.getContext(), searchView.searchInput.getWindowToken());
        // Returning true consumes the action for every imeOption, so the platform's default
        // handling never runs.
        return true;
    }
}
