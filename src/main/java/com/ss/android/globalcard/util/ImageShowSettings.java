/*
 * Process-wide holder of the show-image flag, created lazily under a class lock. The flag starts
 * true, and only the first setShowImage call can change it.
 */
package com.ss.android.globalcard.util;

import java.util.HashSet;
import java.util.Set;

public class ImageShowSettings {
    private static ImageShowSettings instance;
    private boolean initialized = false;
    private static final String KEY_SHOW_IMAGE = "show_image";
    private boolean showImage = true;
    private Set<String> shownKeys = new HashSet<>();

    private ImageShowSettings() {
    }

    public static ImageShowSettings getInstance() {
        if (instance == null) {
            synchronized (ImageShowSettings.class) {
                if (instance == null) {
                    instance = new ImageShowSettings();
                }
            }
        }
        return instance;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        // The key is recorded in shownKeys on the first call, so every later call is ignored,
        // whatever its value.
        if (!shownKeys.contains(KEY_SHOW_IMAGE)) {
            shownKeys.add(KEY_SHOW_IMAGE);
            this.showImage = showImage;
        }
    }
}
