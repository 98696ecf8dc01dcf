/*
 * MVP view contract for an article detail screen. A presenter reaches the hosting Activity, the
 * article info, the current display type, the activity state component, the JS bridge, the login
 * source and the detail fragment through it. It also sets the favourite icon's selected state,
 * with optional animation, and can clear that animation.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.common.performance.ActivityState;

public interface ArticleDetailView extends MvpView {

    public Activity getActivity();

    public void setFavorIconSelected(boolean isSelected, boolean animate);
    void clearFavorIconAnim();

    /**
     * 获取文章基本信息
     */
    public ArticleInfo getArticleInfo();

    /**
     * 获取当前详情页的类型
     */
    public int getCurrentDisplayType();

    public ActivityState getIComponent();

    public DetailJsBridge getJsObject();

    /**
     * 获取 loginSource 字段
     * @return loginSource
     */
    public String getLoginSource();

    public DetailView getDetailFragment();
}
