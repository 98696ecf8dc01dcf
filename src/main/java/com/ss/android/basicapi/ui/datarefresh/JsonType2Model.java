/*
 * Holds the one static map from type name to model class that AbsRefreshManager.initMap hands to
 * callers for filling.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.HashMap;

public class JsonType2Model {
    public static HashMap<String, Class<? extends SimpleModel>> sHashMap = new HashMap<>();
}
