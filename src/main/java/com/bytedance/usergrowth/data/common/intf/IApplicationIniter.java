/*
 * Setup hook taking the Application, which UGDataSdkAdapter forwards to each service.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.app.Application;

public interface IApplicationIniter {
    // 全局初始化在application中
    void initInApplication(Application application);
}
