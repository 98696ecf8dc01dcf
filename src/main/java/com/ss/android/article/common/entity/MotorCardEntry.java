/*
 * Parses a card of car series from JSON and carries it across Parcel boundaries. extractFields
 * reads the card type and series_list, builds one MotorSeries per element through extractData, and
 * then queues the series ids for image preloading. writeToParcel and the parcel constructors must
 * handle the same fields in the same order, so each pair has to change together.
 */
package com.ss.android.article.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.cache.ImagePreloader;
import com.ss.android.basicapi.ui.exposure.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotorCardEntry implements Parcelable {
    /**
     * -1 means no type; extractFields uses -1 as the JSON default, so a missing or negative type
     * rejects the card.
     */
    public int type = -1;

    /**
     * Starts empty, and extractFields only appends to it, so parsing twice into one entry mixes
     * both lists; the parcel constructor replaces the list outright.
     */
    public List<MotorSeries> motorSeriesList = new ArrayList<>();

    /**
     * Parcels all fields, so they survive a parcel round trip.
     */
    public static class MotorSeries implements Parcelable {

        /**
         * Set to 0 when the JSON omits it; it is declared first but written to the parcel last.
         */
        public int percent_describe_ab;

        public String series_id;
        public String price;
        public String cover;
        public String name;
        public String open_url;
        public String brand_name;
        public String ask_price_content;
        public String ask_price_openurl;
        public String original_price;
        public String percent;

        /**
         * extractData appends the non-empty ids here in JSON order and keeps duplicates.
         */
        public List<String> dealer_ids = new ArrayList<>();
        public String car_id;
        public String car_name;

        public MotorSeries() {
        }

        /**
         * Reads fields in exactly writeToParcel's order; any mismatch would shift every later
         * field.
         */
        protected MotorSeries(Parcel in) {
            series_id = in.readString();
            price = in.readString();
            cover = in.readString();
            name = in.readString();
            open_url = in.readString();
            brand_name = in.readString();
            ask_price_content = in.readString();
            ask_price_openurl = in.readString();
            original_price = in.readString();
            percent = in.readString();
            dealer_ids = in.createStringArrayList();
            car_id = in.readString();
            car_name = in.readString();
            percent_describe_ab = in.readInt();
        }

        /**
         * optString gives an empty string for a missing key, so absent text fields become empty
         * strings.
         */
        public boolean extractData(JSONObject jsonObject) {
            if (jsonObject == null) {
                return false;
            }
            series_id = jsonObject.optString("series_id");
            price = jsonObject.optString("price");
            original_price = jsonObject.optString("original_price");
            cover = jsonObject.optString("cover");
            name = jsonObject.optString("name");
            open_url = jsonObject.optString("open_url");
            brand_name = jsonObject.optString("brand_name");
            ask_price_content = jsonObject.optString("ask_price_content");
            ask_price_openurl = jsonObject.optString("ask_price_openurl");
            percent = jsonObject.optString("percent");
            percent_describe_ab = jsonObject.optInt("percent_describe_ab", 0);

            car_id = jsonObject.optString("car_id");
            car_name = jsonObject.optString("car_name");

            // A JSONException while reading ids ends the loop but keeps the ids already added, and
            // the method still goes on to its return.
            final JSONArray ids = jsonObject.optJSONArray("dealer_ids");
            if (ids != null) {
                try {
                    for (int i = 0; i < ids.length(); i++) {
                        final String id = ids.getString(i);
                        if (!StringUtils2.isEmpty(id)) {
                            dealer_ids.add(id);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }


            // When this returns false, extractFields drops the whole card.
            return series_id != null && price != null && cover != null && name != null && open_url != null && brand_name != null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(series_id);
            dest.writeString(price);
            dest.writeString(cover);
            dest.writeString(name);
            dest.writeString(open_url);
            dest.writeString(brand_name);
            dest.writeString(ask_price_content);
            dest.writeString(ask_price_openurl);
            dest.writeString(original_price);
            dest.writeString(percent);
            dest.writeStringList(dealer_ids);
            dest.writeString(car_id);
            dest.writeString(car_name);
            dest.writeInt(percent_describe_ab);
        }

        public static final Creator<MotorSeries> CREATOR = new MotorSeriesCreator();
    }

    public MotorCardEntry() {
    }

    /**
     * Rebuilds the list through MotorSeries.CREATOR, matching writeTypedList in writeToParcel.
     */
    protected MotorCardEntry(Parcel in) {
        type = in.readInt();
        motorSeriesList = in.createTypedArrayList(MotorSeries.CREATOR);
    }

    /**
     * Returns true only when every step succeeds. For example, {"type":2,"series_list":[s1,s2]}
     * with both series valid sets type 2, adds two MotorSeries, preloads two ids and returns true.
     * Without type, type stays -1 and parsing stops before the list is read. A failure partway
     * through the list returns false but keeps the new type and the series already added.
     */
    public boolean extractFields(JSONObject data) {
        if (data == null) {
            return false;
        }
        type = data.optInt("type", -1);
        if (type < 0) {
            return false;
        }
        final JSONArray series_list = data.optJSONArray("series_list");
        if (series_list == null) {
            return false;
        }
        // Collects each parsed series_id in list order for a single preload after the loop; any
        // failure returns before the preload runs.
        final List<String> mLogoUrlList = new ArrayList<>();
        try {
            for (int i=0; i < series_list.length(); i++) {
                final JSONObject jsonObject = series_list.getJSONObject(i);
                final MotorSeries motorSeries = new MotorSeries();
                if (!motorSeries.extractData(jsonObject)) {
                    return false;
                }
                motorSeriesList.add(motorSeries);
                mLogoUrlList.add(motorSeries.series_id);
            }
            ImagePreloader.getInstance().preloadSeriesImages(mLogoUrlList);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type first and then the list; the parcel constructor reads them back in that
        // order.
        dest.writeInt(type);
        dest.writeTypedList(motorSeriesList);
    }

    public static final Creator<MotorCardEntry> CREATOR = new MotorCardCreator();
}
