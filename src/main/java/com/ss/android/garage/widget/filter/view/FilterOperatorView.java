/*
 * Builds a filter chip from a FilterOperatorModel. The constructor calls bindModel, which inflates
 * one layout and, depending on which of text and icon are empty, shows the text, a 20 by 20 icon,
 * or both, then adds the layout as the only child. setText later replaces the label, and
 * setSelected passes the selected state down to the child.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.garage.R;
import com.ss.android.garage.widget.filter.model.FilterOperatorModel;
import com.ss.android.image.FrescoUtils;

public class FilterOperatorView extends FrameLayout {

    private Context context;
    private TextView textView;

    public FilterOperatorView(Context context, FilterOperatorModel model) {
        super(context);
        this.context = context;
        bindModel(model);
    }

    private void bindModel(FilterOperatorModel model) {
        RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.filter_operator_view, null);
        textView = (TextView) layout.findViewById(R.id.text_view);
        SimpleDraweeView mSdvIcon = (SimpleDraweeView) layout.findViewById(R.id.simple_drawee_view);

        // When both text and icon are empty, the layout is never added, so the view stays empty.
        if (TextUtils.isEmpty(model.text)) {
            if (!TextUtils.isEmpty(model.icon)) {
                textView.setVisibility(GONE);
                mSdvIcon.setVisibility(VISIBLE);
                FrescoUtils.loadImage(mSdvIcon, model.icon, (int) UIUtils.dip2Px(context,20),(int) UIUtils.dip2Px(context,20));
                addView(layout);
            }
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(model.text);
            if (TextUtils.isEmpty(model.icon)) {
                // With text but no icon, a 12 by 12 drawable sits to the right of the text, 4
                // apart.
                Drawable rightDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.selector_filter_operator_icon);
                if (rightDrawable != null) {
                    // setCompoundDrawables draws with the drawable's current bounds, so without
                    // setBounds the drawable would have zero size.
                    rightDrawable.setBounds(0,0,(int) UIUtils.dip2Px(context,12),(int) UIUtils.dip2Px(context,12));
                }
                textView.setCompoundDrawablePadding((int) UIUtils.dip2Px(context,4));
                textView.setCompoundDrawables(null, null, rightDrawable, null);
                mSdvIcon.setVisibility(GONE);
            } else {
                mSdvIcon.setVisibility(VISIBLE);
                FrescoUtils.loadImage(mSdvIcon, model.icon, (int) UIUtils.dip2Px(context,20),(int) UIUtils.dip2Px(context,20));
            }

            addView(layout);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored and the current label stays.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int count = getChildCount();
        // Sets selected on each direct child, the inflated layout, so its views can follow the
        // chip's state.
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            childAt.setSelected(selected);
        }
    }
}
