/*
 * Item filter that keeps only list items of type UgcFindUserContentItem. The match depends on the
 * item's class alone, and the stored fragment is not consulted.
 */
package com.ss.android.mine.friend;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.ugcfind.UgcFindUserContentItem;

final class UserCardFilter implements ItemFilter {
    private final UgcFindUserFragment fragment;

    UserCardFilter(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean matches(SimpleItem item) {
        // A null item fails instanceof, so it never matches.
        return item instanceof UgcFindUserContentItem;
    }
}
