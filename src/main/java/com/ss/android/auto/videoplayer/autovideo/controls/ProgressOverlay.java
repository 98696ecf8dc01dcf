/*
 * An empty final subclass of CoverView that adds no members and behaves exactly like CoverView.
 */
package com.ss.android.auto.videoplayer.autovideo.controls;

import com.ss.android.auto.videoplayer.autovideo.view.CoverView;

public final class ProgressOverlay extends CoverView {
}
