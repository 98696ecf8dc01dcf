/*
 * Serializable image entry: url, width, height and type.
 */
package com.ss.android.globalcard.bean.garage;

import java.io.Serializable;

public class GarageImageDetailBean implements Serializable {
    public String url;
    public int width;
    public int height;
    public int type;
}
