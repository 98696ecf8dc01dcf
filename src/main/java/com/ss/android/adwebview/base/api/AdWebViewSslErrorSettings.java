/*
 * Two read-only getters, a policy number and a list of hosts, that the host implements.
 */
package com.ss.android.adwebview.base.api;

import java.util.List;

/**
 * How ad pages treat ssl errors: the policy, and the hosts whose certificate errors are accepted.
 */
public interface AdWebViewSslErrorSettings {
    int getPolicy();

    List<String> getWhiteList();
}
