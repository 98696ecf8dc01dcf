/*
 * The contract a promotion view offers to its host: fill it from spread data, hide it, and report
 * its current height.
 */
package com.ss.android.article.base.feature.detail2.spread;

import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;

public interface SpreadDisplay {
    /**
     * 根据推广数据初始化
     *
     * @param spreadBean 推广内容
     */
    void bind(ArticleDetailSpreadBean spreadBean);

    /**
     * 隐藏
     */
    void hide();

    int getSpreadLayoutHeight();
}
