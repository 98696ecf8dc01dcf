/*
 * ViewPager that, in its constructor, sets the pager's private mCloseEnough field to
 * Integer.MAX_VALUE through reflection. If the lookup or the write fails, the error is printed and
 * the field keeps its default.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

/**
 * ViewPager whose mCloseEnough threshold is raised to the maximum via reflection.
 */
public class OutViewPager extends ViewPager {

    public OutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The field is looked up on ViewPager.class because it is private to that class, and
            // getDeclaredField on a subclass would not find it.
            Field mCloseEnough = ViewPager.class.getDeclaredField("mCloseEnough");
            mCloseEnough.setAccessible(true);
            // Field.set unboxes the Integer when the target field is a primitive int.
            mCloseEnough.set(this, Integer.MAX_VALUE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
