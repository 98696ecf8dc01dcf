/*
 * On click, opens the share panel from the micro headline activity for a post with id -1, whose
 * author carries the current user id, and passes in a ShareCallback.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.auto.entity.Post;
import com.ss.android.article.common.model.User;
import com.ss.android.auto.share.UgcShareUtils;

final class ShareClickListener implements View.OnClickListener {
    final MicroHeadLineActivity activity;

    ShareClickListener(MicroHeadLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the user's id is filled in, taken from SpipeData's current user, so the shared post
        // carries that author.
        Post post = new Post(-1L);
        User user = new User();
        user.mId = SpipeData.getInstance().getUserId();
        post.setUser(user);
        UgcShareUtils.sharePostByMore(this.activity, post, null, new ShareCallback(this), "local_data", "click_category");
    }
}
