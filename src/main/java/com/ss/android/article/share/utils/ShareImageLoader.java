/*
 * Concrete BaseImageManager that adds nothing beyond passing the Context to the superclass
 * constructor.
 */
package com.ss.android.article.share.utils;

import android.content.Context;

import com.ss.android.image.BaseImageManager;

public final class ShareImageLoader extends BaseImageManager {

	public ShareImageLoader(Context context) {
		super(context);
	}
}
