/*
 * Runnable that finishes one animated view: while the layout's view pool holds fewer than three
 * views it adds the view to the pool, then in every case clears the view's animation and removes
 * it from the layout.
 */
package com.ss.android.auto.ugc.video.view;

final class RecycleViewTask implements Runnable {
    final DiggAnimationListener holder;

    RecycleViewTask(DiggAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DiggAnimationListener listener;
        VideoDiggLayout parent;
        listener = this.holder;
        // Caps the pool at three; a fourth finished view is only removed, not pooled.
        if (listener.layout.viewPool.size() < 3)
        {
            parent = listener.layout;
            parent.viewPool.add(listener.view);
        }
        listener.view.clearAnimation();
        parent = listener.layout;
        parent.removeView(listener.view);
        return;
    }
}
