/*
 * Empty class with no fields or methods; it holds no constants.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public class RecyclerConstants {
}
