/*
 * Click listener holding the browser fragment whose onClick does nothing, so clicks on the view it
 * is set on have no effect.
 */
package com.ss.android.newmedia.app;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final BrowserFragment fragment;

    EmptyClickListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        // empty
    }
}
