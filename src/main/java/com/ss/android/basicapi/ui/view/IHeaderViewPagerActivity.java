/*
 * A one-method interface whose scrollToTop behaviour is defined by the implementing class.
 */
package com.ss.android.basicapi.ui.view;

public interface IHeaderViewPagerActivity {
    void scrollToTop();
}
