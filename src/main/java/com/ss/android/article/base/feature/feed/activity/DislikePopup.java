/*
 * Builds a small popup that offers a "no reason" dislike choice and places it at screen
 * coordinates the caller gives. The constructor inflates the layout, styles the reason text and
 * measures the content once, so callers can read its natural width and height to work out a
 * position before calling showAt. A null context or a null inflation result stops construction
 * early and leaves the window null.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public final class DislikePopup {
    private TextView reasonView;
    Context context;
    private PopupWindow popupWindow;
    private View contentView;

    public DislikePopup(Context context) {
        if (context == null) return;
        this.context = context;
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // size comes from the WRAP_CONTENT values below.
        contentView = LayoutInflater.from(context).inflate(R.layout.hb, null);
        if (contentView == null) return;

        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        reasonView = (TextView) contentView.findViewById(R.id.a3u);
        reasonView.setTextColor(context.getResources().getColor(R.color.sa));
        ViewUtils.setBackgroundDrawable(reasonView, context.getResources().getDrawable(R.drawable.l8));

        // A non-null transparent background together with focus lets the window take key events
        // and close on the back key or on a touch outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);

        // Measured here with unspecified specs rather than after showing, so getContentWidth and
        // getContentHeight already return real sizes; before this they would read 0.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public final int getContentWidth() {
        if (contentView == null) return 0;
        return contentView.getMeasuredWidth();
    }

    public final int getContentHeight() {
        if (contentView == null) return 0;
        return contentView.getMeasuredHeight();
    }

    public final void setReasonClickListener(View.OnClickListener listener) {
        // The caller's listener is not set directly but wrapped together with this popup.
        if (reasonView != null)
            reasonView.setOnClickListener(new ConfirmNoReasonClickListener(this, listener));
    }

    public final void showAt(View anchor, int x, int y) {
        if (popupWindow == null) return;
        // The enter animation starts on the content view just before the window appears, and one
        // dislike event is logged per call.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.ad);
        if (anim != null && contentView != null) {
            contentView.startAnimation(anim);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        EventLogger.onEvent(context, "dislike", "menu_no_reason");
    }

    public final void dismiss() {
        // After a failed construction this does nothing, like the other methods.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public final boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

}
