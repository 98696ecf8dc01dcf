/*
 * Lays out tag views left to right and wraps them into lines, using each child's unspecified
 * (natural) size. Measuring works out every visible child's bottom-right corner and stores it as
 * the child's tag. Layout then places children from those tags, so layout depends on the preceding
 * measure pass. When a line limit is set, the children that fit are kept. A "..." TextView is
 * placed after the last kept child and added as a child only on first use.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.StyleableAttributes;

/**
 * 这是一个用于显示Tag的ViewGroup，手动计算height
 *
 * 限制Child的时候，{@link #itemSpaceVertical},{@link #itemSpaceHorizontal},{@link #maxLineNum},{@link #showMore}是需要考虑的参数
 *
 */

public class FixedWidthViewGroup extends ViewGroup {

    /**
     * Gap added between neighbouring items on a line and before the "..." view.
     */
    private int itemSpaceVertical;
    /**
     * Gap added between lines.
     */
    private int itemSpaceHorizontal;
    private int maxLineNum;
    private int moreTextColor;
    private int moreTextSize;
    private boolean showMore;
    private TextView moreTextView;

    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;


    public FixedWidthViewGroup(Context context) {
        super(context);
    }

    public FixedWidthViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arry = context.obtainStyledAttributes(attrs, StyleableAttributes.FIXED_WIDTH_VIEW_GROUP);
        itemSpaceVertical = (int) arry.getDimension(0, 0);
        itemSpaceHorizontal = (int) arry.getDimension(2, 0);
        // The default of Integer.MAX_VALUE means no line limit, and then no room is reserved for
        // the "..." view.
        maxLineNum = arry.getInt(3, Integer.MAX_VALUE);
        moreTextColor = arry.getColor(4, -1);
        moreTextSize = arry.getInt(5, -1);
        showMore = arry.getBoolean(1, true);

        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        arry.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        View childAt;

        int c_width;
        int c_height;

        // Right-most edge a child may reach; totalWidth starts at paddingLeft, so both are
        // measured from the group's left side.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingRight;
        //这里的parentWidth要预留出moreTextView的宽度
        if (maxLineNum != Integer.MAX_VALUE && showMore) {
            if (moreTextView == null) {
                moreTextView = createMore();
            }
            // A spec of 0 is UNSPECIFIED with size 0, so the view takes its natural size.
            moreTextView.measure(0, 0);

            // This room is reserved on every line, not only the last.
            parentWidth -= (itemSpaceVertical + moreTextView.getMeasuredWidth());
        }

        int totalHeight = paddingTop;
        int totalWidth = paddingLeft;
        int lineCount = 0;
        for (int index = 0; index < childCount; index++) {
            childAt = getChildAt(index);
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            childAt.measure(0, 0);
            c_width = childAt.getMeasuredWidth();
            c_height = childAt.getMeasuredHeight();

            // Only the first placed child adds its height to the first line. Each later line adds
            // the height of the child that starts it plus itemSpaceHorizontal.
            if (totalHeight <= paddingTop) {
                totalHeight += c_height;
            }

            if (index == 0) {
                totalWidth += c_width;
            } else {
                totalWidth += itemSpaceVertical + c_width;
            }

            // The child would pass the limit, so it starts a new line. With maxLineNum 2, the
            // first wrap gives lineCount 1 and continues. The second wrap gives lineCount 2 and
            // stops, leaving two lines.
            if (totalWidth > parentWidth) {
                lineCount++;

                if (lineCount >= maxLineNum) {
                    // The child before the one that did not fit becomes the anchor for the "..."
                    // view. Children from the break on get no new tag.
                    int i = index - 1;
                    if (i >= 0) {
                        View view = getChildAt(i);
                        LayoutData tag = (LayoutData) view.getTag();
                        if(tag != null) {
                            tag.isEnd = true;
                        }
                    }
                    break;
                }
                // The wrapped child is the first item on its new line, so no gap is added before
                // it.
                totalWidth = c_width + paddingLeft;
                totalHeight += (c_height + itemSpaceHorizontal);
            }

            // Stores the child's right edge and bottom edge, which onLayout turns back into a
            // rectangle using the measured size.
            childAt.setTag(new LayoutData(totalWidth, totalHeight));
        }

        // UNSPECIFIED mode bits are zero, so this value carries totalHeight + paddingBottom as the
        // measured height.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight + paddingBottom, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View childAt;
        for (int index = 0; index < getChildCount(); index++) {
            childAt = getChildAt(index);
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            // Stops at the first child that no measure pass has tagged.
            if (childAt.getTag() == null) {
                break;
            }
            LayoutData tag = (LayoutData) childAt.getTag();
            if (tag == null) {
                continue;
            }

            childAt.layout(tag.x - childAt.getMeasuredWidth(), tag.y - childAt.getMeasuredHeight(), tag.x, tag.y);
            if (tag.isEnd) {
                //放置moreTextView
                if (moreTextView != null) {
                    // moreTextView was measured with unspecified specs, so its measured size is
                    // used as is. It is added once; later passes only move it.
                    if (moreTextView.getParent() == null) {
                        addView(moreTextView);
                    }
                    // Right of the anchor after one item gap, with both bottoms aligned.
                    moreTextView.layout(childAt.getRight() + itemSpaceVertical, childAt.getBottom() - moreTextView.getMeasuredHeight()
                            , childAt.getRight() + itemSpaceVertical + moreTextView.getMeasuredWidth(), childAt.getBottom());
                }
            }
        }
    }

    /**
     * A color or size of -1 is taken as "attribute not set", so the TextView keeps its own
     * default.
     */
    private TextView createMore() {
        TextView textView = new TextView(getContext());
        textView.setText("...");
        textView.setGravity(Gravity.CENTER);
        if (moreTextColor != -1) {
            textView.setTextColor(moreTextColor);
        }
        if (moreTextSize != -1) {
            textView.setTextSize(moreTextSize);
        }

        return textView;
    }

    /**
     * Per-child result of onMeasure: right edge x, bottom edge y, and whether the "..." view
     * follows this child.
     */
    private class LayoutData {
        public LayoutData(int x, int y) {
            this.x = x;
            this.y = y;
        }
        int x;
        int y;
        boolean isEnd;
    }
}
