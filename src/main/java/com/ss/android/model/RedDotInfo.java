/*
 * Plain holder of a single public int field; no behavior.
 */
package com.ss.android.model;

public class RedDotInfo {
    public int motor_followed_fan_channel;
}
