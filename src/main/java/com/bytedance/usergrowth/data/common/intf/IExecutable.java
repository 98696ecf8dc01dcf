/*
 * Step run with a Context when UGDataSdkAdapter.execute forwards to each service.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.content.Context;

public interface IExecutable {
    void execute(Context context);
}
