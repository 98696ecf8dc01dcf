/*
 * Clickable text span whose draw color follows a pressed flag set by SpanMovementMethod; onClick
 * has no effect unless a subclass overrides it.
 */
package com.ss.android.article.base.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span with separate normal and pressed colors.
 */
public class ToggleSpan extends ClickableSpan {

    public interface ClickListener {
    }

    private ClickListener listener;

    private int pressedColor;
    private int normalColor;
    private boolean pressed;
    private String text;

    public ToggleSpan(String t) {
        this.text = t;
        this.listener = null;
        // Both colors start equal, so pressing alone does not change how the text looks.
        this.normalColor = 0xFF3B5191;
        this.pressedColor = 0xFF3B5191;
    }

    public final void setPressed(boolean p) {
        pressed = p;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link color and underline first; both are overridden right after.
        super.updateDrawState(ds);
        ds.setColor( pressed ? pressedColor : normalColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
