/*
 * TextureView with only a context constructor, so it must be built in code rather than inflated
 * from XML.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.content.Context;
import android.view.TextureView;

public final class PlayerTextureView extends TextureView {
    public PlayerTextureView(Context context) {
        super(context);
    }
}
