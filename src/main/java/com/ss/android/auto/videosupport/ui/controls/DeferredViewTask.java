/*
 * Runnable that, whenever it is run, asks the owner's host to show the section tip for the stored
 * view.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;

final class DeferredViewTask implements Runnable {

    final ThumbSelectHandler owner;
    final View view;

    DeferredViewTask(ThumbSelectHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        owner.host.showSectionTip(view);
    }
}
