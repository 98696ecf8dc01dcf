/*
 * After each refresh, scans the loaded models in order to set the scroll anchor and jump to the
 * highlight picture that matches the activity's configKey. A "1063" model becomes the scroll
 * listener's anchor and starts a new section. A "1065" picture model marks the section start and,
 * when its config_key0 or config_key1 equals configKey, is scrolled to 40dp from the top. A
 * "10005" show-more model is searched only while no visible match has been found. A hit among its
 * hidden items scrolls to the first picture of the current section, because hidden items have no
 * list position yet.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureShowMoreModel;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.garage.item_model.CarFeaturePicModel;

import java.util.ArrayList;

final class CarFeatureDataCallback extends RefreshHandler {
    final CarFeatureConfigActivity activity;

    CarFeatureDataCallback(CarFeatureConfigActivity activity) {
        this.activity = activity;
    }

    public final void onRefreshed(ArrayList list) {
        super.onRefreshed(list);
        // Index of the first "1065" item since the last "1063" anchor, or -1 if none has been seen
        // yet.
        int sectionStart = -1;
        boolean found = false;
        for (int index = 0; index < list.size(); index++) {
            SimpleModel model = (SimpleModel) list.get(index);
            if ("1063".equals(model.getServerType())) {
                this.activity.scrollListener.setAnchorPosition(index);
                // Resetting here makes each section's start the first picture after its own
                // anchor, not one from an earlier section.
                sectionStart = -1;
            }

            if ("1065".equals(model.getServerType())) {
                // Only the first picture of a section sets the start; later pictures leave it
                // alone.
                if (sectionStart == -1) {
                    sectionStart = index;
                }
                if (!TextUtils.isEmpty(this.activity.configKey)) {
                    CarFeaturePicModel picModel = (CarFeaturePicModel) model;
                    if (this.activity.configKey.equals(picModel.config_key0)
                        || this.activity.configKey.equals(picModel.config_key1)) {
                        this.activity.layoutManager.scrollToPositionWithOffset(index, LayoutUtils.dpToPx(40.0F));
                        // found stops later show-more searches, but the loop goes on, so a later
                        // visible match scrolls again and the last scroll wins.
                        found = true;
                    }
                }
            }

            // A match hidden behind a show-more entry scrolls to the first item of its section
            if (!found && "10005".equals(model.getServerType())) {
                CarFeatureShowMoreModel showMoreModel = (CarFeatureShowMoreModel) model;
                // Example: with items [1063, 1065, 1065, 10005], where a hidden item of the 10005
                // entry matches, the list scrolls to index 1.
                for (int hiddenIndex = 0; hiddenIndex < showMoreModel.temp_list.size(); hiddenIndex++) {
                    SimpleModel hiddenModel = showMoreModel.temp_list.get(hiddenIndex);
                    if ("1065".equals(hiddenModel.getServerType()) && !TextUtils.isEmpty(this.activity.configKey)) {
                        CarFeaturePicModel picModel = (CarFeaturePicModel) hiddenModel;
                        if (this.activity.configKey.equals(picModel.config_key0)
                            || this.activity.configKey.equals(picModel.config_key1)) {
                            this.activity.layoutManager.scrollToPositionWithOffset(sectionStart, LayoutUtils.dpToPx(40.0F));
                            // The break leaves only the hidden-item loop. The outer scan keeps
                            // going, and found stays false.
                            break;
                        }
                    }
                }
            }
        }

    }

    public final void onRefresh() {
        super.onRefresh();
        LocalDataCache.getInstance();
    }

    public final void onLoadMore() {
        super.onLoadMore();
        LocalDataCache.getInstance();
    }
}
