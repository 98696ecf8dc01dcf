/*
 * Holds identity text, its description and a schema link.
 */
package com.ss.android.globalcard.bean;

public class MotorIdentifyInfoBean {

    public String identity;
    public String identity_desc;
    public String schema;

}
