/*
 * Finishes the asynchronous load for AbsDiCarLottieAnimationView. It sets the composition and
 * points image lookups at the subclass folder when that name is non-empty, then marks the view
 * loaded and runs any deferred start.
 */
package com.ss.android.basicapi.framework.view;

import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class CompositionLoadedListener implements OnCompositionLoadedListener {

    final AbsDiCarLottieAnimationView owner;
    
    CompositionLoadedListener(AbsDiCarLottieAnimationView view) {
        owner = view;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        owner.setComposition(composition);
        if (!TextUtils.isEmpty(owner.getLottieAssetsFolderName())) {
            owner.setImageAssetsFolder(owner.getLottieAssetsFolderName());
        }
        // isLoaded is set before the pending task runs; the task itself only starts the animation.
        owner.isLoaded = true;
        if (owner.pendingStart != null) {
            owner.pendingStart.run();
            // Cleared after running, so the same task cannot fire again on a later load.
            owner.pendingStart = null;
        }
    }
}
