/*
 * Adapts the AtlasDetailCallback interface onto AtlasDetailActivity, so each callback writes
 * straight into the activity's binding views and fields. Title updates also run the activity's
 * picture-switch handling, and picture beans go to bindPicInfo.
 */
package com.ss.android.garage.activity;

import android.text.Spanned;

import android.view.View;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.garage.callback.AtlasDetailCallback;
import com.ss.android.model.AtlasPicBean;

final class AtlasDetailActivityCallback implements AtlasDetailCallback {
    final AtlasDetailActivity activity;

    AtlasDetailActivityCallback(AtlasDetailActivity atlasDetailActivity) {
        this.activity = atlasDetailActivity;
    }

    @Override
    public final void setTitle(Spanned spanned) {
        this.activity.binding.titleText.setText(spanned);
        this.activity.onPicSwitched();
    }

    @Override
    public final void setTabIndex(int i) {
        UiUtils.setVisibilityIfChanged(this.activity.binding.bottomLayout, View.VISIBLE);
        // Makes the bottom layout visible first, then sizes it with -3 as the first dimension and
        // the given value as the second.
        UiUtils.setSizeIfChanged(this.activity.binding.bottomLayout, -3, i);
    }

    @Override
    public final int getTabIndex() {
        // Despite the name, returns the measured height of the activity's content root, which is 0
        // before the first layout pass.
        return this.activity.findViewById(android.R.id.content).getHeight();
    }

    @Override
    public final void showAtlasPic(AtlasPicBean atlasPicBean) {
        this.activity.bindPicInfo(atlasPicBean);
    }

    @Override
    public final void refresh() {
        // Only raises the activity's viewPicCount by one; nothing else is refreshed here.
        this.activity.viewPicCount = this.activity.viewPicCount + 1;
    }
}
