/*
 * The constructor inflates layoutRes with this frame as the parent and attachToRoot true, so the
 * layout's views become children of this frame.
 */
package com.ss.android.topic.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A tip shown over a list, such as loading or loading failed, made from its layout.
 */
public class TipsView extends FrameLayout {
    public TipsView(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }
}
