/*
 * Implemented by whatever must react when bound observables change; onChanged carries no detail of
 * which observable changed.
 */
package com.bytedance.common.databinding;

/**
 * Told, once per commit, that one of the observables it was bound to has changed.
 */
public interface ChangeListener {
    void onChanged();
}
