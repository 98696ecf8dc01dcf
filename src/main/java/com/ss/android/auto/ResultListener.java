package com.ss.android.auto;

import com.ss.android.device.listener.DeviceConfigListener;
import com.ss.android.article.base.feature.guide.QuestionnaireFetcher;

/**
 * Only a successful local load of the ids does anything, starting the questionnaire fetch. Id-change and config callbacks do
 * nothing.
 */
final class ResultListener implements DeviceConfigListener {
    final AutoAppInitializer outer;

    ResultListener(AutoAppInitializer outer) {
        this.outer = outer;
    }

    @Override
    public final void onLocalLoaded(boolean isMatched) {
        if (isMatched) {
            QuestionnaireFetcher.getInstance().start();
        }
    }

    @Override
    public final void onDeviceRegistrationInfoChanged(String param, String value) {

    }

    @Override
    public final void onConfigUpdated(boolean isFirst, boolean isRealTime) {

    }
}
