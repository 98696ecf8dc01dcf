/*
 * Text watcher for the comparison search box. It ignores the before and during callbacks and calls
 * CarCompareSearchView.onSearchTextChanged once each edit has been applied to the text.
 */
package com.ss.android.garage.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CarCompareSearchTextWatcher implements TextWatcher {
    final CarCompareSearchView searchView;

    CarCompareSearchTextWatcher(CarCompareSearchView view) {
        searchView = view;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CarCompareSearchView.onSearchTextChanged(searchView);
    }
}
