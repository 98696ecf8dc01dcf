/*
 * Click listener whose onClick body is empty, so a tap on the view it is attached to has no
 * effect.
 */
package com.ss.android.mine.friend;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    private final UgcFindUserFragment fragment;

    EmptyClickListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

    }
}
