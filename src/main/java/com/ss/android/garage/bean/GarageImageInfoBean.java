/*
 * A serializable image record with type, uri, url and pixel size. It includes a check that rejects
 * entries lacking a url or a positive size.
 */
package com.ss.android.garage.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class GarageImageInfoBean implements Serializable {

    public int img_type;
    public String uri;
    public int width;
    public int height;
    public String url;

    /**
     * Returns true when url is null or empty or either dimension is not positive. For example,
     * width 0 and height 300 gives true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(url) || width<= 0 || height<= 0;
    }
}
