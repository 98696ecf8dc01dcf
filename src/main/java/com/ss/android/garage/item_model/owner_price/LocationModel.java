/*
 * Holds the header row's state: the located city, the chosen city, the city list, the total count
 * and the sort order. It notifies a single LocationListener when the sort order or the chosen city
 * actually changes.
 */
package com.ss.android.garage.item_model.owner_price;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class LocationModel extends SimpleModel {
    /**
     * These values double as spinner positions in LocationItem's sortConfig, so they have to stay
     * 0 to 3 in this order.
     */
    public static final int SORT_TIME_DESC = 0;
    public static final int SORT_TIME_ASC = 1;
    public static final int SORT_PRICE_ASC = 2;
    public static final int SORT_PRICE_DESC = 3;

    public String currCityName;
    public String labelLocation;

    public List<CityModel> cityList;
    public int ownerPriceCount;
    public int sortType;
    public boolean isSortSwitched;

    public LocationModel(String cityName) {
        setLabelLocation(cityName);
    }

    /**
     * Also resets the chosen city to the new label, so after this call the located city is the
     * selected one.
     */
    public void setLabelLocation(String newLocationName) {
        labelLocation = newLocationName;
        currCityName = labelLocation;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    private LocationListener locationListener;

    /**
     * Only a different value updates sortType, sets isSortSwitched (it is never cleared here) and
     * calls onSortTypeChange; passing the same value does nothing.
     */
    void setSortType(int sortType) {
        if (this.sortType != sortType) {
            this.sortType = sortType;
            isSortSwitched = true;
            if (locationListener != null) {
                locationListener.onSortTypeChange();
            }
        }
    }

    /**
     * Uses a null-safe comparison; only a different name updates currCityName and calls
     * onLocationChange, and labelLocation is left untouched.
     */
    void setCity(String cityName) {
        if (!TextUtils.equals(currCityName, cityName)) {
            currCityName = cityName;
            if (locationListener != null) {
                locationListener.onLocationChange();
            }
        }
    }

    @Override
    public LocationItem createItem(boolean showNegativeFeedback) {
        return new LocationItem(this, showNegativeFeedback);
    }

    public interface LocationListener {
        void onLocationChange();

        void onSortTypeChange();
    }

    public static class CityModel {
        public String cityName;
        public int priceCount;
    }
}
