/*
 * Runs 5000 ms after Weibo SSO starts. Unless SSO has already answered and set timedOut, it sends
 * message 13 so that handleMsg opens the web login.
 */
package com.ss.android.account.activity;

final class TimeoutRunnable implements Runnable
{
    final AuthorizeActivity activity;

    TimeoutRunnable(AuthorizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.timedOut)
            return;
        activity.handler.sendEmptyMessage(13);
    }
}
