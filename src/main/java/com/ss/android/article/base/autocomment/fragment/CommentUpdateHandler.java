/*
 * Main-thread handler for comment updates on the detail list. Message 10111 carries a delete
 * result, and only a successful one removes the matching row. Message 1011 carries an action
 * result; on success it refreshes one row with a partial-update payload.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.article.base.autocomment.util.CommentActionData;
import com.ss.android.article.base.autocomment.util.DeleteCommentThread;
import com.ss.android.basicapi.ui.exposure.StringUtils2;

import java.util.HashMap;

final class CommentUpdateHandler extends Handler {

    final DetailCommentFragment owner;

    CommentUpdateHandler(DetailCommentFragment fragment, Looper looper) {
        super(looper);
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 10111:
                if(msg.obj != null && msg.obj instanceof DeleteCommentThread.DeleteCommentParams) {
                    DeleteCommentThread.DeleteCommentParams deleteCommentParams = (DeleteCommentThread.DeleteCommentParams)msg.obj;
                    // An empty comment id or a positive errorCode means the delete did not
                    // succeed, so the list is left as it is.
                    if(StringUtils2.isEmpty(deleteCommentParams.commentId) || deleteCommentParams.errorCode > 0) {
                        return;
                    }

                    // arg1 is an index among data items, and adding the header count turns it into
                    // an adapter position; for example, arg1 2 with 1 header removes adapter row
                    // 3. SubCommentDialogListener subtracts the header count when it starts the
                    // delete.
                    int dataPosition = msg.arg1;
                    if(owner.getAdapterItems() != null) {
                        dataPosition += owner.getAdapterItems().getHeaderCount();
                    }
                    DetailCommentFragment.removeComment(owner, dataPosition);
                    return;
                }
                // any other payload is handled like an item update
            case 1011:
                if(msg.obj instanceof CommentActionData && ((CommentActionData)msg.obj).success) {
                    // The map with key 100 is passed as a notifyItemChanged payload, so the bound
                    // holder can update only that part instead of rebinding the whole row.
                    HashMap addMap = new HashMap();
                    addMap.put("key", Integer.valueOf(100));
                    // Unlike the delete path, arg1 is used as it is here, with no header offset
                    // added.
                    owner.getAdapter().notifyItemChanged(msg.arg1, addMap);
                }
                return;
        }
    }
}
