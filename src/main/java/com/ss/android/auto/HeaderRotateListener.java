/*
 * Forwards each step reported by the oval indicator's rotate callback to the helper, which shows
 * the image at that index.
 */
package com.ss.android.auto;

final class HeaderRotateListener implements ImageLoopHelper.RotateListener {
    final ImageLoopHelper header;

    HeaderRotateListener(ImageLoopHelper header) {
        this.header = header;
    }

    @Override
    public final void onRotate(int movedStep) {
        header.updateImageShow(movedStep);
    }
}
