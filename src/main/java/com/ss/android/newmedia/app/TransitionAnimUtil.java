/*
 * Applies paired enter and exit animations for forward and back activity transitions, chosen by a
 * small integer type. Type 0 and any unknown type use the standard pair, 1 disables animation, 2
 * uses the short pair and 3 the slide pair. AnimTransActivity instances go through
 * superOverridePendingTransition and other activities through overridePendingTransition. The
 * fields are public and not final, so callers can swap the resource ids used.
 */
package com.ss.android.newmedia.app;

import android.app.Activity;

import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.AnimTransActivity;

/**
 * 页面切换动画
 */
public final class TransitionAnimUtil {
    public static int backEnterAnim = R.anim.d;
    public static int backExitAnim = R.anim.j;

    public static int forwardEnterAnim = R.anim.f;
    public static int forwardExitAnim = R.anim.h;
    public static int backShortEnterAnim = R.anim.e;
    public static int backShortExitAnim = R.anim.k;
    public static int forwardShortEnterAnim = R.anim.g;
    public static int forwardShortExitAnim = R.anim.i;
    public static int slideEnterAnim = R.anim.ba;
    public static int slideExitAnim = R.anim.bc;
    public static int slideBackEnterAnim = R.anim.as;
    public static int slideBackExitAnim = R.anim.at;
    /**
     * Passing 0 as both ids to overridePendingTransition means no animation.
     */
    public static int noAnim = 0;

    public static void overrideForwardTransition(Activity activity, int type) {
        // A null activity is ignored, so callers need not check before calling.
        if (activity == null) {
            return;
        }
        int enter, exit;
        switch (type) {
            case 0:
                enter = forwardEnterAnim;
                exit = forwardExitAnim;
                break;
            case 1:
                enter = noAnim;
                exit = noAnim;
                break;
            case 2:
                enter = forwardShortEnterAnim;
                exit = forwardShortExitAnim;
                break;
            case 3:
                // Going forward, type 3 pairs the slide enter with the slide-back exit. Going
                // back, it pairs the slide-back enter with the slide exit.
                enter = slideEnterAnim;
                exit = slideBackExitAnim;
                break;
            default:
                enter = forwardEnterAnim;
                exit = forwardExitAnim;
                break;
        }

        if (activity instanceof AnimTransActivity) {
            ((AnimTransActivity) activity).superOverridePendingTransition(enter, exit);
        } else {
            activity.overridePendingTransition(enter, exit);
        }
    }

    public static void overrideBackTransition(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        int enter, exit;
        switch (type) {
            case 0:
                enter = backEnterAnim;
                exit = backExitAnim;
                break;
            case 1:
                enter = noAnim;
                exit = noAnim;
                break;
            case 2:
                enter = backShortEnterAnim;
                exit = backShortExitAnim;
                break;
            case 3:
                enter = slideBackEnterAnim;
                exit = slideExitAnim;
                break;
            default:
                enter = backEnterAnim;
                exit = backExitAnim;
                break;
        }

        if (activity instanceof AnimTransActivity) {
            ((AnimTransActivity) activity).superOverridePendingTransition(enter, exit);
        } else {
            activity.overridePendingTransition(enter, exit);
        }
    }
}
