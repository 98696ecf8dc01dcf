/*
 * Exposes commands to web pages through a JS bridge: callHandler picks a handler from the type
 * string and passes it the page's argument map and reply callback. Encrypt and decrypt share one
 * map of Tfcc instances keyed by an integer id. Each reply carries the id in use, so a page that
 * sends that id back as tfcc_id keeps working with the same instance. The goH5 and setTitle
 * commands act only when the bridge context implements H5Host. Callback replies are JSON with a
 * "code" field, where 1 means success.
 */
package com.bytedance.caijing.tfccsdk.TfccWeb;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.bytedance.caijing.tfccsdk.Tfcc;
import com.talralix.tfccsdk.TfccWeb.H5Host;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides data encryption/decryption for webs
 */
public class TfccStaticModule extends JsStaticModule {

    @JSBridgeMethod
    public void callHandler(String type, JBMap map, JBCallback callback) {
        // A type that matches no case does nothing, and the callback is never called, so the page
        // gets no reply.
        switch (type) {
            case "encrypt": {
                executeEncrypt(map, callback);
                break;
            }
            case "decrypt": {
                executeDecrypt(map, callback);
                break;
            }
            case "goH5":
                openH5(map);
                break;
            case "setTitle":
                setWebViewText(map, callback);
                break;

        }
    }

    // handle encrypt command
    private void executeEncrypt(JBMap map, JBCallback callback) {
        String content = map.getString("data");
        String token = map.getString("token");
        Tfcc tfcc = null;
        int tfccId = 0;
        // tfcc_id is optional. A missing key, or an id with no entry in the map, falls through to
        // creating a new instance.
        if (map.hasKey("tfcc_id")) {
            tfccId = map.getInt("tfcc_id");
            tfcc = tfccObjectMap.get(tfccId);
        }
        if (null == tfcc) {
            tfcc = new Tfcc();
            // The new id is the map's current size, so an empty map gives 0 and the next new
            // instance gets 1.
            tfccId = tfccObjectMap.size();
            tfccObjectMap.put(tfccId, tfcc);
        }
        // A one-element array lets encrypt hand its error code back alongside the returned string.
        int[] errorCode = {0};
        String encrypted = tfcc.encrypt(token, content, errorCode);
        JSONObject jsonObject = new JSONObject();
        try {
            // Success is reported as 1 rather than as the library's own OK value; any other error
            // code is passed to the page unchanged.
            jsonObject.put("code", (errorCode[0] == Tfcc.VXErrorCode.VXERR_OK.toInt() ? 1 : errorCode[0]));
            // The id is returned on every reply, including a newly created one, so the page can
            // reuse the instance later.
            jsonObject.put("tfcc_id", tfccId);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("value", encrypted);
            jsonObject.put("data", dataJsonObject);
            // With a null callback the encryption still runs, but its result is discarded.
            if (null != callback) {
                callback.apply(jsonObject);
            }
        } catch (JSONException e) {
            // When building the JSON fails, the error is only logged, so the callback is not
            // called and the page waits with no reply.
            e.printStackTrace();
        }
    }

    // handle decrypt command
    private void executeDecrypt(JBMap map, JBCallback callback) {
        String content = map.getString("data");
        String token = map.getString("token");

        Tfcc tfcc = null;
        int tfccId = 0;
        // Lookup and creation match executeEncrypt and use the same map, so an id returned by an
        // encrypt call also selects that instance here.
        if (map.hasKey("tfcc_id")) {
            tfccId = map.getInt("tfcc_id");
            tfcc = tfccObjectMap.get(tfccId);
        }
        if (null == tfcc) {
            tfcc = new Tfcc();
            tfccId = tfccObjectMap.size();
            tfccObjectMap.put(tfccId, tfcc);
        }

        int[] errcode = {0};
        String decrypted = tfcc.decrypt(token, content, errcode);
        JSONObject jsonObject = new JSONObject();
        try {
            // Codes map the same way as in encryption: OK becomes 1, and anything else passes
            // through unchanged.
            jsonObject.put("code", (errcode[0] == Tfcc.VXErrorCode.VXERR_OK.toInt() ? 1 : errcode[0]));
            jsonObject.put("tfcc_id", tfccId);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("value", decrypted);
            jsonObject.put("data", dataJsonObject);
            if (null != callback) {
                callback.apply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // set title
    private void setWebViewText(JBMap map, JBCallback callback) {
        // A missing title is passed to the host as null.
        String title = null;
        if (map.hasKey("title")) {
            title = map.getString("title");
        }
        // The reply defaults to 1 when the context is not an H5Host, so the page sees success even
        // though no title was set.
        int code = 1;
        if (getContext() instanceof H5Host) {
            // The host's return value is sent back unchanged as the code.
            code = ((H5Host) getContext()).setTitle(title);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            if (null != callback) {
                callback.apply(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // open H5 page
    private void openH5(JBMap map) {
        // Every field is optional and stays null when absent. This command sends no reply to the
        // page.
        String backgroundColor = null;
        if (map.hasKey("backgroundColor")) {
            backgroundColor = map.getString("backgroundColor");
        }
        String url = null;
        if (map.hasKey("url")) {
            url = map.getString("url");
        }
        String title = null;
        if (map.hasKey("title")) {
            title = map.getString("title");
        }
        // When the context is not an H5Host, the request is silently ignored.
        if (getContext() instanceof H5Host) {
            ((H5Host) getContext()).openPage(url, title, backgroundColor);
        }
    }

    // tfcc id -> object
    private ConcurrentHashMap<Integer, Tfcc> tfccObjectMap = new ConcurrentHashMap<>();
}
