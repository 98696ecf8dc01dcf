/*
 * Lets refresh code show, hide and fill in an empty or error view. Each call carries a mode saying
 * which state is being set.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import android.graphics.drawable.Drawable;

/**
 * 事件 空视图代理
 */

public interface EmptyProxy {

    /**
     * setIcon and setText take one of these two values to choose between the no-data state and the
     * network-error state.
     */
    int EMPTY_MODE = 1;
    int NET_ERROR_MODE=2;

    void show();

    void hide();

    void setIcon(Drawable drawable,int mode);

    void setText(CharSequence charSequence,int mode);

    void setOnRefreshListener(OnRefreshCall listener);

}
