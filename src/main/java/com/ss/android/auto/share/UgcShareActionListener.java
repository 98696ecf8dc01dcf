/*
 * Empty ShareActionListener implementation that only keeps a reference to its bridge.
 */
package com.ss.android.auto.share;

final class UgcShareActionListener implements UgcShareUtils.ShareActionListener {
    final UgcShareBridge bridge;

    UgcShareActionListener(UgcShareBridge bridge) {
        this.bridge = bridge;
    }
}
