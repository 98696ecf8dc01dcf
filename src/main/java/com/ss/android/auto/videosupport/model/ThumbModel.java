/*
 * Holds one extracted frame's tips, tag, time span and selection flag.
 */
package com.ss.android.auto.videosupport.model;

public class ThumbModel {

    public String section_tips;
    public String evaluation_tag;
    public long frame_start_time;
    public long frame_end_time;
    public boolean isSelected;

}
