/*
 * Hides AuthActivity's progress bar with the platform fade-out animation and then sets it to GONE.
 */
package com.ss.android.account.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HideViewRunnable implements Runnable
{
    final AuthActivity activity;

    HideViewRunnable(AuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        AuthActivity activity = this.activity;
        // Returns early when the bar is already hidden, so running this again does not replay the
        // fade.
        if(activity.progressBar.getVisibility() != View.VISIBLE)
            return;
        Animation anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        activity.progressBar.startAnimation(anim);
        activity.progressBar.setVisibility(View.GONE);
    }
}
