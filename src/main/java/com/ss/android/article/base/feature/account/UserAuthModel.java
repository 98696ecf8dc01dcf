/*
 * Verification info (auth_info and auth_type) that moves between JSON via Gson and between
 * components via Parcelable. parse(String) builds a JSONObject and passes it to parse(JSONObject),
 * which re-serialises it and lets Gson map the two annotated fields. UserAuthModelToken supplies
 * the target type, and UserAuthModelCreator rebuilds instances from a parcel.
 */
package com.ss.android.article.base.feature.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthModel implements Parcelable {
    @SerializedName("auth_info")
    public String authInfo;

    @SerializedName("auth_type")
    public String authType;

    /**
     * Returns null for null input. Keys absent from the JSON leave the matching field null.
     */
    public static UserAuthModel parse(JSONObject jsonObj) {
        if (jsonObj == null)
            return null;
        Gson gson = new Gson();
        Type type = new UserAuthModelToken().getType();
        return gson.fromJson(jsonObj.toString(), type);
    }

    /**
     * Empty text, or text that is not a JSON object, gives null because the JSONException is
     * caught and ignored.
     */
    public static UserAuthModel parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr))
            return null;
        UserAuthModel result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result = parse(jsonObject);

        } catch (JSONException e) {

        }
        return result;
    }

    public String toJson() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(this);
        return jsonStr;
    }

    public static String toJson(UserAuthModel m) {
        if (m == null)
            return null;
        Gson gson = new Gson();
        return gson.toJson(m);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: authInfo first, then
        // authType.
        dest.writeString(this.authInfo);
        dest.writeString(this.authType);
    }

    public UserAuthModel() {
    }

    protected UserAuthModel(Parcel in) {
        this.authInfo = in.readString();
        this.authType = in.readString();
    }

    public static final Creator<UserAuthModel> CREATOR = new UserAuthModelCreator();
}
