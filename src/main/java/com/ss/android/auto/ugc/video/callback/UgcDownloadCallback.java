/*
 * Download listener: called on begin, then with percentage progress, then with a path on success
 * or failure.
 */
package com.ss.android.auto.ugc.video.callback;

public interface UgcDownloadCallback {
  void onUgcDownloadBegin();

  void onUgcDownloadProgress(int percentage);

  void onUgcDownloadSuccess(String path);

  void onUgcDownloadFailed(String path);
}
