/*
 * View contract for a captcha dialog: callers either dismiss it or show or update it with two
 * strings, an int and a listener.
 */
package com.ss.android.account.v2.view;

import com.ss.android.account.customview.dialog.CaptchaManager;

public interface CaptchaView extends com.bytedance.frameworks.base.mvp.MvpView
{

    public abstract void dismissCaptchaDialog();

    public abstract void showOrUpdateCaptchaDialog(String s, String s1, int i, CaptchaManager.CaptchaListener captchalistener);
}
