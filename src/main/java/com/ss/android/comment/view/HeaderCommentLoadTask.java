/*
 * Loads the comment's header data and stores the parsed NewCommentHeaderDataBean on the fragment,
 * running alongside the digg-list load in CommentDiggLoadTask. The request carries the fragment's
 * comment id and source, and a response is used only when its message is success and its data
 * object is non-empty. A failure at any step calls onHeadFail. Success sets the header-ready flag
 * under the shared lock and calls onHeadSuccess when the digg data is ready too. After that,
 * missing group or item ids are filled from the loaded group.
 */
package com.ss.android.comment.view;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.comment.bean.NewCommentHeaderDataBean;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

final class HeaderCommentLoadTask extends ApiRequest {
    final AbsCommentDetailFragment.ContentHeadCallback callback;
    final NewHeaderCommentDetailFragment fragment;

    HeaderCommentLoadTask(NewHeaderCommentDetailFragment newHeaderCommentDetailFragment, AbsCommentDetailFragment.ContentHeadCallback contentHeadCallback) {
        this.fragment = newHeaderCommentDetailFragment;
        this.callback = contentHeadCallback;
    }

    @Override
    public final void run() {
        try {
            String commentDetailPath = Constants.commentDetailPath;
            UrlBuilder urlBuilder = new UrlBuilder(commentDetailPath);
            urlBuilder.addParam("comment_id", this.fragment.mCommentId);
            urlBuilder.addParam("source", this.fragment.mSource);
            String response = NetworkUtils2.get(-1, urlBuilder.build());
            boolean isEmpty = StringUtils.isEmpty(response);
            JSONObject data = null;
            if (!isEmpty) {
                JSONObject responseJson = new JSONObject(response);
                if (ApiRequest.isSuccess(responseJson)) {
                    data = responseJson.optJSONObject("data");
                }
            }
            // An absent data object and an empty one such as {} both count as failure.
            if (data == null || data.length() == 0) {
                this.callback.onHeadFail();
                return;
            }
            NewHeaderCommentDetailFragment newHeaderCommentDetailFragment = this.fragment;
            JsonHelper.getInstance();
            // Assigned before the ready flag is set, so the header bean is in place whenever both
            // flags are seen together.
            newHeaderCommentDetailFragment.mNewCommentHeaderDataBean = JsonHelper.fromJson(data.toString(), NewCommentHeaderDataBean.class);
            if (this.fragment.mNewCommentHeaderDataBean == null) {
                this.callback.onHeadFail();
                return;
            }
        } catch (Exception e) {
            // Any thrown error, including JSON parsing, ends here without setting the header-ready
            // flag.
            this.callback.onHeadFail();
            return;
        }
        // Mirrors the digg load: when both succeed, whichever finishes second sees both flags and
        // reports success.
        synchronized (this.fragment.mLock) {
            this.fragment.isHeaderReady = true;
            boolean ready = this.fragment.isHeaderReady && this.fragment.isDiggReady;
            if (ready) {
                this.callback.onHeadSuccess();
            }
        }
        // This runs after onHeadSuccess and outside the lock, so code run by that callback may
        // still see the old ids. If either id is empty, both are overwritten from the group; a
        // null group leaves them unchanged.
        if (TextUtils.isEmpty(this.fragment.mGroupId) || TextUtils.isEmpty(this.fragment.mItemId)) {
            if (this.fragment.mNewCommentHeaderDataBean.group != null) {
                this.fragment.mGroupId = this.fragment.mNewCommentHeaderDataBean.group.group_id;
                this.fragment.mItemId = this.fragment.mNewCommentHeaderDataBean.group.item_id;
            }
        }
    }
}
