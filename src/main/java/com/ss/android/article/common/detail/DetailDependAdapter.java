/*
 * Contract that DetailDependManager loads by reflection and forwards its two detail-page calls to.
 */
package com.ss.android.article.common.detail;

import com.ss.android.article.base.feature.detail2.IntentFactory;

public interface DetailDependAdapter {

    IntentFactory newDetailMediatorImpl();

    void ArticleReadingRecorderTrySaveRecord(boolean isEnterActivity);

}
