/*
 * One-shot listener that resumes an image request once the view has been laid out. It removes
 * itself on the first layout change. If the uri is still pending, it starts a CacheLookupTask on
 * the IO scheduler with the new measured size, each side floored at 1.
 */
package com.ss.c.image.crop;

import android.view.View;

final class LayoutChangeWaiter
        implements android.view.View.OnLayoutChangeListener {
    final ImageDataSubscriber subscriber;
    final LargeImageView view;

    LayoutChangeWaiter(ImageDataSubscriber subscriber, LargeImageView view) {
        this.subscriber = subscriber;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        if (!subscriber.loader.isPending(subscriber.uri)) {
            return;
        }
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
                new CacheLookupTask(subscriber.loader, subscriber.uri,
                                    Math.max(view.getMeasuredWidth(), 1),
                                    Math.max(view.getMeasuredHeight(), 1)));
    }
}
