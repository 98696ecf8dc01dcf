/*
 * Contract for a share target that reports a size limit and its availability, and starts a share
 * from given content.
 */
package com.ss.android.article.share.api;

import com.ss.android.article.share.entity.BaseShareContent;

/**
 * 分享渠道
 */
public interface ShareChannel {

    public int getMaxContentSize();

    /**
     * @return 当前渠道是否可用
     */
    public boolean isAvailable();

    /**
     * 根据提供的内容进行分享
     * 
     * @return 是否开始了分享的流程
     */
    public boolean share(BaseShareContent content);
}
