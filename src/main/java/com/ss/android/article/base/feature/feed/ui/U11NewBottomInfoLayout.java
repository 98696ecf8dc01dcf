/*
 * Arranges up to two children as one info row: the first child sits at the top-left corner, and
 * the second either follows it on the same row or drops below it. onMeasure chooses the mode by
 * checking whether the first child, with its horizontal margins, needs more than half of the
 * content width, and it stores the answer in wrapped. onLayout reads that flag, so it depends on a
 * measure pass having run first. Only the children at index 0 and 1 are positioned.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

public class U11NewBottomInfoLayout extends ViewGroup {

    // true when the first child takes more than half of the width, so the second child goes below it
    private boolean wrapped;

    protected U11NewBottomInfoLayout() {
        super(null);
    }

    /**
     * All three factories produce MarginLayoutParams, and the casts in onMeasure and onLayout rely
     * on that.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams mlp;
        View child;
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 720 with 15px padding on each side gives 690, so half is 345; a
        // first child 300 wide with 25px margins on each side totals 350 and wraps.
        int contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int nChildren = getChildCount();
        // Reset on every pass so that a result from an earlier measure does not carry over; a GONE
        // first child leaves it false.
        wrapped=false;
        for (int i = 0; i < nChildren; i++) {
            child=getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            if(0==i){
                mlp= (MarginLayoutParams) child.getLayoutParams();
                if(child.getMeasuredWidth()+mlp.leftMargin+mlp.rightMargin>contentWidth/2f){
                    wrapped=true;
                }
            }
        }
        int measuredHeight=0;
        // Wrapped height is the first child plus 5dp plus the second child, with margins and
        // padding left out; at density 2, heights of 40 and 30 give 40 + 10 + 30 = 80.
        if(wrapped){
            final int gap=(int)UIUtils.dip2Px(getContext(),5);
            measuredHeight+=getChildAt(0).getMeasuredHeight();
            if(getChildAt(1)!=null){
                measuredHeight+=gap+getChildAt(1).getMeasuredHeight();
            }
        }else{
            // Side by side, the height comes from a single child: the first one with its vertical
            // margins when it is VISIBLE, otherwise the second one.
            child=getChildAt(0);
            if(child.getVisibility()==View.VISIBLE){
                mlp= (MarginLayoutParams) child.getLayoutParams();
                measuredHeight+=mlp.topMargin;
                measuredHeight+=getChildAt(0).getMeasuredHeight();
                measuredHeight+=mlp.bottomMargin;
            }else if(getChildAt(1)!=null){
                child=getChildAt(1);
                mlp= (MarginLayoutParams) child.getLayoutParams();
                measuredHeight+=mlp.topMargin+child.getMeasuredHeight()+mlp.bottomMargin;
            }
        }
        // Width is taken from the spec size whatever its mode.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingHorizontal=getPaddingLeft();
        int paddingTop=getPaddingTop();
        View child=getChildAt(0);
        View child1=getChildAt(1);
        MarginLayoutParams mlp= (MarginLayoutParams) child.getLayoutParams();
        // With only one child, it is placed at the left and top padding plus its own margins.
        if(child1==null){
            int layoutLeft=paddingHorizontal+mlp.leftMargin;
            int layoutTop=paddingTop+mlp.topMargin;
            child.layout(layoutLeft,layoutTop,layoutLeft+child.getMeasuredWidth(),layoutTop+child.getMeasuredHeight());
            return;
        }
        MarginLayoutParams mlp1= (MarginLayoutParams) child1.getLayoutParams();
        int child1layoutY=mlp1.topMargin;
        int childMeasuredHeight=child.getMeasuredHeight();
        int sourceUserMeasuredHeight =child1.getMeasuredHeight();
        // When the first child is INVISIBLE or GONE, the second child takes its place at the
        // top-left.
        if(child.getVisibility()!=VISIBLE){
            int layoutLeft=paddingHorizontal+mlp1.leftMargin;
            int layoutTop=paddingTop+child1layoutY;
            child1.layout(layoutLeft,layoutTop,layoutLeft+child1.getMeasuredWidth(),layoutTop+child1.getMeasuredHeight());
        }else{
            int layoutLeft=paddingHorizontal+mlp.leftMargin;
            int layoutTop=paddingTop+mlp.topMargin;
            int layoutRight=layoutLeft+child.getMeasuredWidth();
            int layoutBottom=layoutTop+child.getMeasuredHeight();
            child.layout(layoutLeft,layoutTop,layoutRight,layoutBottom);
            // Wrapped: the second child shares the first child's left edge and starts 5dp below
            // its bottom, the same gap counted in onMeasure.
            if(wrapped){
                layoutTop= layoutBottom+(int)UIUtils.dip2Px(getContext(),5);
                layoutRight=layoutLeft+child1.getMeasuredWidth();
                layoutBottom=layoutTop+child1.getMeasuredHeight();
                child1.layout(layoutLeft,layoutTop,layoutRight,layoutBottom);
            }else {
                // Side by side: the second child starts 10dp plus its own left margin past the
                // first child's right edge.
                layoutLeft = layoutRight+ ((MarginLayoutParams) child1.getLayoutParams()).leftMargin + (int) UIUtils.dip2Px(getContext(), 10);
                // Centres the second child on the first one; heights of 40 and 30 shift it down by
                // 5, while a taller second child gets a negative shift and rises above the first
                // child's top.
                layoutTop=layoutTop+(childMeasuredHeight-sourceUserMeasuredHeight)/2;
                layoutRight=layoutLeft+child1.getMeasuredWidth();
                layoutBottom=layoutTop+ child1.getMeasuredHeight();
                child1.layout(layoutLeft,layoutTop,layoutRight,layoutBottom);
            }
        }
    }
}
