package com.ss.android.auto;

import com.ss.android.deviceregister.TeaAgent;
import com.ss.android.article.base.feature.guide.QuestionnaireFetcher;

/**
 * Only a match result does anything, starting the questionnaire fetch. Event and flag callbacks do
 * nothing.
 */
final class ResultListener implements TeaAgent.Callback {
    final AutoAppInitializer outer;

    ResultListener(AutoAppInitializer outer) {
        this.outer = outer;
    }

    @Override
    public final void onResult(boolean isMatched) {
        if (isMatched) {
            QuestionnaireFetcher.getInstance().fetch();
        }
    }

    @Override
    public final void onEvent(String param, String value) {

    }

    @Override
    public final void onFlag(boolean isFirst, boolean isRealTime) {

    }
}
