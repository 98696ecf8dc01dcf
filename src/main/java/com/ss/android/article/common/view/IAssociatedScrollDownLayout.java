/*
 * Contract for a layout that can be linked to a scroll-down layout and handed a GestureCallback.
 */
package com.ss.android.article.common.view;

import com.ss.android.basicapi.ui.compete.GestureCallback;

public interface IAssociatedScrollDownLayout {
    public void associateScrollDownLayout();

    public void  attachEasyScrollView(GestureCallback callback);
}
