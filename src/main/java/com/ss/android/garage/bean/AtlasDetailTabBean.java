/*
 * A serializable holder for a tab's key, text, sub_tab value and total_count.
 */
package com.ss.android.garage.bean;

import java.io.Serializable;

public class AtlasDetailTabBean implements Serializable {
    public String key;
    public String text;
    public String sub_tab;
    public int total_count;
}
