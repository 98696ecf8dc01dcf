/*
 * Provides clickable spans for comment text and a movement method that highlights the span under a
 * finger. Each CommentClickableSpan sends its taps to a SpanClickListener, reached only through a
 * weak reference, and its kind picks the method. SpanTouchMethod tracks one pressed span across
 * touch events. A down adds a highlight and a selection over the span, moving off drops both, and
 * up or cancel clears them and lets LinkMovementMethod deliver the click.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;

public class CommentClickableSpan extends ClickableSpan {
	private int color;
	/**
	 * Weak, so the span does not keep its listener alive; once it is cleared, clicks do nothing.
	 */
	private final WeakReference<SpanClickListener> listenerRef;
	private int linkColor;
	/**
	 * Picks the listener method in onClick: 0 is user, 1 is comment, 2 is more, and any other
	 * value makes clicks do nothing.
	 */
	private int kind = 0;
	private int position;

	private long commentId;
	private UserProfile user;
	private Comment2 reply;

	public CommentClickableSpan(Context context, SpanClickListener listener,
			UserProfile user) {
		super();
		this.user = user;
		color = context.getResources().getColor(R.color.u7);
		linkColor = context.getResources().getColor(R.color.b3);
		listenerRef = new WeakReference<SpanClickListener>(listener);
		
		// Passed as the position argument of onSpanUserClick.
		position = 2;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Kind 1 keeps the paint's current color; every kind loses its underline.
		if (kind != 1) {
			ds.setColor(color);
		}
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		SpanClickListener listener = listenerRef.get();
		if (listener == null)
			return;
		switch (kind) {
		case 0:
			listener.onSpanUserClick(user, position);
			break;
		case 1:
			listener.onSpanCommentClick(commentId, user, reply);
			break;
		case 2:
			listener.onSpanCommentMoreClick(commentId);
			break;
		default:

			break;
		}
	}


	public interface SpanClickListener{
		void onSpanUserClick(UserProfile user, int position);
		void onSpanCommentClick(long commentId, UserProfile user, Comment2 reply);
		void onSpanCommentMoreClick(long commentId);
	}

	public static final class SpanTouchMethod<T extends ClickableSpan> extends LinkMovementMethod{

		private int highlightColor;
		private T pressedSpan;
		private boolean pressed;
		/**
		 * The BackgroundColorSpan now in the buffer, kept so it can be removed before a new one is
		 * added or when the press ends.
		 */
		private Object highlight;
		private Class<T> spanClass;

		public SpanTouchMethod(int highlightColor, Class<T> spanClass){
			this.highlightColor = highlightColor;
			this.spanClass = spanClass;
		}

		@Override
		public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            pressedSpan = findSpan(widget, buffer, event);
	            if (pressedSpan != null) {
	                if(highlight != null){
	                	buffer.removeSpan(highlight);
	                }
	                highlight = new BackgroundColorSpan(highlightColor);
	                // The highlight spans exactly the pressed span's range; EXCLUSIVE_EXCLUSIVE
	                // keeps text inserted at its edges out of it.
	                buffer.setSpan(highlight, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
	                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                
	                Selection.setSelection(buffer,
	                        buffer.getSpanStart(pressedSpan),
	                        buffer.getSpanEnd(pressedSpan));

	                pressed = true;
	            }else{
	            	pressed = false;
	            }
	        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
	        	T span = findSpan(widget, buffer, event);
	        	if(pressedSpan != null){
	        		// Moving onto another span or empty space cancels the press, so lifting there
	        		// fires no click; moving within the same span keeps it.
	        		if(span != pressedSpan){
		        		if(highlight != null){
		        			buffer.removeSpan(highlight);
		        			highlight = null;
		        		}
		        		pressedSpan = null;
		        		Selection.removeSelection(buffer);
		        		
		        	}
	        	}
	        }else{
	            if (pressedSpan != null) {
	            	if(highlight != null){
	                	buffer.removeSpan(highlight);
	                	highlight = null;
	                }
	            	// Only a press still on its span reaches LinkMovementMethod, which fires that
	            	// span's onClick on ACTION_UP.
	            	super.onTouchEvent(widget, buffer, event);
	            }
	            pressedSpan = null;
	            Selection.removeSelection(buffer);
	        }
			// Returns the flag from the last ACTION_DOWN, so a touch that began on a span stays
			// consumed until the next down, even after a move cancels it.
			return pressed;
		}

		public final boolean isPressed(){
			return pressed;
		}

		/**
		 * Turns the touch point into a character offset by taking off padding, adding scroll, then
		 * finding the line at y and the offset at x. For example, x 50 with left padding 10 and no
		 * scroll gives 40. Returns the first span of spanClass covering that offset, or null.
		 */
		private T findSpan(TextView widget, Spannable buffer, MotionEvent event){
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            T[] spans = buffer.getSpans(off, off, spanClass);
            return spans.length > 0 ? spans[0] : null;
		}
	}

}
