/*
 * Reacts to the final image of a Fresco controller by playing an AnimatedDrawable2 once per host
 * model, wrapped in a LoopingAnimationBackend, and showing only its last frame on every later
 * load. The played flag lives on the host item's model, not on the view, so it survives rebinding
 * and view recycling.
 */
package com.ss.android.globalcard.atlas;

import android.graphics.drawable.Animatable;

import com.ss.android.globalcard.util.LoopingAnimationBackend;

final class DizaoAnimListener extends com.facebook.drawee.controller.BaseControllerListener {
    final RecommendVideoItem host;

    DizaoAnimListener(RecommendVideoItem addForwardWeitoutiaoItem) {
        this.host = addForwardWeitoutiaoItem;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (animatable instanceof com.facebook.fresco.animation.drawable.AnimatedDrawable2) {
            if (host.mModel != null && host.mModel.dizaoInfo != null && !host.mModel.dizaoInfo.isPlayedAnim) {
                ((com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable).setAnimationBackend(new LoopingAnimationBackend(((com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable).getAnimationBackend()));
                animatable.start();
                // Set after start, so any later load for this model takes the last-frame branch.
                host.mModel.dizaoInfo.isPlayedAnim = true;
            } else {
                ((com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable).jumpToFrame(((com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable).getFrameCount() - 1);
            }
        }
    }
}
