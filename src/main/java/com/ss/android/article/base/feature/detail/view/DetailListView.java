/*
 * List view that ignores touch while not visible: intercepting keeps events from its children, and
 * onTouchEvent returning false leaves them unconsumed for the parent.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DetailListView extends ListView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不可见时拦截所有触摸事件
        if (this.getVisibility() != View.VISIBLE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.getVisibility() != View.VISIBLE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    protected DetailListView() {
        super(null);
    }
}
