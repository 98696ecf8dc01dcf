/*
 * Shows an empty-state message with an icon. The base class inflates the layout, then initViews
 * finds the text and image children and sizes the icon to a square 40% of the screen width.
 * setText and setIcon then push content into those children.
 */
package com.ss.android.garagechoose.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.garagechoose.util.GarageChooserScreenUtils;
import com.ss.android.garagechoose.ui.base.BaseInflateView;

public class CarEmptyView extends BaseInflateView {

    /**
     * Both children stay null if the inflated layout lacks the looked-up ids. The setters check
     * for that and do nothing in that case.
     */
    private TextView textView;
    private ImageView iconView;

    public CarEmptyView(@NonNull Context context) {
        super(context);
    }

    public CarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initViews() {
        textView = (TextView) contentView.findViewById(R.id.bo);
        iconView = (ImageView) contentView.findViewById(R.id.x);
        View icon = iconView;
        // The icon edge is 40% of the screen width, truncated to int. For example, 1080 px gives
        // 432 px. Height uses the same value, so the icon ends up square.
        int width = (int) (GarageChooserScreenUtils.getScreenWidth() * 0.4);
        int height = (int) (GarageChooserScreenUtils.getScreenWidth() * 0.4);
        if (icon != null) {
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            if (layoutParams != null) {
                boolean changed = false;
                // -100 表示保持该尺寸不变
                if (width != -100 && layoutParams.width != width) {
                    layoutParams.width = width;
                    changed = true;
                }
                if (height != -100 && layoutParams.height != height) {
                    layoutParams.height = height;
                    changed = true;
                }
                // setLayoutParams, which requests a new layout, is called only when a size really
                // changed. An icon already at the target size causes no extra layout pass.
                if (changed) {
                    icon.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        icon.setMinimumWidth(layoutParams.width);
                        icon.setMinimumHeight(layoutParams.height);
                    }
                }
            }
        }
    }

    public void setText(String text) {
        // A null text is ignored, and whatever text was shown before stays.
        if (textView != null && text!=null) {
            textView.setText(text);
        }
    }

    public void setIcon(Drawable drawable){
        // A null drawable is passed through to the ImageView, which clears the icon.
        if(iconView!=null){
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout into the view. It must contain the ids that
        // initViews looks up.
        return R.layout.k9;
    }
}
