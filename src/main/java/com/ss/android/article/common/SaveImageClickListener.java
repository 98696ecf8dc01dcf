/*
 * Saves the large image of the current page to the gallery when the save button is clicked, naming
 * the file by the MD5 hex of its URL. Local images and empty URLs are skipped.
 */
package com.ss.android.article.common;

import android.view.View;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.image.Image;

final class SaveImageClickListener implements View.OnClickListener {
	final ThumbPreviewActivity activity;

	SaveImageClickListener(ThumbPreviewActivity thumbPreviewActivity) {
		activity = thumbPreviewActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.largeImages != null && activity.largeImages.size() > 0) {
			// The position comes from the button tag that updateCounter sets, so it follows the
			// page shown in the counter.
			int position = ((Integer) view.getTag()).intValue();
			Image image = activity.largeImages.get(position);
			if (image != null && !image.isLocal()) {
				String url = image.url;
				if (StringUtils.isEmpty(url))
					return;
				String filename = DigestUtils.md5Hex(url);
				activity.imageSaver.saveToGallery(activity, filename, url);
			}
		}
	}
}
