/*
 * Sends a ShareMessageData to Sina Weibo through the Weibo SDK. init must run first: it stores the
 * activity and creates the API object that isAvaiable and doShare use. doShare chooses between two
 * request forms based on a number the API object reports. At 10351 or above it sends text plus an
 * optional image: type 2 messages take the image from payload or imageData, and other types from
 * thumbData or imageData. Below 10351 it sends only a webpage object built from title,
 * description, imageData, url and extInfo.
 */
package com.ss.android.article.share.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.io.FileUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.o;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.i;
import com.sina.weibo.sdk.utils.Utility;
import com.ss.android.article.share.api.ShareHandler;
import com.ss.android.article.share.entity.ShareMessageData;
import com.ss.android.image.FrescoUtils;

import java.io.File;

/**
 * Sina-Weibo share encapsulation class.
 */
public class SinaWeiboShareAdapter implements ShareHandler {

	/**
	 * Used for getExternalFilesDir and as the activity the request is sent from.
	 */
	private Activity mActivity;
	private f mIWeiboShareAPI;

	@Override
	public void init(Activity activity, String appKey) {
		this.mActivity = activity;
		mIWeiboShareAPI = o.a(activity.getApplicationContext(), appKey);
		mIWeiboShareAPI.c();
	}

	public boolean isAvaiable() {
		return mIWeiboShareAPI.a();
	}

	@Override
	public boolean doShare(ShareMessageData shareMessage) {
		
		if (!isAvaiable()) {
			return false;
		}

		if (mIWeiboShareAPI.b() >= 10351) {
			// 发送消息到微博，同时分享文字和图片
			i weiboMessage = new i();
			weiboMessage.a = getTextObject(shareMessage);
			if (shareMessage.type == 2) {
				if (shareMessage.imageData != null || shareMessage.payload != null) {
					weiboMessage.b = getLocalImageObject(shareMessage);
				}
			} else {
				if (shareMessage.imageData != null || shareMessage.thumbData != null) {
					weiboMessage.b = getImageObject(shareMessage);
				}
			}

			com.sina.weibo.sdk.api.a.i request = new com.sina.weibo.sdk.api.a.i();
			request.a = String.valueOf(System.currentTimeMillis());
			request.b = weiboMessage;
			return mIWeiboShareAPI.a(mActivity, request);
		} else {
			h multiMessage = new h();
			multiMessage.a = getWebpageObject(shareMessage);

			g request = new g();
			request.a = String.valueOf(System.currentTimeMillis());
			request.b = multiMessage;
			// 第三方程序发送请求消息体
			return mIWeiboShareAPI.a(mActivity, request);
		}
	}

	private ImageObject getImageObject(ShareMessageData shareMessage) {
		ImageObject mediaObject = new ImageObject();
		// thumbData wins over imageData when both are set. The bitmap comes from thumbData, while
		// appId is parsed as a URI only to find a file in the Fresco cache, which is copied to
		// share_sina_weibo.jpg in the app's external files dir and used as imagePath.
		if (shareMessage.thumbData != null) {
			mediaObject.setImageObject(BitmapFactory.decodeByteArray(shareMessage.thumbData, 0, shareMessage.thumbData.length));
			if (shareMessage.appId != null) {
				// 缓存分享图片到本地文件
				File cacheFile = FrescoUtils.getCachedFile(Uri.parse(shareMessage.appId));
				if (cacheFile != null && cacheFile.exists()) {
					File externalDir = mActivity.getExternalFilesDir(null);
					String localShareParentPath = externalDir != null ? externalDir.getAbsolutePath() : null;
					// If the external dir is unavailable or the copy fails, imagePath stays unset
					// and only the decoded bitmap is sent.
					if (localShareParentPath != null && FileUtils.copyFile(cacheFile.getAbsolutePath(), localShareParentPath, "share_sina_weibo.jpg")) {
						mediaObject.imagePath = localShareParentPath + "/share_sina_weibo.jpg";
					}
				}
			}
		} else {
			// Reached only when thumbData is null, and doShare's check then guarantees imageData
			// is non-null.
			mediaObject.setImageObject(BitmapFactory.decodeByteArray(shareMessage.imageData, 0, shareMessage.imageData.length));
		}
		return mediaObject;
	}

	private ImageObject getLocalImageObject(ShareMessageData shareMessage) {
		ImageObject mediaObject = new ImageObject();
		if (shareMessage.payload != null) {
			mediaObject.setImageObject(BitmapFactory.decodeByteArray(shareMessage.payload, 0, shareMessage.payload.length));
			// path is used only when it names an existing file; otherwise only the bitmap decoded
			// from payload is sent.
			if (!TextUtils.isEmpty(shareMessage.path) && new File(shareMessage.path).exists()) {
				mediaObject.imagePath = shareMessage.path;
			}
		} else {
			// Reached only when payload is null, and doShare's check then means imageData is set.
			mediaObject.setImageObject(BitmapFactory.decodeByteArray(shareMessage.imageData, 0, shareMessage.imageData.length));
		}
		return mediaObject;
	}

	private TextObject getTextObject(ShareMessageData shareMessage) {
		TextObject textObject = new TextObject();
		// Description and url are joined directly, with no separator between them.
		textObject.text = shareMessage.description + shareMessage.webpageUrl;
		return textObject;
	}

	private WebpageObject getWebpageObject(ShareMessageData shareMessage) {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID is generated on each call, so every webpage object gets its own identify
		// value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareMessage.title;
		mediaObject.description = shareMessage.description;

		// imageData is passed as thumbnail bytes unchanged, with no decoding or resizing.
		mediaObject.thumbData = shareMessage.imageData;
		mediaObject.actionUrl = shareMessage.webpageUrl;
		mediaObject.defaultText = shareMessage.extInfo;
		return mediaObject;
	}
}
