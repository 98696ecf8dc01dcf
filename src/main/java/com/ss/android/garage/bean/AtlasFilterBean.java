/*
 * A serializable map from string keys to FilterBean pairs of color and carId. The map starts
 * empty, and getFilterBean reads it directly.
 */
package com.ss.android.garage.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AtlasFilterBean implements Serializable {
    public Map<String,FilterBean> filters = new HashMap<>();

    public static class FilterBean implements Serializable {
        public FilterBean(){}
        public FilterBean(String color, String carId) {
            this.color = color;
            this.carId = carId;
        }
        public String color;
        public String carId;
    }

    /**
     * Returns null when the key is absent, and also when the key maps to null, as HashMap.get
     * does.
     */
    public FilterBean getFilterBean(String key) {
        return filters.get(key);
    }
}
