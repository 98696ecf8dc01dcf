/*
 * Declares no fields, yet CarListBean still creates and keeps an instance of it.
 */
package com.ss.android.garage.bean;

public class VidInfoBean {
}
