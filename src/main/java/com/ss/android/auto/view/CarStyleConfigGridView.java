/*
 * Grid view that measures its height with an AT_MOST spec of a very large size, so every row is
 * laid out.
 */
package com.ss.android.auto.view;

import android.view.View;
import android.widget.GridView;

public class CarStyleConfigGridView extends GridView {
    protected CarStyleConfigGridView() {
        super(null);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
    }

}
