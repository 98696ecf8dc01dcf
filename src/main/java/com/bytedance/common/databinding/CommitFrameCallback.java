/*
 * A Choreographer frame callback that runs the binder's commitRunnable when the next frame
 * arrives, so the commit happens in step with drawing.
 */
package com.bytedance.common.databinding;

import android.view.Choreographer;

/**
 * Runs a binder's pending commit on the next frame.
 */
final class CommitFrameCallback implements Choreographer.FrameCallback {
    final ViewDataBinder binding;

    CommitFrameCallback(ViewDataBinder binding) {
        this.binding = binding;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        binding.commitRunnable.run();
    }
}
