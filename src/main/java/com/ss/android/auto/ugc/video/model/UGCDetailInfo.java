/*
 * A data holder with a single string field, motor_tip.
 */
package com.ss.android.auto.ugc.video.model;

public class UGCDetailInfo {
    public String motor_tip;
}
