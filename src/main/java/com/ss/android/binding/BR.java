/*
 * Integer ids naming the bindable variables that the generated bindings set; _all follows the data
 * binding convention for all properties.
 */
package com.ss.android.binding;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapterItem = 1;
    public static final int container = 2;
    public static final int footerListener = 3;
    public static final int footerModel = 4;
    public static final int recyclerListener = 5;
}
