/*
 * A ClickableSpan drawn without underline. A click runs the optional View.OnClickListener, then
 * the ClickListener callback if enabled. The pressed flag, set by RichLinkMovementMethod, selects
 * between the pressed and normal colors when drawing.
 */
package com.ss.android.richtext;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.richtext.listener.NoOpClickListener;
import com.ss.android.richtext.listener.ClickListener;

/**
 * Clickable span without underline that can use a different color while pressed.
 */
public class RichSpan extends ClickableSpan {
	protected boolean enabled = true;
	private ClickListener callback;
	protected View.OnClickListener clickListener;
	/**
	 * Zero in either color field means no color override, which is the case with the
	 * single-argument constructor.
	 */
	private int pressedColor;
	private int normalColor;
	protected boolean pressed;

	public RichSpan(NoOpClickListener listener) {
		this.callback = listener;
	}

	/**
	 * The byte argument only selects this constructor, which sets both colors to the same color
	 * resource.
	 */
	public RichSpan(NoOpClickListener listener,byte b) {
        this.callback = listener;
		normalColor = ContextCompat.getColor(MainProcessApp.getAppContext(), R.color.da);
		pressedColor = normalColor;
	}

	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	@Override public void onClick(View widget) {
		if (clickListener != null) {
			clickListener.onClick(widget);
		}
		// enabled gates only the callback; clickListener runs even when the span is disabled.
		if (enabled && callback != null) {
			callback.onClick2(widget);
		}
	}

	@Override public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		// With both colors zero, the link color applied by ClickableSpan.updateDrawState is kept.
		if (normalColor != 0 && pressedColor != 0) {
			int diseredColor = pressed ? pressedColor : normalColor;
			ds.setColor(diseredColor);
		}
	}
}
