/*
 * Builds the extra JSON string passed to resetInitPage. It starts from the raw extra text in
 * ArticleLoadParams and adds subscription, author, id, gallery and AB-client fields, plus novel
 * data when present, through ExtraJsonBuilder.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONException;

public final class ArticleJsonHelper {

    /**
     * Returns an empty string when the params, extra text, article, detail, controller or context
     * is missing. Author is true only for a logged-in user whose PGC media id equals the article's
     * media id and that id is not zero.
     */
    public static String buildExtraJson(Context context, DetailController pageCallback,
                                        ArticleLoadParams loadParams) {
        if (loadParams == null || TextUtils.isEmpty(loadParams.extraJson)
                || loadParams.article == null || loadParams.articleDetail == null
                || pageCallback == null || context == null) {
            return "";
        }
        ExtraJsonBuilder extraJsonBuilder = new ExtraJsonBuilder(loadParams.extraJson);
        try {
            extraJsonBuilder.putSubscribed(SubscribeManager.getInstance().
                    isSubscribed(loadParams.articleDetail.mMediaId, loadParams.article.isSubscribed()));
            extraJsonBuilder.putAuthor(SpipeData.getInstance().isLogin() && SpipeData.getInstance().
                    getPgcMediaId() == loadParams.articleDetail.mMediaId
                    && loadParams.articleDetail.mMediaId != 0);
            // Ids are stored as strings, not numbers.
            extraJsonBuilder.putGroupId("" + loadParams.article.mGroupId);
            extraJsonBuilder.putItemId("" + loadParams.article.mItemId);
            extraJsonBuilder.putGallery(MainProcessApp.getCommonContext().isGallery());
            extraJsonBuilder.putAbClient(MainProcessApp.getCommonContext().getAbClient());
            if (!TextUtils.isEmpty(loadParams.articleDetail.mSerialDataJson)) {
                extraJsonBuilder.putNovelData(loadParams.articleDetail.mSerialDataJson);
            }

        } catch (JSONException e) {
        }
        // If a put throws, the later fields are skipped and the partly filled object is still
        // returned.
        return extraJsonBuilder.toJson().toString();
    }
}
