/*
 * Click listener that keeps a header comment fragment together with one entry of its digg data,
 * ready to be attached to a view.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.ss.android.article.base.app.AppData;
import com.ss.android.comment.bean.CommentDiggBean;

final class DiggBeanClickListener implements View.OnClickListener {
    final CommentDiggBean.DataBean bean;
    final NewHeaderCommentDetailFragment fragment;


    /**
     * The bean is stored as given and not checked for null.
     */
    DiggBeanClickListener(NewHeaderCommentDetailFragment newHeaderCommentDetailFragment, CommentDiggBean.DataBean dataBean) {
        this.fragment = newHeaderCommentDetailFragment;
        bean = dataBean;
    }

    @Override
    public final void onClick(View view) {
        AppData.getInstance();
        this.fragment.getActivity();
    }
}
