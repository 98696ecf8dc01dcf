/*
 * Default ShareChannel base: every channel is available and reports size 0, which
 * ShareBuilder.share() treats as no poster size limit.
 */
package com.ss.android.article.share.wx;

import com.ss.android.article.share.api.ShareChannel;

/**
 * Provide default isAvailable and getMaxContentSize
 */
public abstract class BaseShareTarget implements ShareChannel {
    @Override
    public boolean isAvailable(){
        return true;
    }

    @Override
    public int getMaxContentSize(){
        return 0;
    }
}
