/*
 * Tests the category with two CategoryManager checks in fixed order, the Cmg check before the Ugc
 * check, and turns the int type into one of the five fixed ids declared here; a category passing
 * both checks never reaches the Ugc branch.
 */
package com.ss.android.article.base.feature.app.constant;

import com.ss.android.article.base.feature.category.util.CategoryManager;

/**
 * 根据频道名与展示类型取 category id, 无法识别时返回 -1
 */
public final class CategoryIdResolver {

    @SuppressWarnings("WeakerAccess")
    public static final long CATEGORY_ID_TOU_TIAO = 13;
    @SuppressWarnings("WeakerAccess")
    public static final long CATEGORY_ID_LOCAL = 14;
    @SuppressWarnings("WeakerAccess")
    public static final long CATEGORY_ID_BEN_LEI = 15;
    @SuppressWarnings("WeakerAccess")
    public static final long CATEGORY_ID_CHE_JING = 16;
    @SuppressWarnings("WeakerAccess")
    public static final long CATEGORY_ID_CHE_POI = 17;

    public static long getCategoryId(String category, int type) {
        if (CategoryManager.isCmgCategory(category)) {
            switch (type) {
                // Only type 1 gives 15; 0, a negative number or any other value falls to default
                // and gives 14.
                case 1:
                    return CATEGORY_ID_BEN_LEI;
                case 0:
                default:
                    return CATEGORY_ID_LOCAL;
            }
        }

        if (CategoryManager.isUgcCategory(category)) {
            switch (type) {
                // Type 2 gives 16 and 3 gives 17; 0, 1 and anything else give 13.
                case 2:
                    return CATEGORY_ID_CHE_JING;
                case 3:
                    return CATEGORY_ID_CHE_POI;
                case 1:
                case 0:
                default:
                    return CATEGORY_ID_TOU_TIAO;
            }
        }

        return -1;
    }
}
