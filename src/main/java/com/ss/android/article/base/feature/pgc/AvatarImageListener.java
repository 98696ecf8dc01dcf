/*
 * Fresco controller listener for the avatar image. When the final image is set and it is an
 * AnimatedDrawable2, its animation backend is wrapped in a LoopingAnimationBackend; static images
 * are left untouched.
 */
package com.ss.android.article.base.feature.pgc;

import android.graphics.drawable.Animatable;

import com.ss.android.globalcard.util.LoopingAnimationBackend;

final class AvatarImageListener extends com.facebook.drawee.controller.BaseControllerListener {
    final UserProfileFragment mFragment;

    AvatarImageListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo,
            Animatable animatable) {
        super.onFinalImageSet(id, (com.facebook.imagepipeline.image.ImageInfo) imageInfo, animatable);
        if (animatable instanceof com.facebook.fresco.animation.drawable.AnimatedDrawable2) {
            com.facebook.fresco.animation.drawable.AnimatedDrawable2 animatableAnimated = (com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable;
            // The drawable's current backend is handed to the wrapper, which then replaces it on
            // the same drawable.
            animatableAnimated.setAnimationBackend(new LoopingAnimationBackend(
                    animatableAnimated.getAnimationBackend()));
        }
    }


}
