/*
 * Runnable that clears the owner's spring festival tip by passing null to updateSpringFestivalTip.
 */
package com.ss.android.article.base.feature.main.category;

final class ClearChannelTask implements Runnable {

    final CategoryTabManager owner;

    ClearChannelTask(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.updateSpringFestivalTip(null);
    }
}
