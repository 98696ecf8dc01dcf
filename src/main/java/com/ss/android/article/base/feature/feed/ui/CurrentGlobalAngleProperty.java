/*
 * An android.util.Property that reads and writes the current global angle of a CircularProgress as
 * a boxed Float, so animators can drive it by name. get and set act on the object passed in, not
 * on the stored progress field. A set value that is not a Float fails with ClassCastException.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.util.Property;

final class CurrentGlobalAngleProperty extends Property {
    final CircularProgress progress;

    CurrentGlobalAngleProperty(CircularProgress circularprogress,
                               Class class1, String s) {
        super(class1, s);
        progress = circularprogress;
    }

    @Override
    public final Object get(Object obj) {
        obj = (CircularProgress) obj;
        return Float.valueOf(((CircularProgress)obj).getCurrentGlobalAngle());
    }

    @Override
    public final void set(Object obj, Object obj1) {
        obj = (CircularProgress) obj;
        obj1 = (Float) obj1;
        ((CircularProgress) (obj)).setCurrentGlobalAngle(((Float)obj1).floatValue());
    }
}
