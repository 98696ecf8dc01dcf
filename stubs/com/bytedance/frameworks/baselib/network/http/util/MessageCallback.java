// Outside SDK (network base library, served by no registry): the progress callback that a
// download hands its progress to.
package com.bytedance.frameworks.baselib.network.http.util;

public interface MessageCallback<T> {
    void onProgress(int progress, T key);
}
