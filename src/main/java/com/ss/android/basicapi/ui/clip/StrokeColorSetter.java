/*
 * A single-method callback that receives an integer stroke color.
 */
package com.ss.android.basicapi.ui.clip;

public interface StrokeColorSetter {

    void setStrokeColor(int strokeColor);
}
