/*
 * Maps a small transition code to an enter/exit animation pair and applies it with
 * overridePendingTransition, which takes effect only when called right after startActivity or
 * finish. The pairs come from the public static fields, so reassigning a field changes every later
 * transition that uses it.
 */
package com.ss.android.util;

import android.app.Activity;

import com.ss.android.autoprice.R;

public final class ActivityTransitions {
    public static int defaultEnter = R.anim.d;
    public static int defaultExit = R.anim.j;
    public static int enterFromBottom = R.anim.ba;
    public static int exitToBottom = R.anim.bc;
    public static int fadeEnter  = R.anim.f;
    public static int fadeExit = R.anim.g;
    public static int noAnim = 0;
    public static int slideDownEnter = R.anim.i;
    public static int slideInEnter = R.anim.as;
    public static int slideLeftEnter = R.anim.e;
    public static int slideLeftExit = R.anim.k;
    public static int slideOutExit = R.anim.at;
    public static int slideUpEnter = R.anim.h;

    public static void overrideTransition(Activity activity, int transitionType) {
        if (activity != null) {
            int enterAnim;
            int exitAnim;
            switch (transitionType) {
                // Unknown codes fall through to case 0, the default pair. Code 1 passes 0 twice,
                // meaning no animation, and code 3 pairs slideInEnter with exitToBottom.
                default:
                case 0:
                    enterAnim = defaultEnter;
                    exitAnim = defaultExit;
                    break;
                case 1:
                    enterAnim = noAnim;
                    exitAnim = noAnim;
                    break;
                case 2:
                    enterAnim = slideLeftEnter;
                    exitAnim = slideLeftExit;
                    break;
                case 3:
                    enterAnim = slideInEnter;
                    exitAnim = exitToBottom;
                    break;
            }
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
