/*
 * Keeps its fields private behind getters and setters and is serialized with the Media that holds
 * it. The setters store the lists they are given, so later changes to a list passed in show
 * through the getters. Width and height are 0 until set, and the cover may be null.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import com.ss.android.globalcard.bean.ImageModel;

import java.io.Serializable;
import java.util.List;

/**
 * Play and download addresses, size and cover of a ugc video.
 */
public class VideoModel implements Serializable {
    private List<String> urlList;
    private List<String> downloadList;
    private int width;
    private int height;
    private ImageModel coverModel;

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<String> downloadList) {
        this.downloadList = downloadList;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ImageModel getCoverModel() {
        return coverModel;
    }

    public void setCoverModel(ImageModel coverModel) {
        this.coverModel = coverModel;
    }
}
