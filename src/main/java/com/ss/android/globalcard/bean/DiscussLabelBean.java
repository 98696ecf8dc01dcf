/*
 * Plain holder of a label name, concern and motor identifiers, and an open_url, all as strings.
 */
package com.ss.android.globalcard.bean;

public class DiscussLabelBean {
    public String name; //车型名称
    public String concern_id; //关联id
    public String motor_type;
    public String motor_id;
    public String open_url; //跳转链接
    public String motor_name;
}
