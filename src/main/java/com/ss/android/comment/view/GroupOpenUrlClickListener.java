/*
 * Opens the commented group's own URL when the group area is clicked, once ThrottledClickListener
 * has debounced the tap. The group's open_url gets an enter_from=click_comment parameter, and the
 * resulting string is routed with the fragment's context.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.comment.bean.NewCommentHeaderDataBean;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.utils.ThrottledClickListener;

final class GroupOpenUrlClickListener extends ThrottledClickListener {
    final NewCommentHeaderDataBean.GroupBean group;
    final NewHeaderCommentDetailFragment fragment;

    GroupOpenUrlClickListener(NewHeaderCommentDetailFragment newHeaderCommentDetailFragment, NewCommentHeaderDataBean.GroupBean groupBean) {
        super((byte) 0);
        this.fragment = newHeaderCommentDetailFragment;
        this.group = groupBean;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // An empty open_url opens nothing, so a group without a link ignores the click.
        if (!StringUtils.isEmpty(this.group.open_url)) {
            UrlBuilder urlBuilder = new UrlBuilder(this.group.open_url);
            urlBuilder.addParam("enter_from", "click_comment");
            urlBuilder.build();
            SchemaRouter.open(this.fragment.getContext(), urlBuilder.toString(), null, null);
        }
    }
}
