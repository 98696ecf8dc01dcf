/*
 * Callbacks the bridge module asks of its hosting activity: open a page, or set the title.
 */
package com.talralix.tfccsdk.TfccWeb;

public interface H5Host {
    void openPage(String url, String title, String backgroundColor);
    int setTitle(String title);
}
