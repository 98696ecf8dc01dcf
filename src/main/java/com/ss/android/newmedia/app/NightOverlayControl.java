/*
 * Contract for a component that can turn off its night overlay.
 */
package com.ss.android.newmedia.app;

public interface NightOverlayControl {
    void setDisableNightOverlay();
}
