/*
 * Consumes every ACTION_MOVE by returning true before the GridView sees it, so the grid never
 * scrolls, while down, up and other actions pass through unchanged and taps on items still work.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 丢弃移动事件，使GridView不可滚动
 */
public class UnscrollableGridView extends GridView
{
    public UnscrollableGridView(Context context)
    {
        super(context);
    }
    
    public UnscrollableGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public UnscrollableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	if(ev.getAction()== MotionEvent.ACTION_MOVE)
    		return true;
        return super.dispatchTouchEvent(ev);
    }
    
}
