package com.ss.android.article.base.feature.pgc;

import android.graphics.drawable.Animatable;

import com.ss.android.globalcard.util.LoopingAnimationBackend;

/**
 * Image listener for the profile avatar.
 */
final class AvatarImageListener extends com.facebook.drawee.controller.e {
    final UserProfileFragment mFragment;

    AvatarImageListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void a(String id, Object imageInfo,
            Animatable animatable) {
        super.a(id, (com.facebook.imagepipeline.e.f) imageInfo, animatable);
        // Animated images get a LoopingAnimationBackend wrapped around their existing backend.
        if (animatable instanceof com.facebook.fresco.animation.b.a) {
            com.facebook.fresco.animation.b.a animatableAnimated = (com.facebook.fresco.animation.b.a) animatable;
            animatableAnimated.a(new LoopingAnimationBackend(
                    animatableAnimated.b()));
        }
    }


}
