/*
 * Lets a caller set a title, read or change the tab index, show a picture and refresh.
 */
package com.ss.android.garage.callback;

import android.text.Spanned;

import com.ss.android.model.AtlasPicBean;

public interface AtlasDetailCallback {

    void setTitle(Spanned prefix);

    int getTabIndex();

    void setTabIndex(int index);

    void showAtlasPic(AtlasPicBean atlas);

    void refresh();
}
