/*
 * Plain holder of a label's name, concern_id and open_url strings; all are public and none is
 * validated.
 */
package com.ss.android.globalcard.bean;

public class AutoLabelBean {
    public String name; //车型名称
    public String concern_id; //关联id
    public String open_url; //跳转链接
}
