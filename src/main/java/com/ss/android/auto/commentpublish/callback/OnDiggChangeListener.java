/*
 * Receives a new digg state together with the matching count.
 */
package com.ss.android.auto.commentpublish.callback;

public interface OnDiggChangeListener {
    void onDiggChanged(boolean isDigg, int count);
}
