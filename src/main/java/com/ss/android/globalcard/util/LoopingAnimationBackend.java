/*
 * Wraps a Fresco AnimationBackend and forwards calls to it through AnimationBackendDelegate,
 * except that the loop count is reported as 1, which nothing in this class changes.
 */
package com.ss.android.globalcard.util;

import android.support.annotation.Nullable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public final class LoopingAnimationBackend extends AnimationBackendDelegate {

    private int loopCount = 1;

    public LoopingAnimationBackend(@Nullable AnimationBackend animationBackend) {
        super(animationBackend);
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

}
