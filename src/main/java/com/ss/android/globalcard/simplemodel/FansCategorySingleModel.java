/*
 * Holds one fans-category entry and builds a FansCategoryItem for it, with equality and hashing
 * defined by app_name and icon alone.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.FansCategoryItem;

public class FansCategorySingleModel extends FeedBaseModel {
    public String msg;
    public String name;
    public String fans_count;
    public String icon; //图标
    public String open_url;
    public String downloaded_msg;
    public String not_downloaded_msg;
    public String app_name;
    public String package_name;


    public int itemWidth;

    @Override
    public SimpleItem createItem(boolean isRecentView) {
        return new FansCategoryItem(this, isRecentView);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FansCategorySingleModel that = (FansCategorySingleModel) o;

        if (app_name != null ? !app_name.equals(that.app_name) : that.app_name != null) {
            return false;
        }
        return icon != null ? icon.equals(that.icon) : that.icon == null;
    }

    @Override
    public boolean isDataChanged(FeedBaseModel oldModel) {
        // Because equals compares only app_name and icon, edits to msg, name, fans_count, open_url
        // or the other fields are not reported as a data change.
        return !equals(oldModel);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal models share a hash code.
        int result = app_name != null ? app_name.hashCode() : 0;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
