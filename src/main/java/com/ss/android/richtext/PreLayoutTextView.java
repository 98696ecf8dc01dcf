/*
 * Renders a precomputed android.text.Layout directly, without laying out text itself. The measured
 * size is the layout's width and height plus padding. Drawing offsets the canvas by the same
 * padding. On touch-down it finds the RichSpan under the finger. On touch-up it fires that span's
 * click, unless the finger has moved beyond the touch slop. setRichItem stores the item and hands
 * its layout to setLayout, which triggers re-measure and redraw.
 */
package com.ss.android.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.TraceCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class PreLayoutTextView extends View {

	/**
	 * When null, the view measures 0x0, draws nothing and ignores touches.
	 */
	protected Layout layout;
	private RichTextItem richItem;

	private float touchDownX;
	private float touchDownY;
	private float touchSlop;

	private boolean clickable = false;
	private boolean longClickable = false;
	private boolean longClicked = false;

	private OnDealSpanListener dealSpanListener;
	private OnEllipsisTextClickListener ellipsisListener;

	/**
	 * The span hit on ACTION_DOWN; it is clicked on ACTION_UP and dropped once a move exceeds the
	 * touch slop.
	 */
	private RichSpan pendingSpan = null;

	private String tag = PreLayoutTextView.class.getSimpleName();

	public interface OnDealSpanListener {

	}

	public interface OnEllipsisTextClickListener {

	}

	public PreLayoutTextView(Context context) {
		this(context, null);
	}

	public PreLayoutTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreLayoutTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ViewConfiguration vc = ViewConfiguration.get(context);
		// The scaled slop is the pixel distance a finger may drift before the gesture counts as a
		// move, not a tap.
		touchSlop = vc.getScaledTouchSlop();
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	public void setRichItem(@NonNull RichTextItem richItem) {
		// The trace section opened here is closed at the end of setLayout.
		TraceCompat.beginSection("PreLayoutTextView_setRichItem");
		this.richItem = richItem;
		if (richItem.span != null && !richItem.handled) {
			richItem.handled = true;
		}
		setLayout(richItem.layout);
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
		if (layout == null) {
			return;
		}
		CharSequence temp = layout.getText();
		Spannable spanText = SpannableString.valueOf(temp);
		// A new layout can change the view's size, so a re-measure is requested as well as a
		// redraw.
		requestLayout();
		invalidate();
		TraceCompat.endSection();
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		if (layout == null) {
			return false;
		}
		// Guards against a zero slop, which would cancel a span tap on any movement at all.
		if (touchSlop == 0) {
			ViewConfiguration vc = ViewConfiguration.get(getContext());
			touchSlop = vc.getScaledTouchSlop();
		}
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownX = event.getX();
					touchDownY = event.getY();
					// find the span under the touch point
					pendingSpan = null;
					if (getText() instanceof Spannable) {
						pendingSpan = RichLinkMovementMethod
								.findSpan(this, (Spannable) getText(), event);
					}
					// Consuming the down event keeps the rest of the gesture coming here, so
					// ACTION_UP can click the span; the View's own press handling is not started.
					if (pendingSpan != null) return true;
					// Off a span, the event goes to the View only if a click or long-click
					// listener is set; returning false lets the parent take the gesture.
					if (clickable || longClickable) {
						super.onTouchEvent(event);
						return true;
					} else {
						return false;
					}
				case MotionEvent.ACTION_UP:
					// The span click consumes the up event, so the View's own OnClickListener does
					// not run for a span tap.
					if (pendingSpan != null) {
						pendingSpan.onClick(this);
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					float x = event.getX();
					float y = event.getY();
					float deltaX = Math.abs(x - touchDownX);
					float deltaY = Math.abs(y - touchDownY);
					// Example: slop 16, down at (100,50), move to (120,52): deltaX 20 > 16, so the
					// span is dropped and ACTION_UP falls through to the View.
					if (deltaX > touchSlop || deltaY > touchSlop) {
						if (pendingSpan != null) {
							pendingSpan = null;
						}
					}
			}
			// Other actions, and up or move events without a pending span, get standard View click
			// and long-click handling.
			return super.onTouchEvent(event);
		} catch (Exception e) {
			return false;
		}
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (layout != null) {
			TraceCompat.beginSection("PreLayoutTextView onMeasure()");
			// The measure specs are ignored. Example: a 300x120 layout with 10px padding on each
			// side measures 320x140.
			setMeasuredDimension(layout.getWidth() + getPaddingLeft() + getPaddingRight(),
					layout.getHeight() + getPaddingTop() + getPaddingBottom());
			TraceCompat.endSection();
		} else {
			Log.e(tag, "No Layout!!!");
			setMeasuredDimension(0, 0);
		}
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		TraceCompat.beginSection("PreLayoutTextView onLayout()");
		super.onLayout(changed, left, top, right, bottom);
		TraceCompat.endSection();
	}

	@Override public boolean performLongClick() {
		final boolean handled = super.performLongClick();
		if (handled) {
			// Records only long clicks that a listener actually handled.
			longClicked = true;
		}
		return handled;
	}

	@Override public void setOnLongClickListener(@Nullable OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		// Tracks whether a listener is set, which decides if ACTION_DOWN off a span is consumed.
		longClickable = (listener != null);
	}

	@Override public void setOnClickListener(@Nullable OnClickListener l) {
		super.setOnClickListener(l);
		clickable = (l != null);
	}

	@Override protected void onDraw(Canvas canvas) {
		TraceCompat.beginSection("PreLayoutTextView onDraw()");
		canvas.save();
		if (layout != null) {
			// The padding offset matches the padding that findSpan subtracts from touch
			// coordinates, so hit tests line up with the drawn text.
			canvas.translate(getPaddingLeft(), getPaddingTop());
			layout.draw(canvas);
		}
		canvas.restore();
		TraceCompat.endSection();
	}

	public CharSequence getOriginContent() {
		if (richItem != null) {
			return richItem.text;
		}
		return null;
	}

	/**
	 * Never returns null: with no layout or no layout text it returns an empty string.
	 */
	public CharSequence getText() {
		if (layout != null && layout.getText() != null) {
			return layout.getText();
		}
		return "";
	}

	public void setDealSpanListener(OnDealSpanListener dealSpanListener) {
		this.dealSpanListener = dealSpanListener;
	}

	public void setOnEllipsisTextClickListener(OnEllipsisTextClickListener ellipsisListener) {
		this.ellipsisListener = ellipsisListener;
	}

	public Layout getLayout() {
		return layout;
	}
}
