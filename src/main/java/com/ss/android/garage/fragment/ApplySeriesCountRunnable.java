/*
 * Writes a fetched series count into the price filter and the more-choice filter models, then asks
 * the filter controller to refresh each one. FetchSeriesCountTask posts this runnable to the
 * fragment's handler.
 */
package com.ss.android.garage.fragment;

import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.model.FilterPriceOptionModel;

final class ApplySeriesCountRunnable implements Runnable {
    final FetchSeriesCountTask task;
    final int count;

    ApplySeriesCountRunnable(FetchSeriesCountTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public final void run() {
        // Before the cast, the code checks the position against the list bounds and checks the
        // option's type. A position of -1 or an out-of-range index skips this block instead of
        // throwing.
        if (task.greenCarFragment.mFilterModels != null && task.greenCarFragment.mPriceFilterPos >= 0
                && task.greenCarFragment.mPriceFilterPos < task.greenCarFragment.mFilterModels.size()
                && task.greenCarFragment.mFilterModels.get(task.greenCarFragment
                .mPriceFilterPos).filterOption instanceof FilterPriceOptionModel) {
            ((FilterPriceOptionModel)task.greenCarFragment.mFilterModels.get(task.greenCarFragment
                    .mPriceFilterPos).filterOption).mSeriesCount = count;
            // The controller gets the filter position and the constant 2 only after the count is
            // stored, so it reads the updated model.
            task.greenCarFragment.mFilterController.selectItems(task.greenCarFragment.mPriceFilterPos, 2);
        }

        // This is the same guarded update for the more-choice filter, using its count field. The
        // two blocks are independent, so one may apply while the other is skipped.
        if (task.greenCarFragment.mFilterModels != null && task.greenCarFragment.mMoreChoicePos >= 0
                && task.greenCarFragment.mMoreChoicePos < task.greenCarFragment.mFilterModels.size()
                && task.greenCarFragment.mFilterModels.get(task.greenCarFragment
                .mMoreChoicePos).filterOption instanceof FilterMoreChoiceModel) {
            ((FilterMoreChoiceModel)task.greenCarFragment.mFilterModels.get(task.greenCarFragment
                    .mMoreChoicePos).filterOption).count = count;
            task.greenCarFragment.mFilterController.selectItems(task.greenCarFragment.mMoreChoicePos, 2);
        }
    }
}
