/*
 * Adds an action-button callback to the cover layer callback, which CoverView calls.
 */
package com.ss.android.auto.videoplayer.autovideo.view.callback;

import com.ss.android.auto.playerframework.ui.callback.CoverLayerCallback;

public interface CoverClickListener extends CoverLayerCallback {
    void onActionClick();
}
