// Outside SDK (crash reporting library, served by no registry): its Header, the crash header of
// the running process, saved as the runtime context.
package com.bytedance.crash.entity;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class Header {
    private final HeaderBuilder mBuilder;

    public Header(Context context) {
        mBuilder = HeaderBuilder.create(context);
    }

    public void expandHeader(Map<String, Object> params) {
        mBuilder.append(params);
    }

    public JSONObject getHeaderJson() {
        return mBuilder.build();
    }
}
