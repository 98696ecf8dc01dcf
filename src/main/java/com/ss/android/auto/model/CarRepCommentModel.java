/*
 * Describes one reputation comment category with its tag list, and turns a Gson JsonArray into a
 * list of these models.
 */
package com.ss.android.auto.model;

import com.bytedance.article.dex.impl.GsonDependManager;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CarRepCommentModel {
    public static final String TYPE_REP_GOOD = "good";
    public static final String TYPE_REP_BAD = "bad";
    public String category_name;
    public int category_id;
    public List<CarRepText> tag_list;

    public CarRepCommentModel() {

    }

    /**
     * Returns null for a null array. Otherwise the shared Gson instance parses the array's JSON
     * text, and the TypeToken subclass keeps the list's element type.
     */
    public static List<CarRepCommentModel> getCarRepCommentModelListFromJson(JsonArray infoArray) {
        if (infoArray == null)
            return null;
        Type type = new TypeToken<List<CarRepCommentModel>>() {
        }.getType();
        return (List<CarRepCommentModel>) GsonDependManager.inst().fromJson(infoArray.toString(), type);
    }
}
