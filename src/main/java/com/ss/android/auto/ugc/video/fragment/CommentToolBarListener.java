/*
 * Connects the detail toolbar to a NewUgcCommentDetailFragment. The write box and the emoji icon
 * open a reply, digg likes the comment, and the comment button scrolls to the comments. The two
 * input entries also report a click event with the group id, the current page id and the mapped
 * source type. Next and share keep the base callback's behaviour.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class CommentToolBarListener extends UgcDetailToolBar.EmptyToolBarClickCallback {
    
    private final NewUgcCommentDetailFragment fragment;
    
    CommentToolBarListener(NewUgcCommentDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onWriteCommentLayClicked() {
        // The reply opens before the event is built; comment_input_position is fixed to "ugc_qa"
        // for every click from this toolbar.
        fragment.replyComment();
        new EventClick().obj_id("comment_input_box").group_id(fragment.mGroupId)
                .page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                .addSingleParam("comment_input_position", "ugc_qa")
                .addSingleParam("content_type", SourceTypeMapper.mapSource(fragment.mSourceFrom))
                .report();
    }
    
    @Override
    public final void onDiggBtnClicked() {
        fragment.diggComment();
    }
    
    @Override
    public final void onViewCommentBtnClicked() {
        fragment.scrollToComments();
    }
    
    @Override
    public final void onNextBtnClicked() {
        super.onNextBtnClicked();
    }
    
    @Override
    public final void onShareBtnClicked() {
        super.onShareBtnClicked();
    }
    
    @Override
    public final void onSmilingFaceIvClicked() {
        // Unlike the write box, this event is reported before the reply opens and carries no
        // sub_tab parameter; the reply is then opened with true instead of the no-argument call.
        new EventClick().obj_id("comment_emotion_icon").page_id(GlobalStatManager.getCurPageId()).group_id(fragment.mGroupId)
                .addSingleParam("content_type", SourceTypeMapper.mapSource(fragment.mSourceFrom)).report();
        fragment.replyComment(true);
    }
}
