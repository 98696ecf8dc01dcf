/*
 * Overlay title bar that starts transparent and fades in as callers feed applyFade a scroll
 * progress between 0 and 1. When the immersive status bar is supported, the constructor pushes the
 * bar and its left and right groups down by the status bar height, so content sits below the
 * system bar. The back button stays visible throughout and switches its tinted background between
 * two colours depending on whether the bar is showing.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.skin.tint.SkinTintBuilder;

public class GarageFadeTitleView extends FrameLayout {

    private View topBar;
    private View subBar;
    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    public void setOnTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Set through setOnTitleClickListener; this class only stores it.
     */
    TitleClickListener titleClickListener;

    public GarageFadeTitleView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.k_, this);

        topBar = findViewById(R.id.kb);
        subBar = findViewById(R.id.vu);
        backButton = findViewById(R.id.lb);
        titleText = findViewById(R.id.x5);
        leftLayout = findViewById(R.id.a_c);
        rightLayout = findViewById(R.id.a_d);

        // Starts fully faded, with the bar and title hidden and the back button given the same
        // tint that applyFade(0) restores.
        topBar.setAlpha(0);
        new SkinTintBuilder().setBackgroundWithAlpha(backButton)
                .setBackgroundDrawableRes(R.drawable.iu)
                .setBackgroundColorAlphaRes(R.color.up)
                .apply();
        titleText.setAlpha(0);

        // Stays 0 without immersive support, so the heights and margins below remain as the layout
        // gives them.
        int statusHeight = 0;
        if (ImmersiveStatusBar.isImmersiveSupported()) {
            statusHeight = ImmersiveStatusBar.computeStatusBarHeight(context, true);
        }
        int subBarHeight = getResources().getDimensionPixelOffset(R.dimen.df);
        // -100 leaves the width unchanged
        LayoutUtils.setLayoutSize(topBar, -100,
                statusHeight + subBarHeight);
        // Both groups' params must be MarginLayoutParams, or the cast throws. Their top margins
        // grow by statusHeight: a 10 px margin with a 72 px status bar becomes 82 px, while the
        // bar itself becomes 72 px plus the sub-bar height.
        ViewGroup.MarginLayoutParams leftParams =
                (ViewGroup.MarginLayoutParams) leftLayout.getLayoutParams();
        LayoutUtils.setMargins(leftLayout, leftParams.leftMargin,
                leftParams.topMargin + statusHeight, leftParams.rightMargin,
                leftParams.bottomMargin);
        ViewGroup.MarginLayoutParams rightParams =
                (ViewGroup.MarginLayoutParams) rightLayout.getLayoutParams();
        LayoutUtils.setMargins(rightLayout, rightParams.leftMargin,
                rightParams.topMargin + statusHeight, rightParams.rightMargin,
                rightParams.bottomMargin);

        backButton.setOnClickListener(new FadeTitleClickListener(this));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Clamps offset first, so 1.4 acts as 1 and -0.2 acts as 0. Any positive value applies the
     * visible tint. Exactly 0 restores the back button to full opacity with the hidden-state tint,
     * so the button never vanishes at the top of the scroll.
     */
    public final void applyFade(float offset) {
        if (offset > 1) {
            offset = 1;
        }
        if (offset < 0) {
            offset = 0;
        }
        titleText.setAlpha(offset);
        backButton.setAlpha(offset);
        topBar.setAlpha(offset);
        subBar.setAlpha(offset);
        if (offset > 0) {
            new SkinTintBuilder().setBackgroundWithAlpha(backButton)
                    .setBackgroundDrawableRes(R.drawable.iu)
                    .setBackgroundColorAlphaRes(R.color.b_)
                    .apply();
        }
        if (offset == 0) {
            backButton.setAlpha(1f);
            new SkinTintBuilder().setBackgroundWithAlpha(backButton)
                    .setBackgroundDrawableRes(R.drawable.iu)
                    .setBackgroundColorAlphaRes(R.color.up)
                    .apply();
        }
    }

    public interface TitleClickListener {

        void onTitleClick();
    }
}
