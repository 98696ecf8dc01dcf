/*
 * Draws one filter tab from a FilterOperatorModel by inflating a layout that holds a title and an
 * icon. Text without an icon shows the title with a 12dp arrow drawable at its end. Text with an
 * icon, or an icon alone, loads the image at 20dp into the icon view, and the title is hidden when
 * there is no text. The inflated layout is added as the only child, and setSelected passes the
 * selected flag on to it.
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

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.FilterOperatorModel;
import com.ss.android.image.FrescoUtils;

public final class FilterOperatorItemView extends FrameLayout {
    private Context context;
    private TextView titleView;

    public FilterOperatorItemView(Context context, FilterOperatorModel city) {
        super(context);
        this.context = context;
        // Inflated with no parent; it joins this frame only through the addView at the end.
        RelativeLayout v = (RelativeLayout) View
                .inflate(this.context, R.layout.ik, null);
        titleView = v.findViewById(R.id.a6g);
        SimpleDraweeView iconView = v.findViewById(R.id.a6h);
        if (!TextUtils.isEmpty(city.text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(city.text);
            if (TextUtils.isEmpty(city.icon)) {
                // The arrow needs explicit bounds because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws with the bounds already set. If the drawable
                // is null, no arrow is shown.
                Drawable arrow = AppCompatResources.getDrawable(getContext(), R.drawable.q_);
                if (arrow != null) {
                    arrow.setBounds(0, 0, (int) ViewUtils.dip2Px(context, 12), (int) ViewUtils.dip2Px(context, 12));
                }
                titleView.setCompoundDrawablePadding((int) ViewUtils.dip2Px(context, 4));
                titleView.setCompoundDrawables(null, null, arrow, null);
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                FrescoUtils.loadImage(iconView, city.icon, (int) ViewUtils.dip2Px(context,20), (int) ViewUtils.dip2Px(context,20));
            }
        } else {
            // neither text nor icon: the layout is not added
            if (TextUtils.isEmpty(city.icon)) {
                return;
            }
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            FrescoUtils.loadImage(iconView, city.icon, (int) ViewUtils.dip2Px(context,20), (int) ViewUtils.dip2Px(context,20));
        }

        addView(v);
    }


    /**
     * Null or empty text is ignored, so the tab keeps its previous title.
     */
    public final void setText(String text) {
        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        // Sets the flag on this frame and then explicitly on each direct child. After the
        // constructor's early return there are no children, so only the frame changes.
        super.setSelected(selected);
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            getChildAt(i).setSelected(selected);
        }
    }
}
