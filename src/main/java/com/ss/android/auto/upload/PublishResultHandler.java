/*
 * Handles GraphicUploadTask results for one publish. Code 103 forwards progress, and code 100 runs
 * the success path: it reads the gid, sends a plain or titled success notice, calls
 * publishCallback and deletes the user's draft file. Every other code shows the retry dialog
 * through notifyFailure and reports a ClickEvent. The sourceType is the sourceFrom given to
 * publish.
 */
package com.ss.android.auto.upload;

import android.text.TextUtils;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.auto.upload.graphic.GraphicUploadTask;
import com.ss.android.autoprice.R;
import com.ss.android.model.GraphicInfo;
import com.ss.android.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PublishResultHandler implements GraphicUploadTask.ResultListener {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final GraphicInfo graphic;
        final String imagePath;
        final int sourceType;

        PublishResultHandler(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, GraphicInfo graphic, String imagePath, int sourceType) {
        	this.publisher = publisher;
        	this.proxy = proxy;
        	this.graphic = graphic;
        	this.imagePath = imagePath;
        	this.sourceType = sourceType;
        }

        @Override
        public final void onResult(int result, String resultContent, String errMsg) {
            // Progress arrives as JSON such as {"progress":99}; malformed content leaves num at 0.
            if (result == 103) {
                int num = 0;
                try {
                    JSONObject json = new JSONObject(resultContent);
                    num = json.optInt("progress");
                } catch (Exception e) {

                }
                GraphicPublisher graphicPublisher = publisher;
                graphicPublisher.notifyProgress(proxy, num);
                return;
            }
            long threadId = 0;

            if (result == 100) {
                try {
                    // A reply without a "data" object throws on the next line; the catch leaves
                    // threadId at 0 and the success path still continues.
                    JSONObject root = new JSONObject(resultContent);
                    JSONObject data = root.optJSONObject("data");
                    threadId = data.optLong("gid");
                    if (publisher.uploadListener != null) {
                        Map hashMap = new HashMap();
                        graphic.thread_id = threadId;
                        hashMap.put("GraphicInfo", graphic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // source_v2 为 4 时优先使用返回的 message 作为成功文案
                if ("4".equals(graphic.source_v2)) {
                    try {
                        JSONObject object = new JSONObject(resultContent);
                        String message = object.optString("message");

                        // An empty or missing "message" falls back to the string resource.
                        if (!TextUtils.isEmpty(message)) {
                            GraphicPublisher graphicPublisher = publisher;
                            graphicPublisher.notifySuccessWithMessage(proxy, imagePath, message, threadId);
                        } else {
                            GraphicPublisher graphicPublisher = publisher;
                            graphicPublisher.notifySuccessWithMessage(proxy, imagePath, graphicPublisher.context.getString(R.string.a3d), threadId);
                        }
                    } catch (Exception e) {
                        GraphicPublisher graphicPublisher = publisher;
                        graphicPublisher.notifySuccessWithMessage(proxy, imagePath, graphicPublisher.context.getString(R.string.a3d), threadId);
                    }
                } else {
                    GraphicPublisher graphicPublisher = publisher;
                    graphicPublisher.notifySuccess(proxy, imagePath, threadId);
                }
                // The callback gets data.thread_id as a string, which is "" when data or the field
                // is absent; this field differs from the gid used for the notice.
                if (publisher.publishCallback != null) {
                    String threadId1 = "";
                    try {
                        JSONObject object = new JSONObject(resultContent);
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            threadId1 = data.optString("thread_id");
                        }
                    } catch (Exception e) {
                    }
                    publisher.publishCallback.onSuccess(threadId1);
                }
                // The draft file is named per user: user_id "42" gives <draft dir>/draft_42.
                String key = graphic.user_id;
                String deleteFileName = null;
                try {
                    File dir = com.ss.android.utils.StorageUtils.getGraphicDraftDir();
                    deleteFileName = dir.getAbsolutePath() + File.separator;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(deleteFileName)) {
                    // 删除发布成功的草稿
                    String fileName = "draft_" + key;

                    deleteFileName = deleteFileName + fileName;
                    // With external storage not mounted the method returns and the draft is kept.
                    if (!StorageUtils.isExternalStorageMounted()
                            || TextUtils.isEmpty(deleteFileName)) {
                        return;
                    }
                    final File file = new File(deleteFileName);
                    // Deletes only an existing, writable file; the result of delete is ignored.
                    if (file.exists() && file.canWrite())
                        file.delete();
                }
            } else {
                // errMsg becomes the dialog's title, and the raw resultContent is logged as the
                // failure reason.
                publisher.notifyFailure(proxy, imagePath, errMsg);
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.page_id("page_default").demand_id("100610").addExtraParamsMap("reason", resultContent).addExtraParamsMap("group_type", "text");
                if (publisher.retrying) {
                    clickEvent.obj_id("add_group_retry");
                } else {
                    clickEvent.obj_id("add_group_failed");
                }
                // Maps the source type to a group_source: 3 or 4 gives "cmg", 8 gives
                // "series_ask", and anything else gives "other".
                boolean result2 = (sourceType == 3
                        || sourceType == 4) ? true : false;
                if (result2) {
                    clickEvent.addExtraParamsMap("group_source", "cmg");
                } else if (sourceType == 8) {
                    clickEvent.addExtraParamsMap("group_source", "series_ask");
                } else {
                    clickEvent.addExtraParamsMap("group_source", "other");
                }
                clickEvent.report();
            }
        }
    }
