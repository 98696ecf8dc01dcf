/*
 * Keeps one process-wide CityManager that stores the user's chosen city in local settings and
 * answers which city and which coordinates the rest of the app should use. The chosen city is read
 * once when the instance is created and is rewritten by setSelectedCity, which also logs the
 * change and posts a SycLocationEvent. getCity falls back from the chosen city to the app's
 * current city and then to defaultCity. The coordinate getters read the cached address of the
 * location helper. The public static defaults are set in the static block before any instance
 * exists.
 */
package com.ss.android.article.base.helper;

import android.location.Address;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.util.CityLogUtils;

import org.json.JSONObject;

/**
 * Process-wide holder of the user-selected city, with fallbacks to the app's current city and to
 * fixed defaults.
 */
public final class CityManager {
    public static String defaultCity;
    public static double defaultLongitude;
    public static double defaultLatitude;
    /**
     * Local settings key that the chosen city is saved under and read back from.
     */
    public static String locationKey;
    private static CityManager instance;
    private Context context;
    private String selectedCity;

    /**
     * Keeps the application context, so a passed activity is not retained.
     */
    public static CityManager getInstance(Context context) {
        CityManager cityManager;
        // Locking on the class makes concurrent first calls share one instance; the context passed
        // in later calls is ignored.
        synchronized (CityManager.class) {
            if (instance == null) {
                instance = new CityManager(context.getApplicationContext());
            }
            cityManager = instance;
        }
        return cityManager;
    }

    private CityManager(Context applicationContext) {
        this.context = applicationContext;
        // The selected city is loaded from local settings. It is an empty string when nothing was
        // saved.
        if (TextUtils.isEmpty(this.selectedCity)) {
            this.selectedCity = LocalSettings.getInstance(this.context).getString(locationKey, "");
        }
        CityLogUtils.logSelectedCity(this.selectedCity);
        CityLogUtils.logCurrentCity(getCity());
    }

    public final void setSelectedCity(String city) {
        // Empty names are ignored, so clearing the selection is not possible here.
        if (!TextUtils.isEmpty(city)) {
            this.selectedCity = city;
            CityLogUtils.logSelectedCity(this.selectedCity);
            CityLogUtils.logCurrentCity(getCity());
            LocalSettings.getInstance(this.context).putString(locationKey, city);
            // Posted after the value is saved, so a listener that reads the settings or
            // getSelectedCity sees the new city.
            EventBus.post(new SycLocationEvent());
        }
    }

    public final String getSelectedCity() {
        return this.selectedCity;
    }

    /**
     * True only when neither a selected city nor an app current city is known.
     */
    public final boolean hasNoCity() {
        return TextUtils.isEmpty(this.selectedCity) && TextUtils.isEmpty(AppData.getInstance().getCurrentCityName());
    }

    /**
     * Prefers the selected city, then the app's current city, then defaultCity.
     */
    public final String getCity() {
        if (!TextUtils.isEmpty(this.selectedCity)) {
            return this.selectedCity;
        }
        // With no chosen city and a non-empty app city, the app city is returned; defaultCity is
        // returned only when both are empty.
        if (!TextUtils.isEmpty(AppData.getInstance().getCurrentCityName())) {
            return AppData.getInstance().getCurrentCityName();
        }
        return defaultCity;
    }

    public final double getLatitudeOrDefault() {
        // Any failure, including a missing location, yields the default coordinate.
        try {
            // A null address throws NullPointerException here, and Address.getLatitude throws
            // IllegalStateException when no latitude is set; both end in the catch.
            return LocationHelper.getInstance(this.context).getAddress().getLatitude();
        } catch (Exception e) {
            return defaultLatitude;
        }
    }

    public final double getLongitudeOrDefault() {
        try {
            return LocationHelper.getInstance(this.context).getAddress().getLongitude();
        } catch (Exception e) {
            return defaultLongitude;
        }
    }

    public static String getAppCity() {
        return AppData.getInstance().getCurrentCityName();
    }

    public final double getCachedLatitude() {
        Address location = LocationHelper.getInstance(this.context).getAddress();
        // With no cached location this returns 0.0.
        if (location == null || !location.hasLatitude()) {
            return 0.0d;
        }
        return location.getLatitude();
    }

    public final double getCachedLongitude() {
        Address location = LocationHelper.getInstance(this.context).getAddress();
        if (location == null || !location.hasLongitude()) {
            return 0.0d;
        }
        return location.getLongitude();
    }

    static {
        defaultCity = "北京";
        defaultLongitude = 116.328995d;
        defaultLatitude = 39.976298d;
        locationKey = "location_selected";
    }
}
