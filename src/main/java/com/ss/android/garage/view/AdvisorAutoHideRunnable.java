/*
 * Runnable that, when run, calls One2OneChooseCarView.showAdvisorBall on the view it was built
 * with.
 */
package com.ss.android.garage.view;

final class AdvisorAutoHideRunnable implements Runnable {
    final One2OneChooseCarView view;

    AdvisorAutoHideRunnable(One2OneChooseCarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        One2OneChooseCarView.showAdvisorBall(view);
    }
}
