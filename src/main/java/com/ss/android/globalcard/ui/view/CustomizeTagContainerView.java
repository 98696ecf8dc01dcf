/*
 * LinearLayout that records a maximum width, starting at the screen width read when the view is
 * constructed and replaceable through setMaxWidth, along with its creating context. The shorter
 * constructors chain to the three-argument one with a null attribute set and style 0.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class CustomizeTagContainerView extends LinearLayout {
    //最大宽度
    private int maxWidth = LayoutUtils.getScreenWidth();
    private Context context;

    public CustomizeTagContainerView(Context context) {
        this(context, null);
    }

    public CustomizeTagContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeTagContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

}
