/*
 * Sends a like for a video or a discussion thread, then logs a digg analytics event. Callers fill
 * a Builder, call build and run the resulting ApiRequest. run picks the endpoint from isVideo,
 * makes the request and reports the event whether or not the request succeeded. Motor fields,
 * related-content fields and extra params pass from the builder into the task and are read only by
 * reportEvent.
 */
package com.ss.android.auto.drivers.digg;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventDigg;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DiggTask extends ApiRequest {

    /**
     * Sent as group_id for videos and thread_id for threads, and as both item_id and group_id in
     * the event.
     */
    private String itemId;
    private LogPbBean logPb;
    private String enterFrom;
    private String pageId;
    private boolean isVideo;
    private String motorId;
    private String motorName;
    private String motorType;
    private String carSeriesId;
    private String carSeriesName;
    private String position;
    private String contentType;
    private String relatedGroupId;
    private String relatedContentType;
    private String relatedCardName;
    /**
     * When present and non-empty, each entry becomes a separate event parameter.
     */
    private Map<String,String> extraParams;
    /**
     * Private, so tasks are made only through Builder.build, which copies every field's value at
     * that moment.
     */
    private DiggTask(Builder builder) {
        this.itemId = builder.itemId;
        this.logPb = builder.logPb;
        this.enterFrom = builder.enterFrom;
        this.pageId = builder.pageId;
        this.isVideo = builder.isVideo;
        this.motorId = builder.motorId;
        this.motorName = builder.motorName;
        this.motorType = builder.motorType;
        this.carSeriesName = builder.carSeriesName;
        this.carSeriesId = builder.carSeriesId;
        this.position = builder.position;
        this.contentType = builder.contentType;
        this.relatedGroupId = builder.relatedGroupId;
        this.relatedContentType = builder.relatedContentType;
        this.relatedCardName = builder.relatedCardName;
        this.extraParams = builder.extraParams;
    }

    /**
     * A fluent builder where each setter returns this; unset fields stay null or false.
     */
    public static final class Builder {

        private String itemId;
        private LogPbBean logPb;
        private String enterFrom;
        private String pageId;
        private boolean isVideo;
        private String motorId;
        private String motorName;
        private String motorType;
        private String carSeriesId;
        private String carSeriesName;
        private String position;
        private String contentType;
        private String relatedGroupId;
        private String relatedContentType;
        private String relatedCardName;
        private Map<String,String> extraParams;
        public final Builder setRelatedCardName(String s) {
            this.relatedCardName = s;
            return this;
        }
        public final Builder setRelatedContentType(String s) {
            this.relatedContentType = s;
            return this;
        }
        public final Builder setRelatedGroupId(String s) {
            this.relatedGroupId = s;
            return this;
        }
        public final Builder setContentType(String s) {
            this.contentType = s;
            return this;
        }

        public final Builder setPosition(String s) {
            this.position = s;
            return this;
        }

        public final Builder setItemId(String s) {
            this.itemId = s;
            return this;
        }

        public final Builder setLogPb(LogPbBean logPb) {
            this.logPb = logPb;
            return this;
        }

        /**
         * Chooses the endpoint in run: true for the video digg POST, false for the thread digg
         * GET.
         */
        public final Builder setVideo(boolean video) {
            isVideo = video;
            return this;
        }

        public final Builder setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        public final Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        /**
         * reportEvent sends these five only when motorId is non-empty, so motorId gates the other
         * four.
         */
        public final Builder setMotorInfo(String motorId, String motorName, String motorType, String carSeriesId, String carSeriesName) {
            this.motorId = motorId;
            this.motorName = motorName;
            this.motorType = motorType;
            this.carSeriesId = carSeriesId;
            this.carSeriesName = carSeriesName;

            return this;
        }

        /**
         * Each call makes a new task from the builder's current values, so one builder can produce
         * several tasks.
         */
        public final DiggTask build() {
            return new DiggTask(this);
        }
    }

    /**
     * Builds the event from the task's fields and reports it; any exception is logged, so
     * reporting never throws out of run.
     */
    private void reportEvent() {
        try {
            // The "list" position set here is later replaced by the builder's position value.
            StatEvent eventDigg = new EventDigg().log_pb(toLogPbJson(logPb)).position("list").enter_from(enterFrom).
                    item_id(itemId).group_id(itemId).page_id(pageId).demand_id("102659") ;
            if (!TextUtils.isEmpty(motorId)) {
                eventDigg.motor_id(motorId);
                eventDigg.motor_name(motorName);
                eventDigg.motor_type(motorType);
                eventDigg.car_series_id(carSeriesId);
                eventDigg.car_series_name(carSeriesName);
            }
            eventDigg.position(this.position);
            eventDigg.content_type(contentType);
            // The three related fields are always added, even when they were never set.
            eventDigg.addSingleParam("related_group_id",relatedGroupId);
            eventDigg.addSingleParam("related_content_type",relatedContentType);
            eventDigg.addSingleParam("related_card_name",relatedCardName);
            if(extraParams!=null&&!extraParams.isEmpty()){
                Iterator<Map.Entry<String, String>> iterator = extraParams.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> next = iterator.next();
                    eventDigg.addSingleParam(next.getKey(),next.getValue());
                }
            }
            // Reached only once every optional param is attached; an exception before this skips
            // the report.
            eventDigg.report();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Serializes only impr_id and channel_id; a null logPbBean throws inside the try, so the
     * result is "{}".
     */
    private static String toLogPbJson(LogPbBean logPbBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", logPbBean.imprId);
            jsonObject.put("channel_id", logPbBean.channel_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    @Override
    public final void run() {
        // Videos are liked with a POST carrying group_id in the form body, while threads use a GET
        // with thread_id in the query.
        if (isVideo) {
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/ugc/video/v1/digg/digg/"));
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("group_id", itemId));
            try {
                // Network failures are logged and swallowed, so execution always falls through to
                // reportEvent.
                NetworkUtils2.executePost(-1,urlBuilder.build(),params);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/ttdiscuss/v1/commit/threaddigg/"));
            urlBuilder.addParam("thread_id", itemId);
            try {
                NetworkUtils2.executeGet(-1,urlBuilder.build());
            } catch (Exception ignore) {
                ThrowableExtension.printStackTrace(ignore);
            }
        }
        // Runs after either branch regardless of the request's outcome, on the same thread as run.
        reportEvent();
    }
}
