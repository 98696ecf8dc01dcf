/*
 * Looks up the private static sCached array of android.text.TextLine once by reflection when the
 * class loads. When the Context's lifecycle reports destruction, every slot of that array is set
 * to null. That array is process-wide, so the clear affects every text view in the process, not
 * only this one. Callbacks arrive only when the Context implements LifeCycleMonitored.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.common.performance.LifecycleListener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * EditText that clears the cached TextLine instances when the hosting
 * lifecycle is destroyed.
 */

public class SafetyEditText extends EditText  implements LifecycleListener{
    /**
     * This is null when the reflective lookup failed, and in that case onDestroyed does nothing.
     */
    private static final Field cachedArrayField;;

    static {
        Field field = null;
        // Any failure, such as a missing class, a renamed field or a refused access change, is
        // swallowed and leaves the field null.
        try {
            Class<?> textLineClass = Class
                    .forName("android.text.TextLine");
            field = textLineClass.getDeclaredField("sCached");
            field.setAccessible(true);
        } catch (Exception e) {

        }
        cachedArrayField = field;
    }

    public SafetyEditText(Context context) {
        super(context);
        registerLifecycle(context);
    }

    public SafetyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLifecycle(context);
    }

    public SafetyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLifecycle(context);
    }

    private void registerLifecycle(Context context) {
        // Only a Context that implements LifeCycleMonitored is registered; any other Context never
        // delivers onDestroyed to this view.
        if (context instanceof LifeCycleMonitored) {
            ((LifeCycleMonitored) context).registerLifeCycleMonitor(this);
        }
    }

    @Override
    public final void onPaused() {

    }

    @Override
    public final void onResumed() {

    }

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onDestroyed() {
        if (cachedArrayField == null) {
            return;
        }
        Object cachedObjects = null;
        try {
            // The field is static, so it is read with a null receiver; a read failure is treated
            // like an absent cache.
            cachedObjects = cachedArrayField.get(null);
        } catch (Exception e) {
            cachedObjects = null;
        }
        if (cachedObjects != null) {
            // java.lang.reflect.Array is used because the element type is not accessible here, and
            // it works on any array type.
            int count = Array.getLength(cachedObjects);
            for (int i = 0; i < count; i++) {
                Array.set(cachedObjects, i, null);
            }
        }
    }
}
