/*
 * Horizontal title bar whose content is layout sn merged into this LinearLayout. Callers set the
 * title text and click handler on the inner title view. applyTheme reloads the background and text
 * colours from the current resources, so it is called again after a theme change.
 */
package com.ss.android.article.base.feature.detail2.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public final class TitleBarView extends LinearLayout {

    private TextView titleView;

    public TitleBarView(Context context) {
        super(context);
        inflate(getContext(), R.layout.sn, this);
        // The title view exists only after inflate attaches the layout, so this lookup must follow
        // it.
        this.titleView = (TextView)this.findViewById(R.id.au9);
        // Five dip of padding on every side, converted to pixels and truncated to int.
        int padding = (int)ViewUtils.dipToPx(this.getContext(), 5.0F);
        this.setPadding(padding, padding, padding, padding);
        this.setBackgroundResource(R.drawable.dw);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(HORIZONTAL);
    }

    public final void setTitleText(String title) {
        this.titleView.setText(title);
    }

    public final void setTitleOnClickListener(View.OnClickListener onClickListener) {
        this.titleView.setOnClickListener(onClickListener);
    }

    public final void applyTheme() {
        this.setBackgroundResource(R.drawable.dw);
        // Colours are read from resources on each call, so the current theme's values are used.
        ColorStateList textColors = this.getResources().getColorStateList(R.color.w1);
        this.titleView.setTextColor(textColors);
    }
}
