/*
 * Holds extra key names and one method that returns a chat Intent. The interface fields are
 * implicitly public static final.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

import android.content.Intent;

public interface IChatDepend {

    String LOG_EXTRA = "log_extra";
    String AD_ID = "ad_id";
    String EXTRA_REFER = "extra_refer";
    String EXTRA_CHNNEL = "extra_chnnel";
    String EXTRA_LIVE_ID = "extra_live_id";

    Intent createChatIntent();
}
