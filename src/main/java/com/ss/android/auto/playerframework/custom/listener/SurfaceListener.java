/*
 * Marker interface that adds nothing to the platform surface texture listener; it names that
 * listener type for surface components.
 */
package com.ss.android.auto.playerframework.custom.listener;

import android.view.TextureView;

public interface SurfaceListener extends TextureView.SurfaceTextureListener {

}
