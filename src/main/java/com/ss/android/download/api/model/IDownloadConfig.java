/*
 * Supplies the theme, layout type and cancel behaviour that a download dialog reads.
 */
package com.ss.android.download.api.model;

/**
 * How the download dialog of an ad looks and behaves.
 */
public interface IDownloadConfig {
    /**
     * Returns a theme resource id for the dialog.
     */
    int getThemeId();

    int getLayoutType();

    boolean isCancelable();

    boolean isCanceledOnTouchOutside();
}
