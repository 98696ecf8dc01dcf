/*
 * A process-wide, mutable registry that maps string keys to SimpleModel classes, with no
 * synchronization.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.HashMap;

public final class ModelRegistry {

    /**
     * Public and static, so any code can add or replace entries at any time.
     */
    public static HashMap<String, Class<? extends SimpleModel>> models = new HashMap<String, Class<? extends SimpleModel>>();

}
