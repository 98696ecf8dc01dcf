/*
 * Card that fans one bind out to several cards sharing one view and presenter; ViewPresenter
 * creates it when two cards register under the same id.
 */
package com.ss.android.presenter;

import android.view.View;

public final class CompositeCard extends BaseCard {

    private final BaseCard[] cards;

    public CompositeCard(BaseCard... cards) {
        this.cards = cards;
    }

    @Override
    public final void bind(Object model) {
        if (cards == null || cards.length == 0) return;
        for (int i = 0; i < cards.length; i++) {
            BaseCard card = cards[i];
            View v = view;
            if (card != null) {
                // A card already attached to another presenter or view is rejected; a matching or
                // still unattached card gets this composite's view and presenter before it binds.
                if ((card.presenter != null && card.presenter != presenter) || (card.view != null && card.view != v)) {
                    throw new IllegalArgumentException("Must be in same card!");
                }
                card.view = v;
                card.presenter = presenter;
                card.bind(model);
            }
        }
    }
}
