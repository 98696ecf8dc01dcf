/*
 * Bundles a type code with optional article, ad, spread-model and album references for one video
 * reference entry. The constructor sets only type; the other references stay null and isShowed
 * stays false until callers fill them.
 */
package com.ss.android.article.base.feature.model;

import com.ss.android.ad.auto.model.AutoVideoSpreadModel;
import com.ss.android.ad.action.BaseAdInfo;

public class NewVideoRef {

    public int type;
    public Article article;
    public String logExtra;
    public String label;

    /**
     * 关联广告
     */
    public BaseAdInfo mRelatedAd;

    public AutoVideoSpreadModel autoVideoSpreadModel;
    public RelatedVideoAlbum relatedVideoAlbum;

    public boolean isShowed = false;


    public NewVideoRef(int type) {
        this.type = type;
    }
}
