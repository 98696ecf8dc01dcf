/*
 * Posts a forum entry whose fields come from the subclass's abstract getters. startSubmit starts a
 * SubmitTask, whose run first reports progress and then either posts at once when there are no
 * images, or uploads the images through ImageUploads. After upload, ImageUploadAdapter and
 * JoinUrlsTask call back into postRequest with the joined URLs. postRequest turns the server reply
 * into a result code on the callback. The getters are read only when the task runs, not when
 * startSubmit is called.
 */
package com.ss.android.auto.upload;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.upload.api.UploadUrls;
import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUploadTask {

	private UploadCallback callback;

    public BaseUploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    protected final void startSubmit() {
		new SubmitTask(callback).start();
	}

	/**
	 * Codes seen here: 103 progress JSON, 100 success with the raw reply, 101 failure (empty
	 * reply, non-success status, or failed image upload), and 102 when the reply cannot be parsed.
	 */
	public interface UploadCallback {
		void onResult(int type, String result, String message);
	}

    protected abstract List<String> getImageUrls();

	protected abstract String getSourceFrom();

	protected abstract String getSeriesId();

	protected abstract String getContent();

	protected abstract String getMotorId();

	protected abstract String getMotorType();

	protected abstract String getSourceV2();

	protected abstract String getActId();

	protected abstract String getSyncToToutiao();

	public final class SubmitTask extends ApiRequest {
		UploadCallback callback;

		/**
		 * startSubmit passes the outer callback, so this field and BaseUploadTask.this.callback
		 * hold the same object on that path; run reads the outer one and postRequest reads this
		 * one.
		 */
		public SubmitTask(UploadCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void run() {
			// Before any upload, sends code 103 with {"progress":99}; nothing is reported when
			// there is no callback.
			if (BaseUploadTask.this.callback != null) {
				JSONObject object = new JSONObject();
				try {
					object.put("progress", 99);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				BaseUploadTask.this.callback.onResult(103, object.toString(), null);
			}

            List<String> images = BaseUploadTask.this.getImageUrls();
            // A null or empty list posts with "", so the image_urls field is left out of the form.
            if (CollectionUtils.isEmpty(images)) {
                // 没有图片，直接发布
                postRequest("");
                return;
            }
			// On upload success the adapter joins the URLs and calls postRequest; on failure it
			// reports 101 and no post is made.
			ImageUploads.dispatchUpload(0, null, images, new ImageUploadAdapter(SubmitTask.this));
		}

		/**
		 * Each field is added only when non-empty, so a getter returning null or "" adds nothing
		 * to the form.
		 */
		void postRequest(String uploadedImages) {
			String result = "";
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			String content = BaseUploadTask.this.getContent();
			String sourceFrom = BaseUploadTask.this.getSourceFrom();
			String motorId = BaseUploadTask.this.getMotorId();
			String lids = null;
			if (!TextUtils.isEmpty(sourceFrom)) {
				paramsList.add(new NameValuePair("source_from", sourceFrom));
			}
            String seriesId = BaseUploadTask.this.getSeriesId();
            if (!TextUtils.isEmpty(seriesId)) {
                paramsList.add(new NameValuePair("series_id", seriesId));
            }

			if (!TextUtils.isEmpty(uploadedImages)) {
				paramsList.add(new NameValuePair("image_urls", uploadedImages));
			}
			if (!TextUtils.isEmpty(content)) {
				paramsList.add(new NameValuePair("content", content));
			}
			if (!TextUtils.isEmpty(motorId)) {
				paramsList.add(new NameValuePair("motor_id", motorId));
			}
			lids = null;
			if (!TextUtils.isEmpty(lids)) {
				paramsList.add(new NameValuePair("invite_list", lids));
			}
			lids = null;
			if (!TextUtils.isEmpty(lids)) {
				paramsList.add(new NameValuePair("lid_list", lids));
			}
			String motorType = BaseUploadTask.this.getMotorType();
			if (!TextUtils.isEmpty(motorType)) {
				paramsList.add(new NameValuePair("motor_type", motorType));
			}
			String sourceV2 = BaseUploadTask.this.getSourceV2();
			if (!TextUtils.isEmpty(sourceV2)) {
				paramsList.add(new NameValuePair("source_v2", sourceV2));
			}
			String actId = BaseUploadTask.this.getActId();
			if (!TextUtils.isEmpty(actId)) {
				paramsList.add(new NameValuePair("act_id", actId));
			}

			String syncToToutiao = BaseUploadTask.this.getSyncToToutiao();
			if (!TextUtils.isEmpty(syncToToutiao)) {
				paramsList.add(new NameValuePair("sync_to_toutiao", syncToToutiao));
			}

			// If doPost throws, result stays "" and the empty-reply branch below reports 101.
			try {
				result = NetworkUtils2.doPost(-1, UploadUrls.URL_PUBLISH_FORUM, paramsList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Without a callback the post is still sent, but its outcome is dropped.
			if (callback == null) {
			    return;
            }

			if (TextUtils.isEmpty(result)) {
				callback.onResult(101, "automobile", null);
				return;
			}

			JSONObject object = null;
			try {
				object = new JSONObject(result);
				// getString throws when "status" or "err_tips" is missing, which lands in the
				// catch and reports 102; for example {"status":"fail","err_tips":"x"} gives 101
				// with message "x".
				String status = object.getString("status");
				if ("success".equals(status)) {
					callback.onResult(100, result, null);
				} else {
					String err_tips = object.getString("err_tips");
					callback.onResult(101, "automobile", err_tips);
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResult(102, "automobile", null);
			}
		}

    }
}
