/*
 * Fetches the operation display config from the server and hands it to OperationManager. run()
 * builds the request with 8-second timeouts and goes on only for a non-empty reply whose status is
 * "success". If the manager has not loaded a stored config, the server array is parsed at once and
 * saved as the active config. Otherwise it is parked in the pending slot for the next load(). Any
 * exception on the way is printed and swallowed, so a failed fetch changes no stored state.
 */
package com.ss.android.article.base.feature.operation;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigRequestTask extends ApiRequest {

    /**
     * Shared with OperationManager.load(); its loaded flag decides which store slot receives the
     * reply.
     */
    final OperationManager manager;

    ConfigRequestTask(OperationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            // Generate http url.
            UrlBuilder totalBuilder = new UrlBuilder(Constants.operationDisplayConfigPath);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.connectTimeout = 8000L;
            requestOptions.readTimeout = 8000L;
            requestOptions.writeTimeout = 8000L;

            String response = NetworkUtils2.request(-1, totalBuilder.build(), true, null, null, requestOptions);

            if (StringUtils.isEmpty(response))
                return;

            // Parse the response data.
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            // Only a "success" status goes on; from here the launched flag is set, so later load()
            // calls stop wiping the store.
            if (!"success".equals(status))
                return;

            // mark launched
            OperationConfigStore.getInstance().markLaunched();

            JSONArray jsonArray = object.optJSONArray("data");

            // Only parse here when nothing was loaded from the stored configs.
            if (!manager.loaded) {
                manager.parseModels(jsonArray);
            }

            String jsonArrayString = jsonArray.toString();

            // When loaded is true the caller already uses stored models, so the new array is only
            // cached; load() promotes it to the active config next time.
            if (manager.loaded) {
                // Cache config from server for the next load.
                OperationConfigStore.getInstance().saveCachedConfig(jsonArrayString);
            } else {
                // Store the server config as the active config.
                OperationConfigStore.getInstance().saveConfig(jsonArrayString);
                // Remove the cached server config.
                OperationConfigStore.getInstance().clearCachedConfig();
            }

            // Notify updated.
            if (!manager.loaded && manager.listener != null)
                manager.listener.onUpdated();

            OperationEventReporter.reportOperations(jsonArray);
        } catch (Exception e) {
            // Network, JSON and store errors all end here and nothing is retried.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
