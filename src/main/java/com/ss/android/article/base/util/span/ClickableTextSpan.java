/*
 * Marks a range of text as a tappable link that passes its url to a listener. The pressed flag is
 * set from outside, by CustomMovementMethod. It changes the color only the next time the text is
 * drawn, so whoever sets it must also redraw the view.
 */
package com.ss.android.article.base.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: it is drawn in its own color, in a second color while pressed, and tells
 * its listener the url it stands for when tapped.
 */
public class ClickableTextSpan extends ClickableSpan {

    /**
     * Told which link was tapped.
     */
    public interface SpanActionListener {
        void onSpanClick(String url);
    }

    private final String url;
    private final SpanActionListener listener;
    private final int normalColor;
    private final int pressedColor;
    /**
     * Read in updateDrawState; false until setPressed(true) is called.
     */
    private boolean pressed;

    public ClickableTextSpan(String url, SpanActionListener listener, int normalColor, int pressedColor) {
        this.url = url;
        this.listener = listener;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener, a tap does nothing.
        if (listener != null) {
            listener.onSpanClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedColor : normalColor);
        // Replaces the default link look: only the color set here is used, with no underline.
        ds.setUnderlineText(false);
    }
}
