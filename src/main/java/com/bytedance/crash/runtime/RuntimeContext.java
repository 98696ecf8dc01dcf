/*
 * Writes a snapshot of the header JSON to a file and reads it back as a JSONObject. The create
 * factory captures a context and an expand map; save builds a Header from them and writes its JSON
 * to the runtime-context path. readRuntimeContext resolves that path from the application context
 * held by NpthBus. It returns null when the file cannot be read or parsed, for example before any
 * save.
 */
package com.bytedance.crash.runtime;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.LogPath;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeContext {

    private Context mContext;
    private Map<String, Object> mExpandMap;

    private RuntimeContext(Context context, Map<String, Object> expandMap) {
        mContext = context;
        mExpandMap = expandMap;
    }

    public static RuntimeContext create(Context ctx, Map<String, Object> expand) {
        return new RuntimeContext(ctx, expand);
    }

    @Nullable
    public static JSONObject readRuntimeContext() {
        try {
            String headerJsonStr = FileUtils.readFile(LogPath.getRuntimeContextPath(NpthBus.getApplicationContext()).getAbsolutePath());
            return new JSONObject(headerJsonStr);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * The expand map is merged into the header before serializing, so its entries appear in the
     * saved JSON; a write failure is only printed and never thrown.
     */
    public void save() {
        File file = LogPath.getRuntimeContextPath(mContext);
        Header header = new Header(mContext);
        header.expandHeader(mExpandMap);
        JSONObject jsonObject = header.getHeaderJson();
        String json = jsonObject.toString();
        try {
            FileUtils.writeFile(file, json, false);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
