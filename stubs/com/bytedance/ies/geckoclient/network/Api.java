// Outside SDK (the offline resource updater, served by no registry): its Api, the calls to the
// update server at the host the app sets (setApiHost): the version check of the channels, the
// device registration and the statistics of each update step, and the package downloads. With no
// host set the calls fail (IllegalStateException). The server's paths are not named in the tree.
package com.bytedance.ies.geckoclient.network;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Api {
    private String apiHost;

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setDownloadTimeout(long timeout, TimeUnit unit) {
        OkHttpImpl.setDownloadTimeout(timeout, unit);
    }

    public void setApiTimeout(long timeout, TimeUnit unit) {
        OkHttpImpl.setApiTimeout(timeout, unit);
    }

    private String url(String path) {
        if (TextUtils.isEmpty(apiHost)) {
            throw new IllegalStateException("no gecko api host");
        }
        return (apiHost.startsWith("http") ? apiHost : "https://" + apiHost) + path;
    }

    /** The updates the server offers for the channels (an empty list when none). */
    public List<UpdatePackage> checkUpdate(List<GeckoPackage> packages) throws Exception {
        StringBuilder channels = new StringBuilder();
        for (GeckoPackage p : packages) {
            if (channels.length() > 0) {
                channels.append(',');
            }
            channels.append(p.getChannel());
        }
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("access_key", GeckoClient.getAccessKey()));
        params.add(new Pair<>("device_id", GeckoClient.getDeviceId()));
        params.add(new Pair<>("channels", channels.toString()));
        // path not named in the tree
        String body = NetworkClient.get().doPost(url("/gecko/server/package"), params);
        List<UpdatePackage> result = new ArrayList<>();
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = new JSONObject(body);
            String data = json.optString("data", null);
            if (data != null) {
                List<UpdatePackage> list = new Gson().fromJson(data, new TypeToken<List<UpdatePackage>>() {
                }.getType());
                if (list != null) {
                    result.addAll(list);
                }
            }
        }
        return result;
    }

    public void registerDevice() throws Exception {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("access_key", GeckoClient.getAccessKey()));
        params.add(new Pair<>("device_id", GeckoClient.getDeviceId()));
        // path not named in the tree
        NetworkClient.get().doPost(url("/gecko/server/device"), params);
    }

    public void statistics(int statsType, String deviceId, int patchId, int fullId) throws Exception {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("access_key", GeckoClient.getAccessKey()));
        params.add(new Pair<>("device_id", deviceId));
        params.add(new Pair<>("type", String.valueOf(statsType)));
        params.add(new Pair<>("patch_id", String.valueOf(patchId)));
        params.add(new Pair<>("package_id", String.valueOf(fullId)));
        // path not named in the tree
        NetworkClient.get().doPost(url("/gecko/server/statistics"), params);
    }

    public boolean download(String url, String desPath) throws Exception {
        return NetworkClient.get().downloadFile(url, desPath);
    }
}
