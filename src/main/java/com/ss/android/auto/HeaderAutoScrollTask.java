/*
 * Advances the loop by one image per run during auto scroll, reposting itself on the helper's
 * handler after autoScrollInterval. Each run loads the next image counted from startIndex, stores
 * it as the current index and refreshes the anchors. The run after the last image has been shown
 * again stops the loop and settles the index.
 */
package com.ss.android.auto;

final class HeaderAutoScrollTask implements Runnable {
    final ImageLoopHelper header;

    HeaderAutoScrollTask(ImageLoopHelper header) {
        this.header = header;
    }

    @Override
    public final void run() {
        if (null == header.handler || null == header.imageUrls) {
            header.scrolling = false;
            return;
        }
        // With 4 images, counts 0 to 4 load indexes (start + count) mod 4, so the start image
        // comes back at the end; the run with count 5 stops.
        if (header.autoScrollCount > header.imageUrls.size()) {
            header.scrolling = false;
            header.lastSettledIndex = header.currentIndex;
            header.handler.removeCallbacks(this);
            return;
        }
        if (header.imageUrls.isEmpty()) {
            header.scrolling = false;
            return;
        }

        int autoIndex = (header.startIndex + header.autoScrollCount)
                % header.imageUrls.size();

        header.loadImage(header.imageUrls.get(autoIndex));
        header.autoScrollCount++;
        header.currentIndex = autoIndex;

        header.updateAnchors(header.colorKey);

        header.handler.postDelayed(this, header.autoScrollInterval);
    }
}
