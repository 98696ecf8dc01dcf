/*
 * Horizontal LinearLayout that caps one chosen TextView child to the width the other children
 * leave free. The child's index comes from the textviewindex XML attribute. Each measure pass
 * first checks the layout, then measures every other visible child and sets the TextView's max
 * width to the remaining space. It then lets LinearLayout measure as usual. Any broken rule throws
 * IllegalStateException.
 */
package com.ss.android.mine.message.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.mine.R;

public class AdaptiveTextViewLayout extends LinearLayout {

    private static final String TAG = "AdaptiveTextViewLayout";

    /**
     * A value of -1 means unset, and a layout built without attributes keeps it, so its first
     * measure throws "wrong index".
     */
    private int targetIndex = -1;

    private TextView targetView;

    private boolean initialized = false;

    public AdaptiveTextViewLayout(Context context) {
        // No attributes are passed, so parseAttributes returns at once and the index stays unset.
        super(context, null);
        parseAttributes(null);
    }

    public AdaptiveTextViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        parseAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdaptiveTextViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        parseAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdaptiveTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(attrs);
    }

    private void parseAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Makes sure attributes load only once per instance.
        if (initialized) {
            return;
        }
        initialized = true;
        loadAttributes(attrs);
    }

    protected void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdaptiveTextViewLayout);
        if (a.hasValue(R.styleable.AdaptiveTextViewLayout_textviewindex)) {
            targetIndex = a.getInt(R.styleable.AdaptiveTextViewLayout_textviewindex, targetIndex);
        }
        // A missing or negative textviewindex fails as soon as the view is inflated.
        if (targetIndex < 0) {
            throwError("no AdaptiveTextViewLayout_textview specified");
        }
        a.recycle();
    }

    /**
     * Runs on every measure and, as a side effect, stores the child at targetIndex as targetView.
     */
    private void verifyChildren() {
        if (getOrientation() == VERTICAL) {
            throwError("orientation can not be vertical");
        }
        int childCount = getChildCount();
        if (targetIndex >= childCount || targetIndex < 0) {
            throwError("wrong index");
        }
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (i == targetIndex) {
                if (!(child instanceof TextView)) {
                    throwError("target View is not textview");
                } else {
                    targetView = (TextView) child;
                }
            } else {
                // Besides the target, no child may ask for MATCH_PARENT width, so every other
                // child is measured to its own width.
                if (child.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    throwError("one child is matchParent");
                }
            }
        }
        if (targetView == null) {
            throw new IllegalStateException("no target id view");
        }
    }

    /**
     * All checks fail through here.
     */
    protected void throwError(String error) {
        throw new IllegalStateException(error);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        verifyChildren();
        int childCount = getChildCount();
        int usedWidth = 0;
        View child;
        LayoutParams layoutParamsTemp;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // GONE children take no space, so they add nothing to usedWidth.
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            if (child == targetView) {
                continue;
            }
            // Passing usedWidth measures each child against the width left after the children
            // before it.
            measureChildWithMargins(child, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
            layoutParamsTemp = (LayoutParams) child.getLayoutParams();
            usedWidth += layoutParamsTemp.leftMargin + layoutParamsTemp.rightMargin + child.getMeasuredWidth();
        }
        // For example, a width spec of 360 with padding 8 and 8, and other children using 200 with
        // margins, gives 144. If the others exceed the space, the result is clamped to 0.
        int maxWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - usedWidth);
        targetView.setMaxWidth(maxWidth);
        // The normal LinearLayout pass then measures all children, including the target, which is
        // now held to maxWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
