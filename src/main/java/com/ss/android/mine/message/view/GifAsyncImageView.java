/*
 * Every setImageURI call builds a new Fresco controller for the uri with automatic animation
 * playback, so callers never start an animation themselves.
 */
package com.ss.android.mine.message.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.image.AsyncImageView;

/**
 * Image view that plays animated images (gif, webp) as soon as they are loaded.
 */
public class GifAsyncImageView extends AsyncImageView {

    public GifAsyncImageView(Context context) {
        super(context);
    }

    public GifAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // The current controller is passed to the builder so Fresco can reuse it instead of
        // allocating another one on each call.
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .build());
    }
}
