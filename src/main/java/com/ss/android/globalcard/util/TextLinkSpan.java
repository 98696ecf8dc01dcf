/*
 * A clickable text span that passes its url to a listener on click. It paints in one of two
 * colours depending on a pressed flag and draws no underline. The flag is set from outside, as
 * LinkTouchMovementMethod does during touches, and takes effect the next time the text is drawn.
 */
package com.ss.android.globalcard.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextLinkSpan extends ClickableSpan {
    private boolean pressed;
    private String url;
    private OnLinkClickListener listener;
    private int normalColor;
    private int pressedColor;

    public TextLinkSpan(String url, OnLinkClickListener listener, int normalColor, int pressedColor) {
        this.url = url;
        this.listener = listener;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    public final void setPressed(boolean p) {
        pressed = p;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing.
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the link colour and underline; both are overridden right after it.
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        ds.setUnderlineText(false); // This for underline
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
