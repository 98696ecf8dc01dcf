/*
 * Runs PartnerManager.resetPartners for one manager on a background thread, prints any exception,
 * then clears the manager's resetting flag whether or not the reset succeeded.
 */
package com.ss.android.partner;

import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class ResetTask extends AsyncTask {

    final PartnerManager manager;

    ResetTask(PartnerManager manager) {
        this.manager = manager;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.reset();
    }

    private Void reset() {
        try {
            PartnerManager.resetPartners(manager);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        this.manager.resetting.getAndSet(false);
        return null;
    }
}
