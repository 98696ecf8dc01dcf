/*
 * Parsed fields for one slide item: video and thread ids, large images, behot_time and log_pb.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class UgcVideoInfiniteSlideBean {

    public String video_id;
    public List<ImageModel> large_image_list;
    public String behot_time;
    public LogPbBean log_pb;
    public String thread_id;

}
