/*
 * Banner that slides down from above its frame to offer a feed refresh. type picks its look: 0 is
 * a full-width 28 dp snackbar, and any other value is a 36 dp toast with a refresh icon. Its state
 * lives in visible and animating, which SnackbarShowListener and SnackbarHideListener set around
 * the slide animations. Show, hide, offset changes and type rebuilds act only when that state
 * allows. A tap on the text hides the banner, calls RefreshListener.onRefresh and reports a click
 * event.
 */
package com.ss.android.article.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;

@SuppressLint("ViewConstructor")
public final class RefreshSnackbar extends FrameLayout {
    /**
     * True while a show or hide slide runs. It is set by the animation listeners, not by the
     * methods that start the slides.
     */
    boolean animating;
    /**
     * Set when the type changes while the banner is shown or animating. SnackbarHideListener then
     * rebuilds the view and clears this flag.
     */
    boolean pendingUpdate;
    boolean visible;
    private String text;
    /**
     * Milliseconds to wait before auto-hide in display mode 1.
     */
    long duration;

    private View anchorView;
    private TextView textView;
    int type;
    /**
     * Mode 1 hides itself after duration and ignores taps outside the text. Other modes stay until
     * they are hidden.
     */
    int displayMode;
    private RefreshListener listener;
    /**
     * Extra drop below the anchor when shown: 0 for the snackbar and 40 dp for the toast.
     */
    private float hiddenOffset;
    /**
     * One full height above the top, so the text sits just out of view.
     */
    private float hiddenY;
    /**
     * Added to the shown position. It is changed by setOffset only while the banner is hidden.
     */
    private int offset;

    public interface RefreshListener {
        void onRefresh();
    }

    public final void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public RefreshSnackbar(@NonNull Context context, int type, String text, int displayMode, long duration, View anchorView) {
        super(context, null, type);
        this.type = type;
        this.text = text;
        this.displayMode = displayMode;
        this.duration = duration;
        this.anchorView = anchorView;
        initView();
    }

    private void initView() {
        // 16 dp, used as the refresh icon's width and height.
        int iconMargin = (int) UiUtils.dpToPx(getContext(), 16.0f);
        textView = new AppCompatTextView(getContext());
        textView.setText(text);
        LayoutParams layoutParams;
        int padding;
        if (type == 0) {
            // setup snack bar
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.parseColor("#FF9100"));
            hiddenOffset = 0;
            float height = UiUtils.dpToPx(getContext(), 28.0f);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);
            textView.setBackgroundColor(Color.parseColor("#FBFAD5"));
            padding = 0;
            hiddenY = -height;
        } else {
            // setup toast
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.c1));
            padding = (int) UiUtils.dpToPx(getContext(), 22.0f);
            Drawable refresh = getResources().getDrawable(R.drawable.a5y);
            refresh.setBounds(0, 0, iconMargin, iconMargin);
            textView.setCompoundDrawables(refresh, null, null, null);
            float height = UiUtils.dpToPx(getContext(), 36.0f);
            hiddenOffset = UiUtils.dpToPx(getContext(), 40.0f);
            hiddenY = -height;
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) height);
            textView.setBackgroundResource(R.drawable.fs);
        }
        // Horizontal padding is 0 for the snackbar and 22 dp for the toast.
        textView.setPadding(padding, 0, padding, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new SnackbarClickListener(this));
        addView(textView);
        // Every new text view starts hidden, including those made by rebuildView.
        textView.setTranslationY(hiddenY);
    }

    final void onRefreshClicked() {
        // hide runs only when the banner is fully shown, so a tap during a slide still refreshes
        // but leaves the banner moving.
        hide();
        if (listener != null) {
            listener.onRefresh();
        }
        new EventClick()
                .obj_id(type == 0 ? "refresh_snackbar" : "refresh_toast")
                .page_id("page_category")
                .sub_tab("explore")
                .demand_id("102365")
                .report();
    }

    public final void update(int type, int dispalyMode, long duration) {
        // A type change while hidden rebuilds at once. Otherwise the rebuild waits for the hide
        // animation to end or be cancelled, through pendingUpdate.
        if (type != this.type) {
            this.type = type;
            if (!visible && !animating) {
                rebuildView();
            } else {
                pendingUpdate = true;
            }
        }
        this.displayMode = dispalyMode;

        // A non-positive duration keeps the previous one.
        if (duration > 0) {
            this.duration = duration;
        }
    }

    final void rebuildView() {
        // rebuild Toast or SnackBar
        removeViewInLayout(textView);
        initView();
    }

    public final void showWithText(String text) {
        // The call is ignored, new text included, while the banner is shown or animating.
        if (!visible && !animating) {
            int height = anchorView != null ? anchorView.getHeight() : 0;
            textView.setText(text);
            // The final position is hiddenOffset + offset + anchor height. For example, a toast at
            // 2x density (40 dp = 80 px) with offset 10 under a 100 px anchor lands at 190 px.
            textView.animate().translationY(hiddenOffset + offset + height)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(500)
                    .setListener(new SnackbarShowListener(this))
                    .start();
        }
    }

    public final void hide() {
        // Only a fully shown, still banner hides. The 300 ms slide ends at hiddenY.
        if (visible && !animating) {
            textView.animate().translationY(hiddenY)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(300)
                    .setListener(new SnackbarHideListener(this))
                    .start();
        }
    }

    public final void setOffset(int offset) {
        if (visible && !animating) {
            int height = anchorView != null ? anchorView.getHeight() : 0;
            // While shown, the banner moves at once but offset keeps its old value. During an
            // animation the call is ignored.
            textView.setTranslationY(offset + hiddenOffset + height);
        } else if (!visible) {
            this.offset = offset;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // While hidden, touches go to the frame as usual.
        if (!visible) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect(textView.getLeft(), textView.getTop(), textView.getRight(), textView.getBottom());
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                // A down outside the text hides the banner unless it is moving or in mode 1.
                // Returning false reports the touch as not handled.
                if (!animating && displayMode != 1) {
                    hide();
                }
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public final void setText(String text) {
        // Null or empty text keeps the current text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
