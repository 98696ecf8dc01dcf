/*
 * A list response with a has_more flag; each entry holds item and group ids, log_pb and video
 * infos that carry only a vid.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class UserVideosBean {

    public boolean has_more;
    public List<ListBean> list;

    public static class ListBean {
        public LogPbBean log_pb;
        public String item_id;
        public String group_id;
        public List<VideoInfosBean> video_infos;

        public static class VideoInfosBean {
            public String vid;

        }
    }
}
