/*
 * Shows filter results: it hides the empty and loading views, then binds the list and the letter
 * bar. Finally it writes the result count into the more-choice filter and asks the controller to
 * refresh it.
 */
package com.ss.android.garage.fragment;

import android.view.View;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;

final class ShowFilterResultRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;
    final int count;

    ShowFilterResultRunnable(GreenCarFragment fragment, int count) {
        greenCarFragment = fragment;
        this.count = count;
    }

    @Override
    public final void run() {
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultEmptyView, View.GONE);
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultLoadingView, View.GONE);
        greenCarFragment.bindRecyclerView();
        greenCarFragment.bindLetterBarLayout();
        // A negative mMoreChoicePos such as -1, or one at or past the list size, skips the count
        // update.
        if (greenCarFragment.mMoreChoicePos >= 0 && greenCarFragment.mMoreChoicePos < greenCarFragment.mFilterModels
                .size()) {
            ((FilterMoreChoiceModel)greenCarFragment.mFilterModels.get(greenCarFragment
                    .mMoreChoicePos).filterOption).count = count;
            greenCarFragment.mFilterController.selectItems(greenCarFragment.mMoreChoicePos, 2);
        }
    }
}
