// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its AutoRelativeLayout, a RelativeLayout that scales
// the design-pixel attributes of its children before measuring them.
package im.quar.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import im.quar.autolayout.utils.AutoLayoutHelper;
import im.quar.autolayout.utils.AutoLayoutInfo;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayoutHelper.remember(params, AutoLayoutInfo.from(getContext(), attrs));
        return params;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            AutoLayoutInfo info = AutoLayoutHelper.infoOf(child.getLayoutParams());
            if (info != null) {
                info.apply(child);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
