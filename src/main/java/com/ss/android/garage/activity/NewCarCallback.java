/*
 * Whenever a height change is reported, NewCarActivity re-adjusts its list height, passing true
 * only when it has more than one category; the height value is unused.
 */
package com.ss.android.garage.activity;

import com.ss.android.util.ViewLoader;

final class NewCarCallback implements ViewLoader.ScrollListener {

    final NewCarActivity activity;

    NewCarCallback(NewCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeightChanged(int i) {
        activity.adjustListHeight(activity.categoryPairs.size() > 1);
    }
}
