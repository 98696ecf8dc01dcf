/*
 * Sends a digg for one group and then reports an analytics event. The builder collects the group
 * id, log_pb, entry source, page id and a ugc flag, and build() copies them into the request.
 * run() picks the endpoint from the flag and prints the stack trace of any network or event
 * failure instead of throwing it. The event is reported whether or not the request succeeded.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventDigg;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.http.legacy.message.NameValuePair;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DiggTask extends ApiRequest {
    private String groupId;
    private LogPbBean logPb;
    private String enterFrom;
    private String pageId;
    private boolean isUgc;

    private DiggTask(DiggTaskBuilder builder) {
        groupId = builder.groupId;
        logPb = builder.logPb;
        enterFrom = builder.enterFrom;
        pageId = builder.pageId;
        isUgc = builder.isUgc;
    }

    /**
     * Builds the log_pb JSON from impr_id and channel_id only; if logPb is null the resulting
     * exception is caught and "{}" is returned.
     */
    private static String toLogPbJson(LogPbBean logPb) {
        JSONObject object = new JSONObject();
        try {
            object.put("impr_id", logPb.imprId);
            object.put("channel_id", logPb.channel_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return object.toString();
    }

    @Override
    public final void run() {
        // The ugc case POSTs group_id as a form field to the video digg endpoint; otherwise the
        // same id goes as the thread_id query parameter of a GET to the thread digg endpoint.
        if (isUgc) {
            UrlBuilder builder = new UrlBuilder(UrlBuilder.buildUrl("/ugc/video/v1/digg/digg/"));
            List<NameValuePair> data = new ArrayList<>();
            data.add(new NameValuePair("group_id", groupId));
            try {
                NetworkUtils2.executePost(-1, builder.build(), data);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            UrlBuilder builder = new UrlBuilder(UrlBuilder.buildUrl("/ttdiscuss/v1/commit/threaddigg/"));
            builder.addParam("thread_id", groupId);
            try {
                NetworkUtils2.executeGet(-1, builder.build());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // The one id serves as both item_id and group_id, with the position fixed to list.
        try {
            new EventDigg().log_pb(toLogPbJson(logPb)).position("list").enter_from(enterFrom)
                    .item_id(groupId).group_id(groupId).page_id(pageId).demand_id("101380").report();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static final class DiggTaskBuilder {
        private String groupId;
        private LogPbBean logPb;
        private String enterFrom;
        private String pageId;
        private boolean isUgc;

        public final DiggTaskBuilder setIsUgc(boolean isUgc) {
            this.isUgc = isUgc;
            return this;
        }

        public final DiggTaskBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public final DiggTaskBuilder setLogPb(LogPbBean logPb) {
            this.logPb = logPb;
            return this;
        }

        public final DiggTaskBuilder setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        public final DiggTaskBuilder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        /**
         * Unset fields stay null, or false for isUgc, and are passed through unchanged.
         */
        public final DiggTask build() {
            return new DiggTask(this);
        }
    }
}
