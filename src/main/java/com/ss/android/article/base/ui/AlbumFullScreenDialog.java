/*
 * Supplies the window parameters for the related-album dialog: a full-width application panel that
 * slides in with the platform's input-method animation and is attributed to the app's own package.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.DialogWindow;

final class AlbumFullScreenDialog extends DialogWindow {
    final RelatedAlbumDialog dialog;

    AlbumFullScreenDialog(RelatedAlbumDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The height is replaced later by adjustHeight.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Bottom gravity keeps the panel pinned to the screen's lower edge once adjustHeight
        // shrinks it to the list height.
        lp.gravity = Gravity.BOTTOM;
        lp.format = 1;
        lp.windowAnimations = android.R.style.Animation_InputMethod;
        lp.flags = 393256;
        lp.packageName = MainProcessApp.getAppContext().getPackageName();
        return lp;
    }
}
