/*
 * Resolves touch conflicts for a pager nested in a list or in another pager. On every touch event
 * it reads ViewPager's private drag flags by reflection, using Field objects cached statically and
 * looked up once. While the pager is dragging, it asks the nearest ListView ancestor not to
 * intercept. Otherwise it asks the nearest outer ViewPager not to intercept, unless the touch lies
 * within the paging slop of the screen's left edge. The event is then always dispatched normally.
 */
package com.ss.android.article.base.ui;

import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

import com.ss.android.basicapi.ui.view.SSViewPager;

import java.lang.reflect.Field;

/**
 * 处理滑动冲突
 */
public class InListViewPager extends SSViewPager {

    /**
     * Shared by all instances; it is set before the lookup, so a failed lookup is never retried.
     */
    private static boolean sHasInitField = false;
    private static Field sIsDraggingField = null;
    private static Field sFakeDraggingField = null;

    public void setDefaultChangeListener(OnPageChangeListener listener) {
        defaultChangeListener = listener;
    }

    ViewPager.OnPageChangeListener defaultChangeListener;

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Wraps the listener only when a default listener is set; otherwise it is passed through
        // unchanged.
        if (defaultChangeListener != null) {
            listener = new PageChangeListenerWrapper(this, listener);
        }
        super.setOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isTouchDragging = false;
        boolean isFakeDragging;
        try {
            if (!sHasInitField) {
                sHasInitField = true;
                // Looks up the private fields by name; if one is missing, the exception is caught
                // below.
                sIsDraggingField = ViewPager.class.getDeclaredField("mIsBeingDragged");
                sFakeDraggingField = ViewPager.class.getDeclaredField("mFakeDragging");
                sIsDraggingField.setAccessible(true);
                sFakeDraggingField.setAccessible(true);
            }
            if (sIsDraggingField != null) {
                isTouchDragging = sIsDraggingField.getBoolean(this);
                isFakeDragging = sFakeDraggingField.getBoolean(this);
            } else {
                isTouchDragging = false;
                isFakeDragging = false;
            }
        } catch (Throwable t) {
            isFakeDragging = false;
            Log.w("InListViewPager", "get isBeingDragged exception " + t);
        }
        ViewParent listView = findAncestor(ListView.class);
        if (isTouchDragging || isFakeDragging) {
            if (listView != null) {
                // Keeps the list from taking over the gesture while the pager is mid-drag.
                listView.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            // 触点在左边缘滑动阈值内时不拦截外层 ViewPager
            boolean nearLeftEdge = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext())) >= ev.getRawX();
            ViewParent parent = findAncestor(ViewPager.class);
            if (parent != null && !nearLeftEdge) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up the parent chain from the direct parent and returns the first parent whose class is
     * cls or a subclass of it, or null. The pager itself is never matched.
     */
    private ViewParent findAncestor(Class<?> cls) {
        ViewParent p = getParent();
        while (p != null && !cls.isAssignableFrom(p.getClass())) {
            p = p.getParent();
        }
        return p;
    }

    protected InListViewPager() {
        super(null);
    }
}
