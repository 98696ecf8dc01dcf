/*
 * Tip bubble that becomes visible on show() and posts hideRunnable on its handler to run 5000 ms
 * later. A tap goes to a TipCloseClickListener built with this view.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public class PromotionTipView extends FrameLayout {
    private Paint paint = new Paint();
    private TextView tipText;

    /**
     * Created on the thread that builds the view, so hideRunnable runs on that thread's looper.
     */
    Handler handler = new Handler();
    Runnable hideRunnable = new TipHideRunnable(this);

    public PromotionTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.vr, this);
        tipText = findViewById(R.id.b1k);
        setOnClickListener(new TipCloseClickListener(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Only changes the text; call show() to make the tip visible.
     */
    public void setTipText(String text) {
        tipText.setText(text);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, 5000L);
    }
}
