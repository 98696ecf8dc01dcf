/*
 * Carries a rental offer's texts, link, tags and store ids, and can be written to an Android
 * Parcel or Java-serialized. parseJson fills some of the fields from a JSON string.
 * appendParamsToOpenUrl rebuilds open_url with one extra query parameter, and
 * getOpenUrlWithClueSource uses it for the clue_source key. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.ss.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentInfo implements Parcelable,Serializable {
    public String show_text;
    public String title;
    public String rent_des;
    public String cover_image;
    public String open_url;
    public List<String> tag_list;
    public String rent_store_ids;

    public String car_id;
    public String car_name;

    /**
     * Returns null for empty input or malformed JSON. Otherwise it sets only show_text, title,
     * car_id, car_name and rent_store_ids; keys that are absent become "" through optString.
     */
    public static RentInfo parseJson(String show_text) {
        if (TextUtils.isEmpty(show_text)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(show_text);
            RentInfo model = new RentInfo();
            model.show_text = obj.optString("show_text");
            model.title = obj.optString("title");
            model.car_id = obj.optString("car_id");
            model.car_name = obj.optString("car_name");
            // Empty ids are skipped and the rest are joined with commas, so ["12","","34"] becomes
            // "12,34". With no array, the result is "".
            List<String> storeIdList=new ArrayList<>();
            JSONArray jsonArray=obj.optJSONArray("rent_store_ids");
            if(jsonArray!=null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String storeId=jsonArray.optString(i);
                    if (!TextUtils.isEmpty(storeId)) {
                        storeIdList.add(storeId);
                    }
                }
            }
            model.rent_store_ids=TextUtils.join(",",storeIdList);
            return model;

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Rebuilds the URL from its scheme, authority, encoded path and query, and copies every
     * existing parameter. A nested "url" parameter also gets "&key=value" appended inside its
     * value. Returns null if parsing or building throws.
     */
    public String appendParamsToOpenUrl(String key, String value) {
        try {
            Uri uri = Uri.parse(open_url);
            Set<String> names = uri.getQueryParameterNames();
            String path = uri.getEncodedPath();
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .encodedPath(path);
            for (String name : names) {
                if ("url".equals(name)) {
                    // If the url parameter decodes to p?a=1, key clue_source with value s turns it
                    // into p?a=1&clue_source=s, which the builder then re-encodes; clue_source=s
                    // is also added at the top level.
                    String s = String.format("&%s=%s", key, value);
                    builder.appendQueryParameter("url", uri.getQueryParameter("url") + s);
                } else {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            // Skips the top-level append when open_url already has this key, so the existing value
            // is kept rather than replaced.
            if (!names.contains(key)) {
                builder.appendQueryParameter(key, value);
            }
            return builder.build().toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public String getOpenUrlWithClueSource(String clueSource) {
        return appendParamsToOpenUrl("clue_source", clueSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because Parcel stores values
        // without names.
        dest.writeString(this.show_text);
        dest.writeString(this.title);
        dest.writeString(this.rent_des);
        dest.writeString(this.cover_image);
        dest.writeString(this.open_url);
        dest.writeStringList(this.tag_list);
        dest.writeString(this.rent_store_ids);
        dest.writeString(this.car_id);
        dest.writeString(this.car_name);
    }

    public RentInfo() {
    }

    protected RentInfo(Parcel in) {
        this.show_text = in.readString();
        this.title = in.readString();
        this.rent_des = in.readString();
        this.cover_image = in.readString();
        this.open_url = in.readString();
        this.tag_list = in.createStringArrayList();
        this.rent_store_ids = in.readString();
        this.car_id = in.readString();
        this.car_name = in.readString();
    }

    public static final Parcelable.Creator<RentInfo> CREATOR = new Parcelable.Creator<RentInfo>() {
        @Override
        public RentInfo createFromParcel(Parcel source) {
            return new RentInfo(source);
        }

        @Override
        public RentInfo[] newArray(int size) {
            return new RentInfo[size];
        }
    };
}
