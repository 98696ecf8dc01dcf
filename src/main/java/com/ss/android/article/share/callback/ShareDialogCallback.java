/*
 * Callback interface with no state of its own; implementers decide how the dismiss is held back
 * and how the night-mode repaint is done.
 */
package com.ss.android.article.share.callback;

/**
 * What a share item's handler may ask of the dialog that showed the item: stay open after this
 * click, or repaint for the current day/night mode.
 */
public interface ShareDialogCallback {
    void interruptDismiss();

    void refreshNightMode();
}
