package com.ss.android.partner;

import com.ss.android.pushmanager.PushUrlBuilder;

public final class PromotionPaths {

    /**
     * Built once, when the class is first initialized.
     */
    public static final String ltPath = PushUrlBuilder.buildUrl("/promotion/app/lt/");
}
