/*
 * Posts a reply to a comment described by ReplyData. publishComment uploads any picked images
 * first; UploadResultListener passes their joined URIs back on the main thread, and createReply
 * then sends the reply fields through a Retrofit service bound to this dialog's lifecycle. If the
 * JSON response's message is "success", the parsed ReplyCommentBean is stored on the item, the
 * draft is cleared, replyCallback is notified and a success toast is shown. Any other message, or
 * a request error, ends in showFailure, which closes the dialog, notifies the callback and shows a
 * failure toast.
 */
package com.ss.android.auto.commentpublish.view;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.auto.commentpublish.model.ReplyCommentBean;
import com.ss.android.auto.commentpublish.model.ReplyData;
import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.gson.GsonProvider;
import com.ss.android.retrofit.IMotorReplyServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public final class ReplyCommentDialog extends com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog<ReplyData> {
    /**
     * Sets the reply result callback.
     */
    public final void setCallback(ReplyCallback callback){
        replyCallback = callback;
    }
    public interface ReplyCallback{
        void onSuccess(ReplyData item);
        void onFailure(ReplyData item);
    }
    private ReplyCallback replyCallback;
    public ReplyCommentDialog(Activity activity) {
        super(activity);
    }
    @Override
    public final void publishComment() {
        super.publishComment();
        // Without images the reply is sent at once with no image_info field.
        if (this.imagePaths == null || this.imagePaths.isEmpty()) {
            createReply(null);
            return;
        }
        ImageUploads.dispatchUpload(4 ,"", imagePaths, new UploadResultListener(this));
    }


    final void createReply(final String images) {
        // Only non-empty values are added, so absent ids, empty text or null images are left out
        // of the request rather than sent blank.
        Map<String, String> hashMap = new HashMap();
        if (!TextUtils.isEmpty(comment.commentId)) {
            hashMap.put("id", comment.commentId);
        }
        if (!TextUtils.isEmpty(comment.replyCommentId)) {
            hashMap.put("reply_comment_id", comment.replyCommentId);
        }
        if (!TextUtils.isEmpty(comment.replyUserId)) {
            hashMap.put("reply_user_id", comment.replyUserId);
        }
        if (!TextUtils.isEmpty(commentText)) {
            hashMap.put("content", commentText);
        }
        if (!TextUtils.isEmpty(images)) {
            hashMap.put("image_info", images);
        }
        ((com.uber.autodispose.MaybeSubscribeProxy) RetrofitFactory.createService(IMotorReplyServices.class).createReply(hashMap).compose(RxSchedulers.applySchedulers()).as(RxSchedulers.bindLifecycle(this))).subscribe(new Consumer<String>() {
            public final void accept(final String s) throws Exception {
                JSONObject jSONObject = new JSONObject(
                        s);
                // Any message other than "success" is a failure; the response's "tip" text is kept
                // on the item as errorTips before showFailure runs.
                if (!"success".equals(jSONObject
                        .optString("message"))) {
                    comment.errorTips = jSONObject
                            .optString("tip");
                    showFailure();
                    return;
                }
                // The draft is cleared under the item's unique id only after a successful reply.
                comment.replyCommentBean = (ReplyCommentBean) GsonProvider.getGson().fromJson(jSONObject.optString("data"), ReplyCommentBean.class);
                clearDraft(comment.getUniqueId());
                if (replyCallback != null) {
                    replyCallback.onSuccess(comment);
                }
                ToastUtils.showToastResWithIcon(BaseApplication.getApplication(), R.string.yo, R.drawable.l_);
            }
        }, new ReplyErrorConsumer(this));
        // Dismissal is blocked while the request is pending; the failure path closes the dialog
        // itself.
        setCancelable(false);
    }

    final void showFailure(){
        closeDialog();
        if(replyCallback!=null){
            replyCallback.onFailure(comment);
        }
        ToastUtils.showToastResWithIcon(BaseApplication.getApplication(), R.string.yn, R.drawable.yl);
    }

    /**
     * Called for request errors: records the fixed send-failure text as errorTips, then runs the
     * common failure path.
     */
    final void updateSubmitState() throws Exception {
        comment.errorTips = "发送失败";
        showFailure();
    }
}
