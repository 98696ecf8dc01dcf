/*
 * Holds one emoji as a numeric code, a text value and a local drawable id, built from JSON, passed
 * through a Parcel, or made from app resources. The JSON helpers turn an array of objects into a
 * list of models or into a map from value to code. Parsing fills only code and value, so a parsed
 * model keeps the drawable id -1 and counts as invalid until a drawable is set.
 */
package com.ss.android.emoji.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiModel implements Parcelable {

    @SerializedName("code")
    private int code;
    @SerializedName("value")
    private String value;

    /**
     * Starts at -1, which isInvalid treats as having no drawable.
     */
    private int localDrawableId = -1;

    public EmojiModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: code, value, drawable id; changing one order
     * without the other scrambles the fields.
     */
    protected EmojiModel(Parcel in) {
        code = in.readInt();
        value = in.readString();
        localDrawableId = in.readInt();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    /**
     * A null array gives null and an empty one an empty list; elements that are not JSON objects
     * come back null from optJSONObject and are skipped.
     */
    public static List<EmojiModel> parseToList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<EmojiModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Missing keys fall back to the org.json defaults, 0 for code and an empty string for value.
     */
    public static EmojiModel parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        EmojiModel model = new EmojiModel();
        model.setCode(object.optInt("code"));
        model.setValue(object.optString("value"));
        return model;
    }

    /**
     * When two entries share a value, the later one overwrites the earlier code.
     */
    public static Map<String, Integer> parseToMap(JSONArray array) {
        if (array == null) {
            return null;
        }
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                map.put(model.getValue(), model.getCode());
            }
        }
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(value);
        dest.writeInt(localDrawableId);
    }

    public static final Creator<EmojiModel> CREATOR = new EmojiModelCreator();

    public static EmojiModel createDeleteEmojiModel(Context context) {
        EmojiModel model = new EmojiModel();
        model.setCode(Integer.MAX_VALUE);
        model.setLocalDrawableId(R.drawable.a2o);
        model.setValue(context.getResources().getString(R.string.kz));
        return model;
    }

    /**
     * For example, a model from parse with code 5 and a value is still invalid, because its
     * drawable id stays -1.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(value) || localDrawableId < 0 || code <= 0;
    }
}
