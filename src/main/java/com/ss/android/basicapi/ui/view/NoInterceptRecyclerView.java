/*
 * On every dispatched event, asks the nearest ViewPager ancestor not to intercept while this list
 * can still scroll vertically either way, or always when forceNoIntercept is set. A list that
 * cannot scroll at all leaves the pager free to take the gesture.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class NoInterceptRecyclerView extends RecyclerView {
    private boolean interceptAtEdge = true;
    public NoInterceptRecyclerView(Context context) {
        super(context);
    }

    public NoInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean forceNoIntercept;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //修改touch规则，rv拉到头时，vp可以接着滚动
        if(interceptAtEdge && (ViewCompat.canScrollVertically(this, -1) || ViewCompat.canScrollVertically(this, 1))||forceNoIntercept){
            ViewParent p = this;
            // Stops at the first ViewPager or when the parents run out.
            while (!(p instanceof ViewPager)){
                p = p.getParent();
                if(p == null){
                    break;
                }
            }
            if(p instanceof ViewPager){
                p.requestDisallowInterceptTouchEvent(true);
            }

        }
        return super.dispatchTouchEvent(ev);
    }
}
