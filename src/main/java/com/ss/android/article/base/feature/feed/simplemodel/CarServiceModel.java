/*
 * Reads a service entry's icon, link, title, status flag and badge from a server JSON object, then
 * displays the entry through a CarServiceItem.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.ServiceBadgeBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.CarServiceItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class CarServiceModel extends SimpleModel {
    public String icon_url, open_url, title;
    public boolean service_status;
    public ServiceBadgeBean badgeBean;

    public CarServiceModel(JSONObject jsonObject) {
        // A null object leaves every field at its default: the strings and badgeBean stay null,
        // and service_status stays false.
        if (jsonObject == null) {
            return;
        }
        icon_url = jsonObject.optString("icon_url");
        open_url = jsonObject.optString("open_url");
        title = jsonObject.optString("title");
        service_status = jsonObject.optBoolean("service_status");
        // The badge is built even when the key is absent, and in that case optJSONObject passes
        // null to ServiceBadgeBean.
        badgeBean = new ServiceBadgeBean(jsonObject.optJSONObject("badge"));
    }

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarServiceItem(this, isNew);
    }
}
