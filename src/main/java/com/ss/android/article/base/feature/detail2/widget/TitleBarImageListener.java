/*
 * A Fresco controller listener for the title bar whose only action is calling the static
 * DetailTitleBar.emptyHook once the final image is set; the failure and intermediate-image
 * callbacks are empty.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

final class TitleBarImageListener extends BaseControllerListener {
    final DetailTitleBar titleBar;

    TitleBarImageListener(DetailTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void onFinalImageSet(String id,
            @Nullable Object imageInfo, @Nullable Animatable anim) {
        DetailTitleBar.emptyHook();
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {}

    @Override
    public final void onIntermediateImageSet(String id,
            @Nullable Object imageInfo) {}
}
