/*
 * A singleton that forwards startup tasks to an implementation given through setImp and skips them
 * while none is set. doTaskAfterFeedShow also does its own follow-up work whether or not one is
 * set.
 */
package com.bytedance.article.common.utils;

import com.ss.android.auto.config.SpManager;
import com.ss.android.auto.webview.a;

/**
 * 用于处理app启动任务
 */

public class AppStartRequestHelper implements IAppStartRequest {

    private IAppStartRequest imp;

    private static AppStartRequestHelper instance;

    public static AppStartRequestHelper getInstance() {
        if (instance == null) {
            instance = new AppStartRequestHelper();
        }
        return instance;
    }

    private AppStartRequestHelper() {

    }

    public void setImp(IAppStartRequest imp) {
        this.imp = imp;
    }

    @Override
    public void doTaskAfterFeedShow() {
        if (imp != null) {
            imp.doTaskAfterFeedShow();
        }
        // These two calls run even when no implementation has been set.
        SpManager.getInstance().refresh();
        a.a().c();
    }

    @Override
    public void doClean() {
        if (imp != null) {
            imp.doClean();
        }
    }
}
