/*
 * Forwards clicks to the card's onCardClick, so a subclass override handles them.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

final class RelatedCardClickListener implements View.OnClickListener {
    final RelatedVideoCard card;

    RelatedCardClickListener(RelatedVideoCard c) {
        this.card = c;
    }

    @Override
    public final void onClick(View v) {
        card.onCardClick(v);
    }
}
