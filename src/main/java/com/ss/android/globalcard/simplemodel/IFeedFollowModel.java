/*
 * Contract for feed models that react when a user's follow state changes.
 */
package com.ss.android.globalcard.simplemodel;

public interface IFeedFollowModel {
    /**
     * 用户关注状态变化时更新模型，返回是否需要刷新该item
     */
    boolean isFollowChanged(String userId, String eventType, boolean followStatus);
}
