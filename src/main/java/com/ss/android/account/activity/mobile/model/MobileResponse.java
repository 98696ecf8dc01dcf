package com.ss.android.account.activity.mobile.model;

import android.text.TextUtils;

import com.ss.android.account.activity.helper.AccountService;

/**
 * Error of a mobile request; when the server asks for a captcha it carries the captcha image and
 * the scene to send with the answer.
 */
public class MobileResponse extends AccountService.ErrorResult {
    public String captcha;
    public int scene;

    public MobileResponse() {
        super(0);
    }

    public boolean hasCaptcha() {
        return !TextUtils.isEmpty(captcha);
    }
}
