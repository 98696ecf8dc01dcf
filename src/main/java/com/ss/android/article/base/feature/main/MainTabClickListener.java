/*
 * Forwards every click on a main tab view to MainActivity.onTabClick, passing the clicked view
 * along.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

final class MainTabClickListener implements View.OnClickListener {

    final MainActivity host;

    MainTabClickListener(MainActivity activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void onClick(View view) {
        host.onTabClick(view);
    }

}
