/*
 * Debounced task posted by SettingsUploader.putSetting that sends only the pending changed
 * settings.
 */
package com.ss.android.auto.config.upload;

final class UploadRunnable implements Runnable {
    private final SettingsUploader owner;

    UploadRunnable(SettingsUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.uploadSettings(false);
    }
}
