/*
 * Turns a class name and server data into a list item object.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

public interface ItemFactory {
  Object createItem(String className, ServerBean data);
}
