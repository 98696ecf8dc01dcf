/*
 * Holds one feed category as a plain mutable record. Every constructor chains down to the
 * nine-argument one, which fills the identity and display fields; the remaining fields keep their
 * defaults until callers set them. isValid and supportJs read articleType, web_url and flags to
 * decide whether the category is usable and whether it may run script. equals compares items by
 * categoryName alone, so two items with different ids but the same name count as equal.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;

public class CategoryItem {
    public int articleType;
    public String concernId;
    public String categoryId;
    public String categoryName;

    /**
     * 屏幕上展示的名字
     */
    public String screenName;

    public String parentCategoryName;
    public String description;
    public String image;
    public int isRecommend;
    public String reason;
    public String web_url;
    public String url;

    public int feedType;

    public boolean isNewFeed;
    public int flags;

    /**
     * 默认为true。
     */
    public boolean isNeedRefreshHead = true;

    public boolean tip_new = false;
    public boolean default_add = false;

    /**
     * 当前category是否被选中
     */
    public boolean selected = false;


    public boolean download = false;
    public boolean isLoading = false;


    /**
     * Uses articleType 4 and an empty concern id; description, image and webUrl end up null and
     * isNewFeed false.
     */
    public CategoryItem(String categoryName, String screenName) {
        this(4, categoryName, screenName, "");
    }

    /**
     * Like the two-name constructor but with a concern id and a feed flag; categoryId is empty and
     * articleType is 4.
     */
    public CategoryItem(String categoryName, String screenName, String concernId, boolean isNewFeed) {
        this("", concernId, 4, categoryName, screenName, null, null, null, isNewFeed);
    }

    public CategoryItem(int articleType, String catName, String screenName, String concern) {
        this("", concern, articleType, catName, screenName, null, null, null);
    }

    public CategoryItem(String categoryId, String concernId, int articleType, String catName, String screenName, String description, String image, String webUrl) {
        this(categoryId, concernId, articleType, catName, screenName, description, image, webUrl, false);
    }

    /**
     * The only constructor that assigns fields, since every other one delegates here. Fields it
     * leaves alone, such as flags, url and reason, keep their defaults (0, null, false), except
     * isNeedRefreshHead, which starts true.
     */
    public CategoryItem(String categoryId, String concernId, int articleType, String catName, String screenName, String description, String image, String webUrl, boolean isNewFeed) {
        this.categoryId = categoryId;
        this.concernId = concernId;
        this.articleType = articleType;
        this.categoryName = catName;
        this.screenName = screenName;
        this.description = description;
        this.image = image;
        this.web_url = webUrl;
        this.isNewFeed = isNewFeed;
    }

    /**
     * A category needs a non-empty categoryName and an articleType of 1, 3, 4, 5 or 6, and type 5
     * also needs a non-empty web_url. For example, type 5 with web_url "" gives false, and type 2
     * gives false whatever the other fields hold.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(categoryName)) {
            return false;
        }
        switch (this.articleType) {
            case 1:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return !StringUtils.isEmpty(web_url);
            case 6:
                return true;
            default:
                return false;
        }
    }

    public boolean supportJs() {
        // True only for articleType 5 with bit 0 of flags set: with type 5, flags 3 gives true and
        // flags 2 gives false.
        return this.articleType == 5 && (flags & 1) > 0;
    }

    /**
     * 获取要展示的名字
     */
    public String getDisplayName() {
        return screenName;
    }

    @Override
    public boolean equals(Object anotherCategoryItem) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(anotherCategoryItem instanceof CategoryItem)) {
            return false;
        }
        // Compares only categoryName, so list lookups and duplicate checks match categories by
        // name, not by id.
        return ((CategoryItem) anotherCategoryItem).categoryName.equals(this.categoryName);
    }

    @Override
    public String toString() {
        return "CategoryItem{" +
                "articleType=" + articleType +
                ", concernId='" + concernId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", screenName='" + screenName + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", reason='" + reason + '\'' +
                ", web_url='" + web_url + '\'' +
                ", url='" + url + '\'' +
                ", flags=" + flags +
                ", tip_new=" + tip_new +
                ", default_add=" + default_add +
                ", selected=" + selected +
                ", download=" + download +
                ", isLoading=" + isLoading +
                '}';
    }
}
