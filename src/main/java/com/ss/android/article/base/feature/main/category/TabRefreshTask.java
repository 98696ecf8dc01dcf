/*
 * Runnable that tells the owner's tab strip to register its page listener.
 */
package com.ss.android.article.base.feature.main.category;

final class TabRefreshTask implements Runnable {

    final CategoryTabManager owner;

    TabRefreshTask(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.tabLayout.registerPageListener();
    }
}
