/*
 * A layout that holds buttons and gives each text button a shared text color list and background
 * drawable. createButton builds a 14sp centered TextView with scaled side padding and a 28dp-based
 * layout param; addButton attaches any view, styles it only if it is a TextView, and wires the
 * click listener. refreshTheme walks the direct children again so the same styling can be
 * reapplied later.
 */
package com.ss.android.article.base.feature.detail2.widget.buttons;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.ui.ArticleLinearLayout;
import com.ss.android.autoprice.R;

import im.quar.autolayout.utils.AutoUtils;

public final class ButtonBar extends ArticleLinearLayout {

    public ButtonBar(Context context) {
        super(context);
    }

    /**
     * The view is attached before it is styled; non-text views get only the click listener.
     */
    public final void addButton(View button, OnClickListener onClickListener) {
        addView(button);
        if (button instanceof TextView) {
            applyTheme((TextView) button);
        }
        button.setOnClickListener(onClickListener);
    }

    public static TextView createButton(Context context, String text) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(14f);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(AutoUtils.scaleValue(30), 0, AutoUtils.scaleValue(30), 0);
        // The 28dp value is converted to pixels for the layout params, while the 30 side padding
        // goes through the scaling helper instead.
        textView.setLayoutParams(new ArticleLayoutParams((int)ViewUtils.dip2Px(context, 28f)));
        return textView;
    }

    private void applyTheme(TextView view) {
        view.setTextColor(getResources().getColorStateList(R.color.wr));
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl));
    }

    /**
     * Reapplies the theme to each direct TextView child; nested views and other children are left
     * as they are.
     */
    public final void refreshTheme() {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = this.getChildAt(i);
            if (v instanceof TextView) {
                this.applyTheme((TextView) v);
            }
        }
    }
}
