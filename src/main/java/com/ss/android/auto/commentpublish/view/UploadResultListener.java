/*
 * Receives image upload results for a ReplyCommentDialog and moves them to the main thread, where
 * the reply is sent or the failure shown.
 */
package com.ss.android.auto.commentpublish.view;

import java.util.List;

import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.utils.ThreadUtils;

final class UploadResultListener implements ImageUploads.UploadCallback {
    final ReplyCommentDialog owner;
    UploadResultListener(ReplyCommentDialog owner){
        this.owner = owner;
    }
    @Override
    public final void onSuccess(final List<String> uris) {
        // Builds a bracketed comma list without quoting, e.g. URIs a and b give "[a,b]"; an empty
        // list gives "[]", which is not empty text, so createReply still sends it as image_info.
        StringBuilder stringBuilder = new StringBuilder("[");
        for(int i=0;i<uris.size();i++){
            stringBuilder.append(uris.get(i));
            if(i!=uris.size()-1){
                stringBuilder.append(",");
            }
        }
        StringBuilder sb = stringBuilder.append("]");
        ThreadUtils.postToMain(new ReplyWithImagesTask(this, sb));
    }
    @Override
    public final void onFailure(final String code) {
        ThreadUtils.postToMain(new NotifyFailureTask(this));
    }
}
