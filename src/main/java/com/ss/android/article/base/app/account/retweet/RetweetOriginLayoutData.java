/*
 * Serializable display fields for a retweet's origin; status and showOrigin start at 1, the rest
 * at Java defaults.
 */
package com.ss.android.article.base.app.account.retweet;

import java.io.Serializable;

public class RetweetOriginLayoutData implements Serializable {
    public boolean isVideo;
    public String mSingleLineText;
    public String mUrl;
    public int type;
    public int status = 1;
    public int showOrigin = 1;
    public String showTips;
    public boolean isUserAvatar;
}
