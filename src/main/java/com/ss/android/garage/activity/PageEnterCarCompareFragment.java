/*
 * Subclasses CarCompareFragment without adding or overriding anything, so it behaves just as its
 * parent does.
 */
package com.ss.android.garage.activity;

public class PageEnterCarCompareFragment extends CarCompareFragment {
}
