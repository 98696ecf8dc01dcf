/*
 * A test that decides whether a given SimpleItem matches.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public interface ItemFilter {

    boolean matches(SimpleItem item);

}
