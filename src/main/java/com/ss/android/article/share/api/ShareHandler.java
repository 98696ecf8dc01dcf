/*
 * Share handler contract: it is set up with an activity and a key, then shares message data.
 */
package com.ss.android.article.share.api;

import android.app.Activity;

import com.ss.android.article.share.entity.ShareMessageData;

public interface ShareHandler {
    void init(Activity activity,String key);

    boolean doShare(ShareMessageData data);

}
