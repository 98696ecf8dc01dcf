/*
 * Plain holder pairing an AutoSpreadBean with an event group id, a content type and a type code.
 */
package com.ss.android.ad.auto.model;

import com.ss.android.adsupport.bean.AutoSpreadBean;

public class AutoVideoSpreadModel {

    public AutoSpreadBean info;

    public String mEventGroupId;

    public String mEventContentType;

    public int type;


}
