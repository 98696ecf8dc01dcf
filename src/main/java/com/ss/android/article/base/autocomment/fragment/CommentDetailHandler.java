/*
 * Runs on the given looper and dispatches the codes sent by CommentDetailActionListener: 102 goes
 * to onRequestInfoSuccess, 103 to onRequestInfoFail and 104 to onRequestDetailDelete.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CommentDetailHandler extends Handler {
    final AbsCommentDetailFragment fragment;
    CommentDetailHandler(AbsCommentDetailFragment detailFragment, Looper looper) {
        super(looper);
        fragment = detailFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other what value falls through the switch and is ignored.
        switch(message.what){
            case 102:
                fragment.onRequestInfoSuccess();
                return;
            case 103:
                fragment.onRequestInfoFail();
                return;
            case 104:
                fragment.onRequestDetailDelete();
                return;
        }
    }
}
