/*
 * Listener told about an impression, given the impression item and the view it was recorded on.
 */
package com.ss.android.auto.ugc.video.callback;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;

public interface ImpressionCallback {
  void onImpression(ImpressionItem item, ImpressionView impressionView);
}
