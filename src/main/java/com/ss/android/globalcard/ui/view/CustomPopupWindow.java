/*
 * Builds and shows an Android PopupWindow around a content view, and can also change the alpha of
 * the host activity's window. Builder writes settings straight into one private CustomPopupWindow,
 * and build() turns them into a PopupWindow in createPopupWindow, so settings count only if made
 * before build(); show() does nothing until then. The popup registers itself as the PopupWindow's
 * dismiss listener, so each close passes through dismiss(). Once the popup is no longer showing,
 * dismiss() runs the caller's listener and sets the window alpha back to 1.
 */
package com.ss.android.globalcard.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class CustomPopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Each Builder owns exactly one popup instance; every setter mutates it in place and returns
     * the builder for chaining.
     */
    public static final class Builder {
        private CustomPopupWindow popup;

        public Builder(Context context) {
            this.popup = new CustomPopupWindow(context, (byte) 0);
        }

        public final Builder setSize(int width, int height) {
            this.popup.width = width;
            this.popup.height = height;
            return this;
        }

        /**
         * The given view becomes the popup's content, not an anchor; the anchor is passed later to
         * show(). Setting layoutId to -1 goes with it, since createPopupWindow inflates a layout
         * only when contentView is null.
         */
        public final Builder setAnchorView(View view) {
            this.popup.contentView = view;
            this.popup.layoutId = -1;
            return this;
        }

        public final Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.popup.dismissListener = onDismissListener;
            return this;
        }

        public final CustomPopupWindow build() {
            this.popup.createPopupWindow();
            return this.popup;
        }

        public final Builder setDimBackground() {
            this.popup.dimBackground = true;
            return this;
        }

        public final Builder setFullDim() {
            // The value becomes the window alpha in createPopupWindow and is used only when
            // setDimBackground was also called.
            this.popup.dimAmount = 1.0f;
            return this;
        }

        public final Builder setDefaultBackground() {
            this.popup.defaultBackground = true;
            return this;
        }
    }

    PopupWindow popupWindow;
    private Context context;
    private int layoutId;
    private View contentView;
    int width;
    int height;
    private boolean focusable;
    private boolean outsideTouchable;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;
    private int animationStyle;
    private boolean clippingEnabled;
    private boolean ignoreCheekPress;
    private int inputMode;
    private boolean touchable;
    private int softInputMode;
    private boolean dimBackground;
    /**
     * Used only if it lies within 0 to 1; any other value, such as 1.5, falls back to an alpha of
     * 0.7.
     */
    private float dimAmount;
    private Window window;
    private boolean defaultBackground;   //为false时强制focusable为true,背景为null

    private CustomPopupWindow(Context context) {
        this.layoutId = -1;
        this.focusable = true;
        this.outsideTouchable = true;
        this.animationStyle = -1;
        this.clippingEnabled = true;
        this.ignoreCheekPress = false;
        this.inputMode = -1;
        this.softInputMode = -1;
        this.touchable = true;
        this.dimBackground = false;
        this.dimAmount = 0f;
        this.defaultBackground = true;
        this.context = context;
    }

    /**
     * The byte argument is ignored; it gives Builder a non-private route to the private
     * constructor.
     */
    CustomPopupWindow(Context context, byte b) {
        this(context);
    }

    /**
     * Shows the popup below the anchor with showAsDropDown; before build() popupWindow is null,
     * and the call only returns this.
     */
    public final CustomPopupWindow show(View anchor) {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    private PopupWindow createPopupWindow() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        }
        View view = this.contentView;
        // A view that already has a parent can't be added to a new window, so the content is
        // detached from its ViewGroup first.
        if (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        try {
            // If the content view's context is not an Activity, the cast throws; the exception is
            // printed, the alpha step is skipped and the popup is still built.
            Activity activity = (Activity) this.contentView.getContext();
            if (activity != null && this.dimBackground) {
                float alpha = 0.7f;
                if (this.dimAmount >= 0.0f && this.dimAmount <= 1.0f) {
                    alpha = this.dimAmount;
                }
                this.window = activity.getWindow();
                WindowManager.LayoutParams params = this.window.getAttributes();
                params.alpha = alpha;
                // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; window is kept so
                // dismiss() can restore the alpha later.
                this.window.addFlags(2);
                this.window.setAttributes(params);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A zero in either dimension sends both to WRAP_CONTENT, so setSize(0, 300) gives a
        // wrap-content popup, not one 300 pixels tall.
        if (this.width == 0 || this.height == 0) {
            this.popupWindow = new PopupWindow(this.contentView,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            this.popupWindow = new PopupWindow(this.contentView, this.width, this.height);
        }
        if (this.animationStyle != -1) {
            this.popupWindow.setAnimationStyle(this.animationStyle);
        }
        PopupWindow popupWindow = this.popupWindow;
        popupWindow.setClippingEnabled(this.clippingEnabled);
        if (this.ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (this.inputMode != -1) {
            popupWindow.setInputMethodMode(this.inputMode);
        }
        if (this.softInputMode != -1) {
            popupWindow.setSoftInputMode(this.softInputMode);
        }
        if (this.dismissListener != null) {
            popupWindow.setOnDismissListener(this.dismissListener);
        }
        if (this.touchListener != null) {
            popupWindow.setTouchInterceptor(this.touchListener);
        }
        popupWindow.setTouchable(this.touchable);
        // For wrap-content popups the content is measured without limits and the measured size is
        // written back, so width and height hold real pixels after build().
        if (this.width == 0 || this.height == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.popupWindow.getContentView().measure(spec, spec);
            this.width = this.popupWindow.getContentView().getMeasuredWidth();
            this.height = this.popupWindow.getContentView().getMeasuredHeight();
        }
        // This replaces the caller's listener set just above, so that listener runs from dismiss()
        // rather than directly from PopupWindow.
        this.popupWindow.setOnDismissListener(this);
        // In this branch outside touches don't close the popup; the content takes key focus so
        // DismissKeyListener can close it on back. PopupTouchInterceptor replaces any
        // touchListener installed above.
        if (!this.defaultBackground) {
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setBackgroundDrawable(null);
            this.popupWindow.getContentView().setFocusable(true);
            this.popupWindow.getContentView().setFocusableInTouchMode(true);
            this.popupWindow.getContentView().setOnKeyListener(new DismissKeyListener(this));
            this.popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
        } else {
            this.popupWindow.setFocusable(this.focusable);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setOutsideTouchable(this.outsideTouchable);
        }
        this.popupWindow.update();
        return this.popupWindow;
    }

    @Override
    public final void onDismiss() {
        dismiss();
    }

    /**
     * Also reached through onDismiss. While the popup is showing, this only dismisses it, and the
     * caller's listener and the alpha restore then run once from onDismiss.
     */
    public final void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return;
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        // window is set only when the alpha was changed in createPopupWindow, so the reset happens
        // only in that case.
        if (this.window != null) {
            WindowManager.LayoutParams params = this.window.getAttributes();
            params.alpha = 1.0f;
            this.window.setAttributes(params);
        }
    }

    public final PopupWindow getPopupWindow() {
        return this.popupWindow;
    }
}
