/*
 * Loads the comment shown in UgcHeaderCommentFragment's header by its mCommentId and stores the
 * parsed bean on the fragment. It runs alongside FetchTitleTask, and both share mLock and the two
 * ready flags. Each task sets its own flag under the lock, and the task that finishes second sees
 * both flags true and calls onHeadSuccess. Any network, parse or server failure calls onHeadFail
 * instead. After loading, it fills in a missing group or item id from the comment's group.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.ttnet.config.RequestOptions;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.bean.UgcCommentDetailDataBean;

import org.json.JSONObject;

final class FetchContentTask extends ApiRequest {
    final UgcHeaderCommentFragment fragment;
    final AbsCommentDetailFragment.ContentHeadCallback callback;

    FetchContentTask(UgcHeaderCommentFragment fragment, AbsCommentDetailFragment.ContentHeadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UgcCommentDetailDataBean bean;
        try {
            UrlBuilder urlBuilder = new UrlBuilder(Constants.commentDetailAltPath);
            urlBuilder.addParam("comment_id", this.fragment.mCommentId);
            RequestOptions options = new RequestOptions();
            // Connect, write and read each get 8000 ms, so a stalled request fails after about 8
            // seconds per phase and ends in the catch below.
            options.connectTimeout = 8000L;
            options.writeTimeout = 8000L;
            options.readTimeout = 8000L;
            // An empty or null body counts as a failure right away, before any JSON parsing.
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, options);
            if (TextUtils.isEmpty(response)) {
                this.callback.onHeadFail();
                return;
            }

            JSONObject json = new JSONObject(response);
            // Only a message field equal to "success" is accepted; a missing field gives "" from
            // optString and counts as a failure.
            if (!"success".equals(json.optString("message"))) {
                this.callback.onHeadFail();
                return;
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                this.callback.onHeadFail();
                return;
            }

            UgcHeaderCommentFragment headerFragment = this.fragment;
            JsonHelper.getInstance();
            // The bean is written to the fragment before the ready flag is set, so whoever runs
            // onHeadSuccess can read it.
            headerFragment.mUgcCommentDetailDataBean = com.bytedance.article.bridge.json.JsonHelper.fromJson(data.toString(), UgcCommentDetailDataBean.class);
            bean = this.fragment.mUgcCommentDetailDataBean;
        } catch (Exception e) {
            this.callback.onHeadFail();
            return;
        }

        // If the conversion yields null, the task ends here without calling either callback and
        // without setting the ready flag.
        if (bean == null) {
            return;
        }

        // Succeed only once both the title and the content are loaded
        synchronized (this.fragment.mLock) {
            this.fragment.isContentReady = true;
            boolean ready = this.fragment.isTitleReady && this.fragment.isContentReady;
            if (ready) {
                this.callback.onHeadSuccess();
            }

        }

        // This runs after the lock is released and after any onHeadSuccess call. If either id is
        // empty, both ids are replaced from the comment's group: with an empty mItemId, for
        // example, mGroupId is overwritten too.
        if ((TextUtils.isEmpty(this.fragment.mGroupId) || TextUtils.isEmpty(this.fragment.mItemId)) && this.fragment.mUgcCommentDetailDataBean.group != null) {
            this.fragment.mGroupId = this.fragment.mUgcCommentDetailDataBean.group.group_id;
            this.fragment.mItemId = this.fragment.mUgcCommentDetailDataBean.group.item_id;
        }
    }
}
