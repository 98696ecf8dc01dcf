/*
 * Turns any click into a call to the supplied callback, ignoring which view was clicked.
 */
package com.ss.android.garage.click;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    final Callback2 callback;
    final int actionType;

    public CallbackClickListener(Callback2 callback) {
        this.callback = callback;
        actionType = 1;
    }

    @Override
    public final void onClick(View view) {
        callback.onTriggered();
    }

    /**
     * Callback with no arguments; it must be non-null by the first click.
     */
    public interface Callback2 {
        void onTriggered();
    }
}
