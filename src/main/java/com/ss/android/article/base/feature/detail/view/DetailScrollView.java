package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DetailScrollView extends FrameLayout {
    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
