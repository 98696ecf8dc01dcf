/*
 * Contract for a screen that can send the user to authorization with a toast, report whether it is
 * visible, and expose its activity.
 */
package com.ss.android.mine;

import android.app.Activity;

import com.ss.android.common.performance.ActivityState;
import com.ss.android.event.IStatisticBehavior;

public interface MineAuthView extends ActivityState, IStatisticBehavior {

    Activity getActivity();

    void toAuth(String toastText);

    boolean isVisibleToUser();
}
