/*
 * Contract for a feed item that can expose its video cover view.
 */
package com.ss.android.globalcard.simplemodel.callback;

import android.view.View;

public interface IPlayItem {
    View getVideoCover();
}
