/*
 * Main-looper Handler that turns PostCommentTask result messages into calls on its
 * CommentPublishDialog. Code 1009 leads to success handling when it carries a CommentModel. Code
 * 1010 is a failure, whose text comes from the "description" entry of the message data, with a
 * fixed default.
 */
package com.ss.android.auto.commentpublish.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.auto.commentpublish.data.CommentModel;

final class PublishHandler extends Handler {
    final CommentPublishDialog owner;
    PublishHandler(final CommentPublishDialog that,final Looper looper){
        super(looper);
        owner=that;
    }
    @Override
    public final void handleMessage(final Message msg) {
        // Once the dialog is no longer restorable, results are not shown; the dialog is made
        // cancelable again and its resources released.
        if(!this.owner.restorable){
            this.owner.setCancelable(true);
            this.owner.releaseResources();
            return;
        }
        switch(msg.what){
            case 1009:
                // A 1009 message without a CommentModel is treated as a failure with the default
                // text.
                if (msg.obj != null && (msg.obj instanceof CommentModel)) {
                    owner.onPublishSuccess((CommentModel) msg.obj);
                }else{
                    owner.onPublishFailure("评论失败");
                }
                    break;
            case 1010:
                String string = "评论失败";
                Bundle data = msg.getData();
                if (data != null) {
                    string = data.getString("description", "评论失败");
                }
                owner.onPublishFailure(string);
                break;
            // Unknown codes only make the dialog cancelable again and release its resources.
            default:
                owner.setCancelable(true);
                owner.releaseResources();
        }
    }
}
