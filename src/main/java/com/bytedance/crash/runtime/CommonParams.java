/*
 * Caches the common-parameter map from a supplied ICommonParams source and passes device and
 * session ids straight through to it. getParamsMap keeps asking the source until it returns a
 * non-empty map without a "get_params_error" key, and only then caches it. getProcessName reads or
 * stores the "process" entry in that cached map, so the name is cached only after getParamsMap has
 * stored a map.
 */
package com.bytedance.crash.runtime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.util.App;

import java.util.Map;

public class CommonParams {
    private Context mContext;
    private ICommonParams mCommonParams;

    public CommonParams(@NonNull Context context, @NonNull ICommonParams commonParams) {
        mContext = context;
        mCommonParams = commonParams;
    }

    private Map<String, Object> mParamsMap;


    @Nullable
    public Map<String, Object> getParamsMap() {
        // 如果为空，而且拿到了错误的map。则依然返回那个map（不缓存）。否则缓存正常的公共参数
        if (mParamsMap == null || mParamsMap.size() == 0) {
            Map<String, Object> vols = mCommonParams.getCommonParams();
            if (vols.containsKey("get_params_error")) {
                return vols;
            }
            mParamsMap = vols;
        }
        return mParamsMap;
    }

    @NonNull
    public ICommonParams getCommonParams() {
        return mCommonParams;
    }

    public String getProcessName() {
        if (mParamsMap != null && mParamsMap.containsKey("process")) {   // 优先使用缓存的进程名
            return (String) mParamsMap.get("process");
        }
        String processName = App.getCurProcessName(mContext);
        // With no cached map yet, the name is returned but not stored, so each such call looks it
        // up again.
        if (mParamsMap != null && processName != null) {
            mParamsMap.put("process", processName);
        }
        return processName;
    }

    public String getDeviceId() {
        return mCommonParams.getDeviceId();
    }

    public String getSessionId() {
        return mCommonParams.getSessionId();
    }
}
