/*
 * Carries the identifiers, names and upgrade texts of one car for an upgrade card, and creates the
 * CarUpgradeCardItem that renders it. Every field is a plain string, the config count included.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarUpgradeCardItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarUpgradeCardModel extends SimpleModel {
    public String car_id,series_name, series_id, name, brand_name, upgrade_text, upgrade_config_count;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarUpgradeCardItem(this, isNew);
    }
}
