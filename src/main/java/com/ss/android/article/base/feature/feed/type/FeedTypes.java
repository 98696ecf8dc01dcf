/*
 * Maps integer feed type codes and a category with a style to fixed numeric codes.
 */
package com.ss.android.article.base.feature.feed.type;

import com.ss.android.article.base.feature.category.util.CategoryManager;

public final class FeedTypes {
	public static boolean isSupportedType(int type) {
		// Accepts exactly 0, 1, 2, 9 and 10; every other value gives false.
		return type == 9 || type == 10 || type == 2 || type == 0 || type == 1;
	}

	public static long resolveCategoryType(String category, int style) {
		// The CMG check runs first, so a category matching both checks gets 5 for style 1 and 4
		// otherwise. For UGC categories, style 2 gives 6, style 3 gives 7 and any other style
		// gives 3. A category matching neither check gives -1.
		if (CategoryManager.isCmgCategory(category)) {
			if (style == 1) {
				return 5L;
			}
			return 4L;
		}
		if (CategoryManager.isUgcCategory(category)) {
			switch (style) {
				case 2:
					return 6L;
				case 3:
					return 7L;
			}
			return 3L;
		}
		return -1L;
	}
}
