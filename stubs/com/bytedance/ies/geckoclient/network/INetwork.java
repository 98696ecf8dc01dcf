// Outside SDK (the offline resource updater, served by no registry): its INetwork, the network
// layer the updater talks through (OkHttpImpl by default).
package com.bytedance.ies.geckoclient.network;

import android.util.Pair;

import java.util.List;

public interface INetwork {
    String doGet(String url) throws Exception;

    String doPost(String url, List<Pair<String, String>> params) throws Exception;

    boolean downloadFile(String url, String desPath) throws Exception;
}
