/*
 * Holds the layout ids of the loading and load-failed overlays for the question-and-answer pages
 * as constants, so callers can refer to them by role.
 */
package com.ss.android.wenda;

import com.ss.android.autoprice.R;

/**
 * The resources of the question-and-answer pages, by role.
 */
public final class WendaResources {
    private WendaResources() {
    }

    public static final class Layout {
        /** Shown over a list while it loads. */
        public static final int LAYOUT_LOADING = R.layout.wenda_tips_loading;
        /** Shown over a list whose load failed. */
        public static final int LAYOUT_LOADING_FAILED = R.layout.wenda_tips_loading_failed;

        private Layout() {
        }
    }
}
