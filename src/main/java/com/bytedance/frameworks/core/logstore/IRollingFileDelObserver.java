/*
 * Callback that receives a deleted file's path along with a paths string.
 */
package com.bytedance.frameworks.core.logstore;

public interface IRollingFileDelObserver {
    void onFileDelete(String delPath, String paths);
}
