/*
 * Lays out tag chips in a flow. createTagView builds an unstyled TextView sized for a tag, and
 * addTagView adds it and applies the tag colour and background. applyStyleToChildren re-applies
 * that style to every TextView child, so the styling can be refreshed later without rebuilding the
 * tags.
 */
package com.ss.android.article.base.feature.detail2.widget.tagview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.view.FlowLayout;
import com.ss.android.detail.R;

import im.quar.autolayout.utils.AutoUtils;

public class TagLayout extends FlowLayout {

    public TagLayout(Context context) {
        super(context);
    }

    public void addTagView(View tagView, OnClickListener listener) {
        // The view is added before it is styled. Views that are not TextViews are added unstyled.
        addView(tagView);
        if (tagView instanceof TextView) {
            applyTagStyle((TextView) tagView);
        }
        // A null listener leaves any listener already set on the view.
        if (listener != null) {
            tagView.setOnClickListener(listener);
        }
    }

    public static TextView createTagView(Context context, String tagName) {
        TextView tagView = new TextView(context);
        tagView.setText(tagName);
        tagView.setTextSize(14);
        tagView.setGravity(Gravity.CENTER);
        // Horizontal padding is 30 scaled by AutoUtils. The height is fixed at 28dp while the
        // width wraps the text. The text size of 14 is in sp, the default unit of setTextSize.
        tagView.setPadding(AutoUtils.scaleValue(30), 0, AutoUtils.scaleValue(30), 0);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) UIUtils.dip2Px(context, 28));
        tagView.setLayoutParams(lp);
        return tagView;
    }

    private void applyTagStyle(TextView tagView) {
        tagView.setTextColor(getResources().getColorStateList(R.color.ssxinzi2_selector));
        tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_view_bg));
    }

    public void applyStyleToChildren() {
        for (int i = 0, childCount = getChildCount(); i < childCount ; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                applyTagStyle((TextView) child);
            }
        }

    }
}
