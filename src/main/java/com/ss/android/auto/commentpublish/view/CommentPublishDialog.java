/*
 * Publishes a comment on a SpipeItem. publishComment either posts at once or uploads the picked
 * images first, and postComment starts a PostCommentTask whose result reaches PublishHandler on
 * the main looper. PublishHandler then calls onPublishSuccess or onPublishFailure. Each of these
 * shows a toast only while the activity is not finishing, and then informs the optional
 * commentCallback.
 */
package com.ss.android.auto.commentpublish.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.data.PostCommentTask;
import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.model.SpipeItem;
import com.ss.android.utils.ThreadUtils;

public final class CommentPublishDialog extends com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog<SpipeItem> {
    /**
     * Bound to the main looper, so the task's result messages are handled on the UI thread, where
     * the dialog, toasts and callbacks are touched.
     */
    private Handler publishHandler = new PublishHandler(this, Looper.getMainLooper());
    public CommentCallback commentCallback;
    /**
     * Extra text of the page the dialog was opened from, sent with the post-comment report.
     */
    private String commentExtra;
    public CommentPublishDialog(Activity activity) {
        super(activity);
    }
    @Override
    public final void publishComment() {
        super.publishComment();
        // With no images the post goes out at once with null image info; otherwise the upload
        // listener supplies the image info after the upload.
        if (this.imagePaths == null || this.imagePaths.isEmpty()) {
            postComment(null);
            return;
        }
        ImageUploads.dispatchUpload(4, "", imagePaths, new CommentUploadResultListener(this));
    }
    void postComment(String imageInfo) {
        PostCommentTask postCommentTask = new PostCommentTask(activity.getApplicationContext(), publishHandler, null,commentText,this.comment,0L,"",0);
        postCommentTask.imageInfo = imageInfo;
        postCommentTask.start();
        // Keeps the user from dismissing the dialog while the task runs.
        setCancelable(false);
    }
    final void onPublishSuccess(CommentModel commentModel) {
        // A null model does nothing: the draft stays and no toast or callback happens.
        if(commentModel != null){
            // The draft is keyed by the group id as text, e.g. groupId 123 clears draft "123".
            clearDraft(commentModel.groupId+"");
            if(activity!=null&&!activity.isFinishing()){
                ThreadUtils.postToMain(new SuccessToastTask(this));
            }
            if(commentCallback != null){
                commentCallback.onSuccess(commentModel,commentText);
            }
        }
    }
    final void onPublishFailure(String message) {
        // The dialog is closed before any toast or callback, so failure always leaves it shut.
        closeDialog();
        if(activity!=null&&!activity.isFinishing()){
            ThreadUtils.postToMain(new ErrorToastTask(this,message));
        }
        if(commentCallback!=null){
            commentCallback.onFail();
        }
    }
    public final void setCommentExtra(String commentExtra) {
        this.commentExtra = commentExtra;
    }

    public final String getCommentExtra() {
        return commentExtra;
    }

    public interface CommentCallback {
        void onFail();

        void onSuccess(CommentModel commentModel, String commentText);
    }
}
