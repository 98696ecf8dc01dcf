/*
 * Declares a pair of show and hide callbacks for implementers to react to.
 */
package com.ss.android.article.common;

public abstract interface StateListener {
    public abstract void show();
    public abstract void hide();
}
