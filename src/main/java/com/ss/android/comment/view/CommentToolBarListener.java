/*
 * Handles the detail toolbar's two taps for a comment fragment. Each tap opens the fragment's
 * reply input and reports a click event tagged with the fragment's group id, the current page id
 * and the content type mapped from the fragment's source.
 */
package com.ss.android.comment.view;

import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class CommentToolBarListener implements NewDetailToolBar.ToolBarClickCallback {
    final NewCommentDetailFragment fragment;

    CommentToolBarListener(NewCommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommentClick() {
        // The reply opens before the event is reported; this event also records the sub tab and an
        // input position, which uses the same mapped source value as the content type.
        this.fragment.replyComment();
        new EventClick().obj_id("comment_input_box").group_id(this.fragment.mGroupId).page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).addSingleParam("comment_input_position", SourceTypeMapper.mapSource(this.fragment.mSourceFrom)).addSingleParam("content_type", SourceTypeMapper.mapSource(this.fragment.mSourceFrom)).report();
    }

    @Override
    public final void onSmilingFaceClick() {
        // Here the order is reversed: the event is reported first, then the reply opens with the
        // flag set to true.
        new EventClick().obj_id("comment_emotion_icon").page_id(GlobalStatManager.getCurPageId()).group_id(this.fragment.mGroupId).addSingleParam("content_type", SourceTypeMapper.mapSource(this.fragment.mSourceFrom)).report();
        this.fragment.replyComment(true);
    }
}
