/*
 * Display fields for one filter button: label, icon, weight and write-back flag.
 */
package com.ss.android.garage.widget.filter.model;

import java.io.Serializable;

public class FilterOperatorModel implements Serializable {
    public String text;
    public String icon;
    public int weight;
    public int writeBack;
}
