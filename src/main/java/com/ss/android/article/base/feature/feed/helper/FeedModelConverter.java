/*
 * Converts a feed thread cell into a UgcFeedVideoModel, and separately rewrites one query
 * parameter of a URL string. toUgcVideoModel copies ids, log data, hot time, large images and
 * garage fields for every non-null cell. When the cell is a DriversVideoModel flagged fromMock, it
 * also fills the local-upload fields, the nested ugcDetail (user, car, activity and cover info)
 * and the tag lists from the cell's own data. replaceQueryParam works on raw text with indexOf
 * rather than parsing the URL.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.auto.upload.video.model.VideoUploadResModel;
import com.ss.android.globalcard.bean.ActivityTag;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorActInfo;
import com.ss.android.globalcard.bean.MotorCarInfoBean;
import com.ss.android.globalcard.bean.MotorCoverInfo;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UserInfoBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

import java.util.ArrayList;


import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class FeedModelConverter {
	public static UgcFeedVideoModel toUgcVideoModel(MotorThreadCellModel threadCellModel) {
		if (threadCellModel == null) {
			return null;
		}
		UgcFeedVideoModel remoteVideo = new UgcFeedVideoModel();
		// thread_id must be a decimal long. Long.parseLong throws NumberFormatException on null or
		// other text, and nothing here catches it, so the caller gets the exception instead of a
		// model.
		remoteVideo.item_id = Long.parseLong(threadCellModel.thread_id);
		// When the cell has no video_id, the id comes from the v_id query parameter of open_url,
		// which gives null if that parameter is absent.
		remoteVideo.video_id = TextUtils.isEmpty(threadCellModel.video_id) ? Uri.parse(threadCellModel.open_url).getQueryParameter("v_id") : threadCellModel.video_id;
		remoteVideo.group_id = Long.parseLong(threadCellModel.thread_id);
		remoteVideo.logPb = threadCellModel.getLogPb();
		remoteVideo.setHotTime(threadCellModel.getHotTime());
		if (threadCellModel instanceof DriversVideoModel) {
			DriversVideoModel driversVideoModel = (DriversVideoModel) threadCellModel;
			// Only mock cells get the fields set in this block. For any other cell, these fields
			// keep whatever UgcFeedVideoModel starts with.
			if (driversVideoModel.fromMock) {
				remoteVideo.isLocal = driversVideoModel.fromMock;
				remoteVideo.from_mock = driversVideoModel.fromMock;
				remoteVideo.localPath = driversVideoModel.localPath;
				remoteVideo.videoUploadInfo = driversVideoModel.videoUploadInfo;
				// ugcDetail must be created here, before the nested blocks below that all write
				// into it.
				remoteVideo.ugcDetail = new MotorUgcInfoBean();
				remoteVideo.ugcDetail.motor_title = driversVideoModel.content;
				remoteVideo.ugcDetail.from_mock = true;
				remoteVideo.title = driversVideoModel.title;
				if (driversVideoModel.user_info != null) {
					remoteVideo.user_info = new VideoUploadResModel.UserInfo();
					remoteVideo.user_info.avatar_url = driversVideoModel.user_info.avatarUrl;
					remoteVideo.user_info.name = driversVideoModel.user_info.name;
					// A user id that is not a number is logged and skipped, leaving
					// user_info.user_id at its default. The string id is still copied into
					// ugcDetail below.
					try {
						remoteVideo.user_info.user_id = Long.parseLong(driversVideoModel.user_info.userId);
					} catch (Exception ex) {
						ThrowableExtension.printStackTrace(ex);
					}
					remoteVideo.ugcDetail.user_info = new UserInfoBean();
					remoteVideo.ugcDetail.user_info.avatar_url = driversVideoModel.user_info.avatarUrl;
					remoteVideo.ugcDetail.user_info.name = driversVideoModel.user_info.name;
					remoteVideo.ugcDetail.user_info.user_id = driversVideoModel.user_info.userId;
					// The same avatar, name and id are written to three places (user_info,
					// ugcDetail.user_info and motor_profile_info), so each reader sees the same
					// author.
					remoteVideo.ugcDetail.motor_profile_info = new MotorProfileInfoBean();
					remoteVideo.ugcDetail.motor_profile_info.avatar_url = driversVideoModel.user_info.avatarUrl;
					remoteVideo.ugcDetail.motor_profile_info.name = driversVideoModel.user_info.name;
					remoteVideo.ugcDetail.motor_profile_info.user_id = driversVideoModel.user_info.userId;
				}
				if (driversVideoModel.auto_label != null) {
					remoteVideo.ugcDetail.motor_car_info = new MotorCarInfoBean();
					remoteVideo.ugcDetail.motor_car_info.series_name = driversVideoModel.auto_label.name;
					remoteVideo.ugcDetail.motor_car_info.source_desc = driversVideoModel.auto_label.name;
					remoteVideo.ugcDetail.motor_car_info.series_id = driversVideoModel.auto_label.concern_id;
					// The car tag gets id 0 and only the label name; the label's concern_id is
					// kept only in series_id above.
					remoteVideo.auto_label_config = new ArrayList<>();
					remoteVideo.auto_label_config.add(new CarTag(0L, driversVideoModel.auto_label.name));
				}
				if (driversVideoModel.activity_label != null) {
					remoteVideo.ugcDetail.activity_info = new MotorActInfo();
					// Strips one leading and one trailing '#' only when both are present and at
					// least one character lies between them. So "#trip#" becomes "trip", while
					// "##", "#trip" and an empty name are kept unchanged.
					if (TextUtils.isEmpty(driversVideoModel.activity_label.name)
							|| !driversVideoModel.activity_label.name.startsWith("#")
							|| !driversVideoModel.activity_label.name.endsWith("#")
							|| driversVideoModel.activity_label.name.length() <= 2) {
						remoteVideo.ugcDetail.activity_info.name = driversVideoModel.activity_label.name;
					} else {
						remoteVideo.ugcDetail.activity_info.name = driversVideoModel.activity_label.name.substring(1, driversVideoModel.activity_label.name.length() - 1);
					}
					// Uses the already stripped name, so the tag matches activity_info.name.
					remoteVideo.motor_ugc_activity = new ArrayList<>();
					remoteVideo.motor_ugc_activity.add(new ActivityTag("", remoteVideo.ugcDetail.activity_info.name));
				}
				if (driversVideoModel.video_thumb_url != null) {
					remoteVideo.ugcDetail.motor_cover_info = new MotorCoverInfo();
					remoteVideo.ugcDetail.motor_cover_info.url = driversVideoModel.video_thumb_url.url;
					remoteVideo.ugcDetail.motor_cover_info.height = driversVideoModel.video_thumb_url.height;
					remoteVideo.ugcDetail.motor_cover_info.width = driversVideoModel.video_thumb_url.width;
				}
			}
		}
		// Images are converted only when the list has entries; otherwise large_image_list is not
		// assigned here.
		if (threadCellModel.large_image_list != null && !threadCellModel.large_image_list.isEmpty()) {
			remoteVideo.large_image_list = new ArrayList();
			for (ThreadCellImageBean threadCellImageBean : threadCellModel.large_image_list) {
				ImageModel model = new ImageModel();
				model.setWidth(threadCellImageBean.width);
				model.setHeight(threadCellImageBean.height);
				model.setUri(threadCellImageBean.url);
				remoteVideo.large_image_list.add(model);
			}
		}
		remoteVideo.garageConfigType = threadCellModel.garageConfigType;
		remoteVideo.garageVideoType = threadCellModel.garageVideoType;
		return remoteVideo;
	}

	/**
	 * Returns url unchanged when any argument is empty, or when the text key= does not occur in
	 * it.
	 */
	public static String replaceQueryParam(String url, String key, String newQuery) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(newQuery)) {
			return url;
		}
		String replacement = key + "=";
		// This is a plain text search for the first occurrence of key=, so it also matches key= at
		// the end of a longer name, such as key "id" inside "vid=".
		int paramIndex = url.indexOf(replacement);
		if (paramIndex == -1) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(url.substring(0, paramIndex)).append(key).append("=").append(newQuery);
		// The search for & starts at the match, so it finds the end of this parameter's old value,
		// and everything from that & onward is kept. For example, "p?a=1&b=2" with key "a" and
		// newQuery "9" gives "p?a=9&b=2".
		paramIndex = url.indexOf("&", paramIndex);
		// With no later &, everything after the old key= is dropped. So "p?a=1#top" becomes
		// "p?a=9", losing the fragment too.
		if (paramIndex != -1) {
			sb.append(url.substring(paramIndex));
		}
		return sb.toString();
	}
}
