/*
 * Loads the post that UgcHeaderCommentFragment's header comment belongs to, using mItemId and
 * mGroupId, and stores it as the fragment's mMotorUgcInfoBean. It pairs with FetchContentTask
 * through mLock and the two ready flags, and onHeadSuccess fires from whichever task completes
 * second. Status 4002 is reported through onHeadDelete; other errors go through onHeadFail.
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
import com.ss.android.globalcard.bean.MotorUgcInfoBean;

import org.json.JSONObject;

final class FetchTitleTask extends ApiRequest {
    final UgcHeaderCommentFragment fragment;
    final AbsCommentDetailFragment.ContentHeadCallback callback;

    FetchTitleTask(UgcHeaderCommentFragment fragment, AbsCommentDetailFragment.ContentHeadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(Constants.ugcShortArticlePath);
            // Both ids are read from the fragment when the request is built, so they must already
            // be set at that point.
            urlBuilder.addParam("item_id", this.fragment.mItemId);
            urlBuilder.addParam("group_id", this.fragment.mGroupId);
            RequestOptions options = new RequestOptions();
            options.connectTimeout = 8000L;
            options.writeTimeout = 8000L;
            options.readTimeout = 8000L;
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, options);
            if (TextUtils.isEmpty(response)) {
                this.callback.onHeadFail();
                return;
            }

            JSONObject json = new JSONObject(response);
            // optInt gives 0 when status is missing, so a body without a status field is treated
            // as success.
            int status = json.optInt("status");
            if (status != 0) {
                // 4002 is the only status given its own callback, onHeadDelete; every other
                // nonzero status gives onHeadFail.
                if (status == 4002) {
                    this.callback.onHeadDelete();
                } else {
                    this.callback.onHeadFail();
                }
                return;
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                this.callback.onHeadFail();
                return;
            }

            UgcHeaderCommentFragment headerFragment = this.fragment;
            JsonHelper.getInstance();
            // Unlike the content task, a null result from fromJson is not checked, and the title
            // still counts as ready.
            headerFragment.mMotorUgcInfoBean = com.bytedance.article.bridge.json.JsonHelper.fromJson(data.toString(), MotorUgcInfoBean.class);
        } catch (Exception e) {
            this.callback.onHeadFail();
            return;
        }

        // Succeed only once both the title and the content are loaded
        synchronized (this.fragment.mLock) {
            // The flag is set only after a parse that did not throw; every failure path above
            // returns before reaching the lock.
            this.fragment.isTitleReady = true;
            boolean ready = this.fragment.isTitleReady && this.fragment.isContentReady;
            if (ready) {
                this.callback.onHeadSuccess();
            }

        }
    }
}
