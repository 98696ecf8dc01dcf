/*
 * Each click flips the static NewArticleDetailFragment.USEING_PGC_DETAIL_URL flag and shows a
 * toast matching its new state. Because the flag is static, its value lasts for the process until
 * it is flipped again.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class TogglePgcDebugClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    TogglePgcDebugClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewArticleDetailFragment.USEING_PGC_DETAIL_URL = !NewArticleDetailFragment.USEING_PGC_DETAIL_URL;
        ToastUtils.showToastText(this.activity, NewArticleDetailFragment.USEING_PGC_DETAIL_URL ? "开启详情页调试模式" : "关闭详情页调试模式");
    }
}
