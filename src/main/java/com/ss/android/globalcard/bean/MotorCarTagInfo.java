/*
 * Has no fields, so any JSON mapped onto it keeps nothing.
 */
package com.ss.android.globalcard.bean;

public class MotorCarTagInfo {
}
