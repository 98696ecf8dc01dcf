/*
 * Adapts an activity to large screens. On each ON_START it resizes the views listed by
 * getPadAdaptIds and centers them horizontally inside LinearLayout parents. applyPadMode and
 * resetPadMode switch between OrientationUtils' rotation update and sensor orientation. Callers
 * decide when to invoke those two methods; only the view adjustment is driven by the lifecycle.
 */
package com.ss.android.baseframework.helper.pad;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;

public class ActivityPadHelper extends BaseHelper {

    public ActivityPadHelper(@NonNull BaseActivity baseActivity) {
        super(baseActivity);
    }

    public final void applyPadMode() {
        // Rotation is updated only while the activity is active; otherwise the call does nothing.
        if (host.isActive()) {
            OrientationUtils.updateRotation((Context) host);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // On other screens the views keep their layout from the XML and code.
        if (OrientationUtils.isLargeScreen()) {
            int[] padAdaptIds = this.host.getPadAdaptIds();
            // getPadAdaptIds must not return null, since this check is outside the try; an empty
            // array skips the loop.
            if (padAdaptIds.length != 0) {
                for (int id : padAdaptIds) {
                    // Each id has its own try, so a failure on one view, such as a null from
                    // findViewById, is printed and the remaining ids are still processed.
                    try {
                        View view = this.host.findViewById(id);
                        ViewUtils.updateLayout(view, LayoutUtils.shortSide, -3);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null && parent instanceof LinearLayout) {
                            // Copies the current params so only gravity changes.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            view.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public final void resetPadMode() {
        // Unlike applyPadMode, this runs whether or not the activity is active.
        OrientationUtils.applySensorOrientation(this.host);
    }
}
