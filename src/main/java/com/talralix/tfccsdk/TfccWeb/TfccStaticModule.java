/*
 * Handles JavaScript bridge commands dispatched by method name. encrypt and decrypt run through
 * Tfcc instances kept in a map by integer id, while goH5 and setTitle call back into the hosting
 * context when it is an H5Host. Replies go to the callback as JSON carrying a code, where 1 means
 * success. A page keeps using the same Tfcc object by sending back the tfcc_id returned from its
 * first call. Unknown method names do nothing and never invoke the callback.
 */
package com.talralix.tfccsdk.TfccWeb;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.bytedance.caijing.tfccsdk.Tfcc;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TfccStaticModule extends JsStaticModule {
    /**
     * Keyed by tfcc_id. A new id is the map size at creation time, so the first instance gets 0
     * and the next 1. This class never removes entries.
     */
    private ConcurrentHashMap<Integer, Tfcc> tfccInstances = new ConcurrentHashMap<>();

    @JSBridgeMethod
    public void callHandler(String method, JBMap params, JBCallback callback) {

        // A null method makes this String switch throw NullPointerException.
        switch (method) {
            case "encrypt":
                String token = "", msg = "";
                int tfccId = 0;
                Tfcc current = null;

                msg = params.getString("data");
                token = params.getString("token");

                // An id missing from the map, or no tfcc_id key at all, falls through to creating
                // a new instance below.
                if (params.hasKey("tfcc_id")) {
                    tfccId = params.getInt("tfcc_id");
                    current = tfccInstances.get(new Integer(tfccId));
                }

                // Example: a first call without tfcc_id on an empty map stores a new instance
                // under 0 and replies with tfcc_id 0; a later call with tfcc_id 0 reuses that
                // instance.
                if (current == null) {
                    current = new Tfcc();
                    tfccId = tfccInstances.size();
                    tfccInstances.put(new Integer(tfccId), current);
                }

                // The single-element array lets Tfcc.encrypt report its status code alongside the
                // returned string.
                int[] wxCode = new int[1];
                String str = current.encrypt(token, msg, wxCode);

                //get return string
                JSONObject obj = new JSONObject();
                try {
                    // VXERR_OK becomes 1 and any other status passes through unchanged. The reply
                    // takes the form {code, tfcc_id, data:{value}}.
                    obj.put("code", (wxCode[0] == Tfcc.VXErrorCode.VXERR_OK.toInt()) ? 1 : wxCode[0]);
                    obj.put("tfcc_id", tfccId);

                    JSONObject data = new JSONObject();
                    data.put("value", str);
                    obj.put("data", data);

                    // A JSONException skips the callback, so the page gets no reply.
                    if (callback != null) {
                        callback.apply(obj);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                break;
            // Same flow as encrypt but through decrypt, sharing the same id map, so one tfcc_id is
            // valid for both commands.
            case "decrypt":
                String dataMsg = "", token1 = "";

                int tfccId1 = 0;
                Tfcc current1 = null;

                dataMsg = params.getString("data");
                token1 = params.getString("token");

                if (params.hasKey("tfcc_id")) {
                    tfccId1 = params.getInt("tfcc_id");
                    current1 = tfccInstances.get(new Integer(tfccId1));
                }

                if (current1 == null){
                    current1 = new Tfcc();
                    tfccId1 = tfccInstances.size();
                    tfccInstances.put(new Integer(tfccId1), current1);
                }

                int[] wxCode2 = new int[1];
                String str2 = current1.decrypt(token1, dataMsg, wxCode2);

                //get return string
                JSONObject obj2 = new JSONObject();
                try {
                    obj2.put("code", (wxCode2[0] == Tfcc.VXErrorCode.VXERR_OK.toInt()) ? 1 : wxCode2[0]);
                    obj2.put("tfcc_id", tfccId1);

                    JSONObject data = new JSONObject();
                    data.put("value", str2);
                    obj2.put("data", data);

                    if (callback != null) {
                        callback.apply(obj2);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            // Absent keys stay null and are passed on, so TfccH5Activity falls back to its default
            // color; no reply is sent to the callback.
            case "goH5":
                String bgColor = null, title = null, url = null;
                if (params.hasKey("backgroundColor")) {
                    bgColor = params.getString("backgroundColor");
                }
                if (params.hasKey("url")) {
                    url = params.getString("url");
                }
                if (params.hasKey("title")) {
                    title = params.getString("title");
                }
                // Nothing happens when the module's context is not an H5Host.
                if(this.getContext() instanceof H5Host){
                    ((H5Host) this.getContext()).openPage(url, title, bgColor);
                }
                break;
            // The reply code stays 1 when the context is not an H5Host; otherwise it is the host's
            // result, which TfccH5Activity gives as 0 on success and 1 when the title is missing.
            case "setTitle":

                String setTitle = null;
                if (params.hasKey("title")) {
                    setTitle = params.getString("title");
                }

                int rst = 1;

                if(this.getContext() instanceof H5Host) {
                    rst = ((H5Host)this.getContext()).setTitle(setTitle);
                }

                JSONObject rstJson = new JSONObject();
                try {
                    rstJson.put("code", rst);
                    if (callback != null) {
                        callback.apply(rstJson);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
        }
    }
}
