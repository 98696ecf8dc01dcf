/*
 * A category that also carries a list of child categories, held as the list reference passed in.
 */
package com.ss.android.article.base.feature.model;

import java.util.List;

public class SubCategoryItem extends CategoryItem {
	public List<CategoryItem> items;

	public SubCategoryItem(String cagetoryId, String categoryName, List<CategoryItem> subItems) {
		super(cagetoryId, categoryName);
		items = subItems;
	}
}
