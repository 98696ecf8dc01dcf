/*
 * Traffic tip variant that swaps in layout k0 and also binds an icon and a SimpleDraweeView
 * thumbnail.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;

public final class ThumbTrafficTipView extends DefaultTrafficTipView {
    /**
     * These fields have no initializers, so the values set by inflateLayout during the super
     * constructor survive. Adding an explicit null initializer would clear them.
     */
    public View tipIcon;
    public SimpleDraweeView thumbnail;

    public ThumbTrafficTipView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.k0, this, true);
        tipTitle = (TextView) findViewById(R.id.a0d);
        tipText = (TextView) findViewById(R.id.a0e);
        tipContainer = findViewById(R.id.a0g);
        tipIcon = findViewById(R.id.a9y);
        thumbnail = (SimpleDraweeView) findViewById(R.id.a9x);
    }
}
