package com.bytedance.article.common.impression;

/**
 * Told when an impression's view becomes visible or hidden.
 */
public interface OnVisibilityChangedListener {
    void onVisibilityChanged(boolean isVisible);
}
