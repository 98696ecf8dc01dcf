/*
 * Forwards each page selection in the atlas ViewPager to the fragment, first letting it handle the
 * page change and then raising its shown-image count.
 */
package com.ss.android.garage.fragment;

import android.support.v4.view.ViewPager;

final class AtlasPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AtlasDetailFragment fragment;

    AtlasPageChangeListener(AtlasDetailFragment atlasDetailFragment) {
        this.fragment = atlasDetailFragment;
    }

    @Override
    public final void onPageSelected(int i) {
        this.fragment.handlePageChanged(i);
        this.fragment.addShowImgCount();
    }
}
