/*
 * Holds two lists of time-bounded entries, refresh_icon and share_floating, each with a start
 * time, an end time and an info payload.
 */
package com.ss.android.ad.auto.bean;

import com.ss.android.adsupport.bean.AutoSpreadBean;

import java.util.List;

public class AutoRefreshSpreadBean {

    public List<RefreshIconBean> refresh_icon;
    public List<RefreshIconBean> share_floating;

    public static class RefreshIconBean {


        public long start_time;
        public long end_time;
        public InfoBean info;

    }

    public static class InfoBean extends AutoSpreadBean {

    }
}
