/*
 * Receives true when a tracked view becomes viewable and false when it stops.
 */
package com.bytedance.article.common.impression;

public interface ViewabilityListener {

    void onViewability(boolean visible);

}
