/*
 * Click handler that passes each click to the static ActionButtonLayout.handleClick, giving it the
 * layout this listener was built with.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final ActionButtonLayout actionButtonLayout;

    ForwardClickListener(ActionButtonLayout actionButtonLayout) {
        this.actionButtonLayout = actionButtonLayout;
    }

    @Override
    public final void onClick(View v) {
        ActionButtonLayout.handleClick(actionButtonLayout);
    }
}
