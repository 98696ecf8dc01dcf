package com.ss.android.common.performance;

/**
 * A page whose views may be gone: callers check it before touching them.
 */
public interface ViewStateOwner {
    boolean isViewValid();

    boolean isActive();

    boolean isDestroyed();
}
