/*
 * Supplies the detail feature's dependencies through an adapter interface. It returns a new
 * DetailIntentFactory on each call and saves reading records through the ArticleRecordManager
 * singleton, passing on the caller's instant-save flag.
 */
package com.ss.android.detail;

import com.ss.android.article.base.feature.detail2.DetailIntentFactory;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.detail2.article.ArticleRecordManager;

/**
 * 详情相关依赖
 */
public class DetailDependAdapter implements com.ss.android.article.common.detail.DetailDependAdapter {
    @Override
    public IntentFactory newDetailMediatorImpl() {
        return new DetailIntentFactory();
    }

    @Override
    public void ArticleReadingRecorderTrySaveRecord(boolean isInstantaneous) {
        ArticleRecordManager.getInstance().saveRecords(isInstantaneous);
    }
}
