package com.ss.android.newmedia.city;

/**
 * Tells the network layer the user's cities, sent with requests as common parameters.
 */
public interface CityInfoProvider {
    /** The current city (the chosen one, else the located one). */
    String getCityName();

    /** The city found by location. */
    String getGpsCityName();

    /** The city the user chose. */
    String getSelectedCityName();
}
