/*
 * Process-wide holder of one list of image paths. setImages replaces its contents with a copy, and
 * getImages returns a fresh copy; both are synchronized, so neither caller's list can change the
 * shared one.
 */
package com.ss.android.mediachooser.image;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a list of image paths too long for a Bundle from the chooser to the preview.
 */
public final class ImageDelegate {
    private static final ImageDelegate instance = new ImageDelegate();
    private final List<String> images = new ArrayList<>();

    public static ImageDelegate getInstance() {
        return instance;
    }

    public synchronized void setImages(List<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public synchronized List<String> getImages() {
        return new ArrayList<>(images);
    }
}
