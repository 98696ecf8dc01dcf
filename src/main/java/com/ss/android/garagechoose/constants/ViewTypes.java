/*
 * View-type ids for the chooser list: 10 for title rows, 11 for brand rows.
 */
package com.ss.android.garagechoose.constants;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerConstants;

public final class ViewTypes extends RecyclerConstants {
    public static final int TYPE_TITLE  = 10;
    public static final int TYPE_GARAGE = 11;
}
