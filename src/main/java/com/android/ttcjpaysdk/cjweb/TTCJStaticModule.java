/*
 * Exposes one bridge method to page scripts that dispatches on the action name; setTitle and goH5
 * call back into the hosting activity, disableHistory switches off history in the host manager,
 * and other actions do nothing.
 */
package com.android.ttcjpaysdk.cjweb;

import com.android.ttcjpaysdk.base.CJPayHostManager;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;

public class TTCJStaticModule extends JsStaticModule {
    @JSBridgeMethod
    public void callHandler(String action, JBMap params, JBCallback callback) {
        String title = null;
        switch (action) {
            case "notifyOrderResult":
                break;
            case "disableHistory":
                if (CJPayHostManager.getInstance() != null) {
                    CJPayHostManager.getInstance().disableHistory();
                }
                break;
            case "setTitle":
                // A missing title stays null, which setTitle answers with code 1.
                if (params.hasKey("title")) {
                    title = params.getString("title");
                }

                String subTitle = null;
                if (params.hasKey("subTitle")) {
                    subTitle = params.getString("subTitle");
                }

                // When the context is not the payment activity, the callback is never answered.
                if (this.getContext() instanceof TTCJH5PayActivity) {
                    ((TTCJH5PayActivity) this.getContext()).setTitle(title, callback);
                }
                break;
            case "pay":
                break;
            case "goMerchant":
                break;
            case "goH5":
                // The whole parameter map is passed on, so onH5Open reads url, title and
                // backgroundColor from it.
                if (this.getContext() instanceof H5OpenListener) {
                    ((H5OpenListener) this.getContext()).onH5Open(params);
                }
                break;
        }

    }
}
