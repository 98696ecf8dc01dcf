/*
 * Layout that keeps its height between one third and two thirds of the screen height. It does this
 * by remeasuring the child with list id a_ so that it takes up the difference left after its
 * siblings. Heights already inside that range are left as super.onMeasure measured them.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public class ModifyPartRootView extends LinearLayout {

    public ModifyPartRootView(Context context) {
        super(context);
    }

    public ModifyPartRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModifyPartRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int height = UiUtils.getScreenHeight(getContext());
        // With a screen height of 1800, max is 1200 and min is 600. A measured height of 1500
        // becomes 1200, 400 becomes 600, and 900 keeps resetHeight at 0, so nothing is changed.
        final int max = (int)(2 * height / 3.0f);
        final int min = (int)(height / 3.0f);
        int resetHeight = 0;
        if (getMeasuredHeight() > max) {
            resetHeight = max;
        } else if (getMeasuredHeight() >= min) {
            resetHeight = 0;
        } else {
            resetHeight = min;
        }

        if (resetHeight > 0) {
            // 需要调整大小
            View listView = null;
            int otherHeight = 0;
            for (int index = 0; index < getChildCount(); index++) {
                final View view = getChildAt(index);
                if (view.getId() == R.id.a_) {
                    listView = view;
                    continue;
                }

                final MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                // Every non-list child adds its measured height plus its top and bottom margins;
                // the cast relies on LinearLayout children carrying margin layout params.
                otherHeight += view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }

            if (null != listView) {
                // The list is remeasured only when the target height leaves it positive room, but
                // the layout still reports the clamped height either way.
                if (resetHeight > otherHeight) {
                    final int listViewHeight = resetHeight - otherHeight;
                    listView.measure(MeasureSpec.makeMeasureSpec(listView.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.EXACTLY));
                }
            }

            setMeasuredDimension(getMeasuredWidth(), resetHeight);
        }
    }
}
