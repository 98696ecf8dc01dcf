/*
 * Parses a category config response into an insertion-ordered map of top-level categories, each
 * holding the sub-category items whose category and name are non-empty. It also keeps the raw JSON
 * of the "explore" category and the first-switch name. Static helpers later look up an item by
 * parent key and child category name, either to read its isNewFeed flag or to swap in a
 * replacement.
 */
package com.ss.android.article.base.feature.category.util;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.SubCategoryItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryParser {
    /**
     * Keyed by each top-level "category" string, in JSON order.
     */
    public Map<String, SubCategoryItem> subCategories;
    public JSONObject exploreJson;
    public String firstSwitchName;

    public CategoryParser() {
    }

    /**
     * Returns null when the "data" object is missing, or when its inner "data" array is missing or
     * empty.
     */
    public static CategoryParser parse(JSONObject json) {
        JSONObject categoryJson = json.optJSONObject("data");

        if (null == categoryJson) {
            return null;
        }

        CategoryParser parser = new CategoryParser();
        parser.subCategories = new LinkedHashMap<>();

        JSONArray categories = categoryJson.optJSONArray("data");
        parser.firstSwitchName = categoryJson.optString("first_switch_category_name");

        if (null == categories || 0 == categories.length()) {
            return null;
        }

        for (int i = 0; i < categories.length(); ++i) {
            JSONObject category = categories.optJSONObject(i);
            // The top-level item is kept even when fillCategoryItem rejects it, because its
            // boolean result is ignored here.
            SubCategoryItem subCategory = new SubCategoryItem(category.optString("category"),
                    category.optString("name"), new ArrayList<CategoryItem>());
            fillCategoryItem(category, subCategory);

            if ("explore".equals(subCategory.categoryName)) {
                parser.exploreJson = category;
            }

            JSONArray subCategories = category.optJSONArray("sub_category_list");
            if (null != subCategories) {
                for (int j = 0; j < subCategories.length(); ++j) {
                    JSONObject subCategoryJson = subCategories.optJSONObject(j);
                    CategoryItem subCategoryItem = new CategoryItem(subCategoryJson.optString("category"),
                            subCategoryJson.optString("name"));
                    // Sub-category entries missing a category or name are dropped.
                    if (fillCategoryItem(subCategoryJson, subCategoryItem)) {
                        subCategory.items.add(subCategoryItem);
                    }
                }
            }

            // A repeated key replaces the earlier value but keeps the earlier insertion position.
            parser.subCategories.put(category.optString("category"), subCategory);
        }
        return parser;

    }

    /**
     * Copies the JSON fields into the item only when both "category" and "name" are non-empty;
     * otherwise nothing is written, not even isNewFeed, and false is returned.
     */
    private static boolean fillCategoryItem(JSONObject category, CategoryItem item) {
        String categoryName = category.optString("category");
        String categoryId = category.optString("category_id");
        String concernId = category.optString("concern_id");
        String screenName = category.optString("name");

        if (StringUtils.isEmpty(categoryName) || StringUtils.isEmpty(screenName)) {
            return false;
        }

        String description = category.optString("description");
        String image = category.optString("icon_url");
        int type = category.optInt("type");
        // Unlike the other strings, a missing web_url becomes null rather than an empty string.
        String webUrl = category.optString("web_url", null);

        boolean needRefreshHead = category.optBoolean("need_refresh_head", true);
        int feedType = category.optInt("feed_type", 0);

        item.categoryId = categoryId;
        item.concernId = concernId;
        item.articleType = type;
        item.categoryName = categoryName;
        item.screenName = screenName;
        item.description = description;
        item.image = image;
        item.web_url = webUrl;
        item.isNeedRefreshHead = needRefreshHead;
        item.feedType = feedType;
        int isRec = category.optInt("is_recommend", 0);
        item.isRecommend = isRec;
        // The "motor_car" category is always marked recommended, whatever is_recommend says.
        if ("motor_car".equals(item.categoryName)) {
            item.isRecommend = 1;
        }
        item.isNewFeed = true;
        item.flags = category.optInt("flags");
        return true;
    }

    /**
     * Falls back to true whenever the parser, map, keys, parent or matching child is missing.
     * scateID is compared against the child's categoryName, not its category_id.
     */
    public static boolean isNewFeed(CategoryParser parser, String fcate, String scateID) {
        boolean isNew = true;
        if (parser != null && parser.subCategories != null && parser.subCategories.size() > 0) {
            if (!TextUtils.isEmpty(fcate) && !TextUtils.isEmpty(scateID)) {
                SubCategoryItem subCategoryItem = parser.subCategories.get(fcate);
                if (subCategoryItem != null && !CollectionUtils.isEmpty(subCategoryItem.items)) {
                    for (int j = 0; j < subCategoryItem.items.size(); j++) {
                        CategoryItem temp = subCategoryItem.items.get(j);
                        if (scateID.equals(temp.categoryName)) {
                            isNew = temp.isNewFeed;
                            break;
                        }
                    }
                }
            }
        }
        return isNew;
    }

    /**
     * Every child whose categoryName matches is replaced in place by the new item, which inherits
     * that child's isNewFeed flag. If nothing matches, the map is left untouched.
     */
    public static void replaceItem(CategoryParser parser, String fcate, String scateID, CategoryItem item) {
        if (parser != null && parser.subCategories != null && parser.subCategories.size() > 0) {
            if (!TextUtils.isEmpty(fcate) && !TextUtils.isEmpty(scateID)) {
                SubCategoryItem subCategoryItem = parser.subCategories.get(fcate);
                if (subCategoryItem != null && !CollectionUtils.isEmpty(subCategoryItem.items)) {
                    for (int j = 0; j < subCategoryItem.items.size(); j++) {
                        CategoryItem temp = subCategoryItem.items.get(j);
                        if (scateID.equals(temp.categoryName)) {
                            item.isNewFeed = temp.isNewFeed;
                            subCategoryItem.items.remove(j);
                            subCategoryItem.items.add(j, item);
                        }
                    }
                }
            }
        }
    }
}
