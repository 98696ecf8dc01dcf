/*
 * Finishes the dealer car model activity when the fade title view reports a title click, so the
 * title acts as a back action.
 */
package com.ss.android.auto.activity;

import com.ss.android.auto.view.GarageFadeTitleView;

final class FadeTitleBackListener implements GarageFadeTitleView.TitleClickListener {
    final DealerCarModelActivity activity;

    FadeTitleBackListener(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTitleClick() {
        this.activity.finish();
    }
}
