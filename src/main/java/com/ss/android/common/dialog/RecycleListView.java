/*
 * Adds no behavior; the two-argument constructor is the one layout inflation calls, and the
 * one-argument one serves code.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of an alert dialog: layout x8 (AlertController's list layout) names this view.
 */
public class RecycleListView extends ListView {

    public RecycleListView(Context context) {
        super(context);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
