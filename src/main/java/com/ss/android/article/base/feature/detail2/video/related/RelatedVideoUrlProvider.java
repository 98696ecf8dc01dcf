/*
 * Supplies impression ids for the rows of the related video list. The base CommonImpressionAdapter
 * gets the key and header JSON built by RelatedVideoSection, together with type 8. positionToId
 * maps a row position to an id by reading the owner's articleInfo at call time, so the ids follow
 * whatever info was bound last.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;

import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.NewVideoRef;
import com.ss.android.article.base.feature.model.RelatedQaItem;
import com.ss.android.article.base.helper.ArticleKeyHelper;

import java.util.List;

/**
 * 相关视频曝光URL提供类
 */
final class RelatedVideoUrlProvider extends CommonImpressionAdapter {
    final RelatedVideoSection owner;
    /**
     * Set to 8 by the constructor; it picks which list of the owner's articleInfo positionToId
     * reads and which id rule applies.
     */
    final int relatedType;
    /**
     * Set to true, so keys built through ArticleKeyHelper include the article's vid.
     */
    final boolean useVid;

    RelatedVideoUrlProvider(final RelatedVideoSection owner, final String url, final String httpHeaderJsonStr) {
        // Type 8 is passed to the base adapter as well, matching relatedType.
        super(url, 8, httpHeaderJsonStr);
        this.owner = owner;
        relatedType = 8;
        useVid = true;
    }

    @Override
    protected final String positionToId(int position) {
        // Starts from the base adapter's id and overrides it by type. For type 8, the id is the
        // video article's group id as a decimal string, so group id 123 at position 2 gives "123".
        // When articleInfo is null, the position is past the list or the row has no article, the
        // base id is returned.
        String id = null;
        List<Article> recentHotelList = null;
        List<NewVideoRef> newRelatedVideoList = null;
        List<RelatedQaItem> relatedQA = null;
        if (owner.articleInfo != null) {
            switch (relatedType) {
            case 8:
                newRelatedVideoList = owner.articleInfo.newRelatedVideoList;
                break;
            case 9:
                recentHotelList = owner.articleInfo.relatedNews;
                break;
            case 10:
                recentHotelList = owner.articleInfo.relatedGallery;
                break;
            case 11:
                newRelatedVideoList = owner.articleInfo.newRelatedVideoList;
                break;
            case 17:
                relatedQA = owner.articleInfo.relatedQA;
                break;
            default:
                break;
            }
        }
        // Article lists (types 9 and 10) use the group key when the group id is above 1. Otherwise
        // they fall back to the open page URL, then the open URL, then the base id.
        if ((position >= 0) && (recentHotelList != null) && (position < recentHotelList.size())) {
            Article article = recentHotelList.get(position);
            if (article == null) {
                id = super.positionToId(position);
            } else if (article.mGroupId <= 1) {
                id = !TextUtils.isEmpty(article.mOpenPageUrl)
                        ? article.mOpenPageUrl
                        : article.mOpenUrl;
                if (TextUtils.isEmpty(id)) {
                    id = super.positionToId(position);
                }
            } else {
                id = ArticleKeyHelper.buildKey(article.mGroupId, article.mItemId,
                        useVid ? article.mVid : null);
            }
        } else {
            id = super.positionToId(position);
        }

        // Question rows are identified as questionId_answerId.
        if (relatedType == 17 && relatedQA != null && position < relatedQA.size()) {
            RelatedQaItem related = relatedQA.get(position);
            if (related != null) {
                id = related.questionId + "_" + related.answerId;
            }
        }

        if (relatedType == 11 && newRelatedVideoList != null &&
                position < newRelatedVideoList.size()) {
            Article videoArticle = newRelatedVideoList.get(position).article;
            if (videoArticle != null) {
                id = ArticleKeyHelper.buildKey(videoArticle.mGroupId, videoArticle.mItemId, useVid ? videoArticle.mVid : null);
            }
        }

        if (relatedType == 8 && newRelatedVideoList != null && position < newRelatedVideoList.size()) {
            Article videoArticle = newRelatedVideoList.get(position).article;
            if (videoArticle != null) {
                id = String.valueOf(videoArticle.mGroupId);
            }
        }
        return id;
    }
}
