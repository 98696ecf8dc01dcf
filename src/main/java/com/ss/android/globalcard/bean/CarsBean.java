/*
 * Plain holder of a series id, a title and an image url, all strings.
 */
package com.ss.android.globalcard.bean;

public class CarsBean {
    public String series_id;//车系ID
    public String title;  //车型名字
    public String image;//车型图片url
}
