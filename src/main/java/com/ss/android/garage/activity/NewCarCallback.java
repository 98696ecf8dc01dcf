package com.ss.android.garage.activity;

import com.ss.android.loader.ViewLoader;

final class NewCarCallback implements ViewLoader.ScrollListener {

    final NewCarActivity activity;

    NewCarCallback(NewCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(int i) {
        NewCarActivity.access$7600(activity);
    }
}
