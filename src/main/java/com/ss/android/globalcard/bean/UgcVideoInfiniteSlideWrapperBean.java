/*
 * Wraps one UgcVideoInfiniteSlideBean in its info field.
 */
package com.ss.android.globalcard.bean;

public class UgcVideoInfiniteSlideWrapperBean {

    public UgcVideoInfiniteSlideBean info;

}
