/*
 * Single-method contract for filling a LinearLayout header with article info, an ad id and two
 * click listeners.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public interface DetailHeaderBinder {
    void bindArticleInfo(LinearLayout container, ArticleInfo articleInfo, long adId, View.OnClickListener listener1, View.OnClickListener listener2);
}
