/*
 * A vertical, horizontally centered LinearLayout that inflates its own text-and-image layout,
 * applies fixed background and text colors, and swallows every touch that reaches it.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;

public class DeleteView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;

    public DeleteView(Context context) {
        this(context, null);
    }
    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children directly to this view, so the lookups below can find them
        // by id.
        inflate(getContext(), R.layout.t2, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = (TextView) findViewById(R.id.are);
        imageView = (ImageView) findViewById(R.id.ard);
        AppData.getInstance();
        AppData.isNightMode();
        setBackgroundResource(R.color.f1);
        textView.setTextColor(getContext().getResources().getColor(R.color.fk));
    }
    /**
     * Super still runs its normal handling, but true is always returned, so taps never fall
     * through to views behind this one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
