package com.bytedance.article.common.impression;

/**
 * Told when an impression's view is seen; isFirst marks the first time.
 */
public interface OnImpressionListener {
    void onImpression(boolean isFirst);
}
