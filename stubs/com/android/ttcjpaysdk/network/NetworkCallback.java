// Outside SDK (the payment cashier SDK, served by no registry): its NetworkCallback, told the JSON answer
// of a cashier request. A request that fails, or whose answer is not JSON, is answered with
// {"error_code": <HTTP status or -1>, "error_msg": <reason>}.
package com.android.ttcjpaysdk.network;

import org.json.JSONObject;

public abstract class NetworkCallback {
    public abstract void onResponse(JSONObject json);
}
