/*
 * Serializable video record whose info, image lists and log_pb start non-null, so a freshly made
 * instance reads without null checks, though parsed data may still set them to null. isEmpty,
 * getVideoCoverUrl and getLogPb each guard against a null info. The cover lookup tries the first
 * image of image_list, then the first of large_image_list.
 */
package com.ss.android.globalcard.bean.garage;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GarageVideoInfoBean implements Serializable {
    public InfoBean info = new InfoBean();

    public static class InfoBean implements Serializable {
        public int height;
        public int width;
        public List<GarageImageDetailBean> image_list = new ArrayList<>();
        public List<GarageImageDetailBean> large_image_list = new ArrayList<>();
        public int video_duration;
        public String video_id;
        public int video_type;
        public String thumb_uri;
        public long thread_id;
        public int thumb_source;

        public GarageLobPbBean log_pb = new GarageLobPbBean();
    }

    public boolean isEmpty() {
        // Empty when info is missing, video_id is null or empty, or either image list is null or
        // empty; a usable record needs all three.
        return info == null || TextUtils.isEmpty(info.video_id) || CollectionUtils.isEmpty(info.image_list) || CollectionUtils.isEmpty(info.large_image_list);
    }

    public String getVideoCoverUrl() {
        if (info == null) {
            return null;
        }
        String url = getUrlFromImgList(info.image_list);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // Falls back to large_image_list only when image_list yields no url; returns null if
        // neither does.
        url = getUrlFromImgList(info.large_image_list);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return null;
    }

    private String getUrlFromImgList(List<GarageImageDetailBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first element is read; a null first entry or an empty url yields null even if
        // later entries have urls.
        GarageImageDetailBean bean = list.get(0);
        if (bean == null) {
            return null;
        }
        String url = bean.url;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url;
    }

    public String getLogPb() {
        if (info == null) {
            // A missing info or log_pb gives an empty string, never null; otherwise the JSON text
            // from GarageLobPbBean.toString is returned.
            return "";
        }
        if (info.log_pb == null) {
            return "";
        }
        return info.log_pb.toString();
    }
}
