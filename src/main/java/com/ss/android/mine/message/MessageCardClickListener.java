/*
 * Click listener that forwards every click on the message card's views to the card's own onClick.
 */
package com.ss.android.mine.message;

import android.view.View;

/**
 * Hands the clicks on the message card's views to the card.
 */
final class MessageCardClickListener implements View.OnClickListener {
    final MineMessageView owner;

    MessageCardClickListener(MineMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onClick(v);
    }
}
