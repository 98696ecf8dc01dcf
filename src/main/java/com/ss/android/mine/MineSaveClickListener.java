/*
 * Save button for the debug host field. It always shows a toast first, then reads the fragment's
 * mUrl and writes a host into mAppData, and it also registers a hook URL when the default
 * HttpClient is a PushNetworkClient.
 */
package com.ss.android.mine;

import android.view.View;

import com.bytedance.common.utility.HttpClient;
import com.bytedance.frameworks.baselib.network.http.UrlHelper;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.network.PushNetworkClient;

final class MineSaveClickListener implements View.OnClickListener {
    final MineFragmentV2 fragment;

    MineSaveClickListener(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToastUtils.showToastText(view.getContext(), "设置成功");
        String url = fragment.mUrl.toString();
        String replace;
        if (url.contains("http://")) {
            replace = UrlHelper.extractHost(url, true);
            if (HttpClient.getDefault() instanceof PushNetworkClient) {
                ((PushNetworkClient) HttpClient.getDefault()).addHookUrl(url);
            }
            fragment.mAppData.setDebugHost(replace.replace("http://", "") + "/");
        } else if (url.contains("https://")) {
            replace = UrlHelper.extractHost(url, true);
            // For https, the hook is registered with every "https" in the URL changed to "http".
            if (HttpClient.getDefault() instanceof PushNetworkClient) {
                ((PushNetworkClient) HttpClient.getDefault()).addHookUrl(url.replace("https", "http"));
            }
            fragment.mAppData.setDebugHost(replace.replace("https://", "") + "/");
        } else {
            // Text without either scheme is stored as typed, with no slash added.
            fragment.mAppData.setDebugHost(url);
        }
    }
}
