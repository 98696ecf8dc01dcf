/*
 * Fetches the first page of users who dugg a comment and stores the parsed result on the fragment,
 * as one of two loads whose success is joined. It requests entries for the fragment's comment id
 * and keeps the data object only when the response message says success, then parses it into a
 * CommentDiggBean. Any empty, failed, unparseable or thrown result calls onHeadFail. Otherwise the
 * digg-ready flag is set under the fragment's shared lock, and onHeadSuccess fires only if the
 * header load has also finished.
 */
package com.ss.android.comment.view;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.comment.bean.CommentDiggBean;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

final class CommentDiggLoadTask extends ApiRequest {
    final AbsCommentDetailFragment.ContentHeadCallback callback;
    final NewHeaderCommentDetailFragment fragment;

    CommentDiggLoadTask(NewHeaderCommentDetailFragment newHeaderCommentDetailFragment, AbsCommentDetailFragment.ContentHeadCallback contentHeadCallback) {
        this.fragment = newHeaderCommentDetailFragment;
        this.callback = contentHeadCallback;
    }

    @Override
    public final void run() {
        try {
            String commentDiggListPath = Constants.commentDiggListPath;
            UrlBuilder urlBuilder = new UrlBuilder(commentDiggListPath);
            urlBuilder.addParam("id", this.fragment.mCommentId);
            // Always the first page: up to 20 entries starting at offset 0.
            urlBuilder.addParam("count", 20);
            urlBuilder.addParam("offset", 0);
            String response = NetworkUtils2.get(-1, urlBuilder.build());
            boolean isEmpty = StringUtils.isEmpty(response);
            JSONObject data = null;
            if (!isEmpty) {
                JSONObject responseJson = new JSONObject(response);
                if (ApiRequest.isSuccess(responseJson)) {
                    data = responseJson.optJSONObject("data");
                }
            }
            // An absent data object and an empty one such as {} are both treated as failure before
            // any parsing.
            if (data == null || data.length() == 0) {
                this.callback.onHeadFail();
                return;
            }
            NewHeaderCommentDetailFragment newHeaderCommentDetailFragment = this.fragment;
            JsonHelper.getInstance();
            // The bean is assigned to the fragment before the ready flag is set below, so it is
            // already in place when either load sees both flags.
            newHeaderCommentDetailFragment.mCommentDiggBean = JsonHelper.fromJson(data.toString(), CommentDiggBean.class);
            if (this.fragment.mCommentDiggBean == null) {
                this.callback.onHeadFail();
                return;
            }
        } catch (Exception e) {
            this.callback.onHeadFail();
            return;
        }
        // This task and the header load both set their flag and test the pair inside the same
        // lock, so when both succeed only the one finishing second sees both set and calls
        // onHeadSuccess.
        synchronized (this.fragment.mLock) {
            this.fragment.isDiggReady = true;
            boolean ready = this.fragment.isHeaderReady && this.fragment.isDiggReady;
            if (ready) {
                this.callback.onHeadSuccess();
            }
        }
    }
}
