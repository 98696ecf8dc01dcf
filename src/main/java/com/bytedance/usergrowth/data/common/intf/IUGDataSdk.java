/*
 * SDK surface: the three lifecycle calls that UGDataSdkAdapter mirrors, plus setters for the
 * executor, log printer and network implementations.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface IUGDataSdk {
    void initInApplication(Application application);
    void configWithSettings(JSONObject jsonObject);
    void execute(Context context);

    void setExecutor(Executor executor);
    void setLogPrinter(ILogPrinter logPrinter);
    void setNetwork(INetwork network);
}
