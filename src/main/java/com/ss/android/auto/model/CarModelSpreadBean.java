/*
 * Extends AutoSpreadBean with a single extra public string field named tag.
 */
package com.ss.android.auto.model;

import com.ss.android.adsupport.bean.AutoSpreadBean;

public class CarModelSpreadBean extends AutoSpreadBean {
    public String tag;
}
