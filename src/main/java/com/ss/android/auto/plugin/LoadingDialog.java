/*
 * Dialog that shows a Lottie animation from layout ve, centred and given an empty ColorDrawable
 * background; dismissing it also cancels the animation.
 */
package com.ss.android.auto.plugin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.autoprice.R;

public final class LoadingDialog extends Dialog {
    private LottieAnimationView animationView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // The window can be null, so gravity and background are set only when the window and its
        // attributes exist.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            Window window = getWindow();
            window.getAttributes().gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable());
        }
        setTitle("");
        setContentView(R.layout.ve);
        this.animationView = (LottieAnimationView) findViewById(R.id.b0w);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // findViewById returns null when b0w is missing from the layout, hence the check.
        if (this.animationView != null) {
            this.animationView.cancelAnimation();
        }
    }
}
