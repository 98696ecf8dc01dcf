/*
 * Receives the result of a Fresco bitmap fetch for one push message and passes it on to
 * MessageShowHandler.postShowMessage in either case. On success it passes the bitmap. On failure
 * it first clears the message's image fields and then passes null, so the message is still posted,
 * without an image.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.common.utility.Logger;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.ss.android.newmedia.AppLaunchState;

final class MessageImageSubscriber extends BaseBitmapDataSubscriber {
    final Context context;
    final AppLaunchState settings;
    final PushMessage message;

    MessageImageSubscriber(Context context, AppLaunchState appData, PushMessage message) {
        this.context = context;
        this.settings = appData;
        this.message = message;
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        if (Logger.debug()) {
            Logger.d("MessageShowHandler", "onNewResultImpl: bitmap = " + bitmap + " thrad = " + Thread.currentThread());
        }
        MessageShowHandler.postShowMessage(context, settings, message, bitmap);
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
        if (Logger.debug()) {
            Logger.d("MessageShowHandler", "onFailureImpl: dataSource - " + dataSource);
        }
        // Clears imageType and imageUrl so the message passed on no longer describes an image that
        // failed to load.
        message.imageType = 0;
        message.imageUrl = "";
        MessageShowHandler.postShowMessage(context, settings, message, null);
    }
}
