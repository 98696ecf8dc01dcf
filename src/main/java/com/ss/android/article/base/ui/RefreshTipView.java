/*
 * Hosts a single tip label that slides down into view from above and slides back up. Showing
 * animates translationY from hiddenOffset to shownOffset plus a stored offset plus the anchor's
 * height. A click hides the tip, calls the listener and reports an event. Style 0 builds a
 * full-width banner; any other style builds a wrap-content pill with a leading icon. The shown and
 * animating flags gate showing, hiding and translation updates. A style change while the tip is
 * visible or moving is only recorded in pendingReset and applied by applyPendingReset.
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

import com.ss.android.article.base.R;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.event.EventClick;

@SuppressLint("ViewConstructor")
public class RefreshTipView extends FrameLayout {

    private TextView tipView;
    private float shownOffset;
    private float hiddenOffset;
    /**
     * This class only reads shown and animating; they are package-visible so their values are set
     * from outside it.
     */
    boolean shown;
    boolean animating;

    /**
     * Extra downward shift saved while hidden and added at the next show.
     */
    private int translationOffset;
    /**
     * Set when the style changes while visible or animating, so the label is not rebuilt under a
     * running animation.
     */
    private boolean pendingReset;
    int style;
    private OnRefreshListener listener;
    private String text;
    int mode;
    long displayTime;
    private View anchorView;

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public RefreshTipView(@NonNull Context context, int style, String text, int mode, long displayTime, View anchorView) {
        // style is also passed to FrameLayout as its default style attribute.
        super(context, null, style);
        this.style = style;
        this.text = text;
        this.mode = mode;
        this.displayTime = displayTime;
        this.anchorView = anchorView;

        buildTipView();
    }

    private void buildTipView() {
        int iconSize = (int) UIUtils.dip2Px(getContext(), 16);
        tipView = new AppCompatTextView(getContext());
        tipView.setText(text);
        tipView.setGravity(Gravity.CENTER);
        float px;
        LayoutParams tipViewParams;
        int iconPaddingLeft;
        // Style 0: banner at the very top, 28dp high.
        if (style == 0) {
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tipView.setTextColor(Color.parseColor("#FF9100"));
            shownOffset = 0;
            px = UIUtils.dip2Px(getContext(), 28);
            tipViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) px);
            tipView.setBackgroundColor(Color.parseColor("#FBFAD5"));
            iconPaddingLeft = 0;
        } else {
            // Other styles: a 36dp pill with a 16dp icon, resting 40dp below the top.
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.setTextColor(getResources().getColor(R.color.color_333333));
            iconPaddingLeft = (int) UIUtils.dip2Px(getContext(), 22);
            Drawable icon = getResources().getDrawable(R.drawable.refresh_tip_reload);
            icon.setBounds(0, 0, iconSize, iconSize);
            tipView.setCompoundDrawables(icon, null, null, null);
            px = UIUtils.dip2Px(getContext(), 36);
            shownOffset = UIUtils.dip2Px(getContext(), 40);
            tipViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) px);
            tipView.setBackgroundResource(R.drawable.bg_refresh_tip);
        }
        tipView.setPadding(iconPaddingLeft, 0, iconPaddingLeft, 0);
        // Hidden position moves the label up by its own height, e.g. -28dp for style 0, so it sits
        // just above the frame.
        hiddenOffset = -px;
        tipViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipView.setLayoutParams(tipViewParams);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onRefresh();
                }
                // The event object id depends on which style was tapped.
                String tab = style == 0 ? "refresh_snackbar" : "refresh_toast";
                new EventClick().obj_id(tab).page_id("page_category").sub_tab("explore").demand_id("102365").report();
            }
        });

        addView(tipView);
        // Each new label starts in the hidden position.
        tipView.setTranslationY(hiddenOffset);
    }

    public void updateStyle(int style, int mode, long displayTime) {
        if (style != this.style) {
            //显示或动画进行中时延迟重建
            this.style = style;
            // Rebuilding now would drop the visible label mid-show, so it is deferred to
            // applyPendingReset.
            if (shown || animating) {
                this.pendingReset = true;
            } else {
                rebuildView();
            }
        }

        this.mode = mode;
        // A non-positive display time keeps the previous value.
        if (displayTime > 0) {
            this.displayTime = displayTime;
        }

    }

    private void rebuildView() {
        // Removes the old label; buildTipView then adds a fresh one with the new style, starting
        // hidden.
        removeViewInLayout(tipView);
        buildTipView();
    }

    /**
     * 设置文字并以动画显示提示
     * @param tipText 展示文本
     */
    public void showWithText(String tipText) {
        // Ignored while already shown or while a show or hide animation runs.
        if (shown || animating) {
            return;
        }

        int offsetOfAnchor = this.anchorView != null ? this.anchorView.getHeight() : 0;
        tipView.setText(tipText);
        // Target is shownOffset plus the saved offset plus the anchor's height, e.g. style 1 with
        // offset 10 and a 100px anchor is 40dp+110px, reached over 500ms at constant speed.
        tipView.animate().translationY(shownOffset + this.translationOffset + offsetOfAnchor).setInterpolator(new LinearInterpolator()).setDuration(500).setListener(new ShowAnimatorListener(this)).start();
    }

    /**
     * 以动画隐藏提示
     */
    public void hide() {
        // Only a shown, idle tip can hide; the hide animation takes 300ms.
        if (!shown || animating) {
            return;
        }
        tipView.animate().translationY(hiddenOffset).setInterpolator(new LinearInterpolator()).setDuration(300).setListener(new HideAnimatorListener(this)).start();
    }

    final void applyPendingReset() {
        // Clears the flag only after rebuilding, so a reset is applied once.
        if (pendingReset) {
            rebuildView();
            pendingReset = false;
        }
    }

    public void updateTranslation(int offset) {
        // A shown, idle tip moves at once; a hidden one stores the offset for the next show; a
        // moving tip ignores it.
        if (shown && !animating) {
            int offsetOfAnchor = this.anchorView != null ? this.anchorView.getHeight() : 0;
            tipView.setTranslationY(offset + shownOffset + offsetOfAnchor);
        } else if (!shown) {
            this.translationOffset = offset;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // 提示显示时，按下位置不在提示区域内则返回false，并在允许时隐藏提示
        if (shown && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The tip's bounds in this frame's coordinates, ignoring its translation.
            Rect rect = new Rect(tipView.getLeft(), tipView.getTop(), tipView.getRight(), tipView.getBottom());
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                if (!animating && mode != 1) {
                    hide();
                }
                // Returning false on a DOWN outside the tip lets the touch reach views underneath.
                // Mode 1 keeps the tip visible on such touches.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }


    public interface OnRefreshListener {
        void onRefresh();
    }


    public void setTipText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        }
    }

}
