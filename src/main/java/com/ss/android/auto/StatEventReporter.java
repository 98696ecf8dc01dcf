/*
 * Turns card-module EventCallback calls into analytics reports. Each method builds a fresh
 * ShowEvent, ClickEvent, EventFollow or EventUnFollow, chains the given ids onto it and calls
 * report() once, so nothing carries over between calls. Most methods read page id and sub tab from
 * GlobalStatManager at call time, so the event is tagged with whatever page is current when the
 * callback fires. Extra maps reach the event in one of two ways: key by key through
 * addSingleParam, or whole through extra_params. The method the caller picks decides which path a
 * map takes.
 */
package com.ss.android.auto;

import android.text.TextUtils;

import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks.EventCallback;

import java.util.Map;

/**
 * Overload names do not show the event type. Every method from here through the four-argument
 * activity overload sends a ShowEvent. Those after it send a ClickEvent, except the three follow
 * overloads near the end, so a caller chooses the event kind only by signature.
 */
final class StatEventReporter implements EventCallback {

    final AutoApplication host;

    StatEventReporter(AutoApplication host) {
        this.host = host;
    }

    /**
     * Show event with page, object, sub tab and demand ids. Each map entry is copied in as its own
     * parameter. A null or empty map adds nothing, so params may be null here.
     */
    @Override
    public final void logEvent(String objId, String demandId, Map<String, String> params) {
        ShowEvent event = new ShowEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                event.addSingleParam(key, params.get(key));
            }
        }

        // report() runs only after every field and map entry is set, so all of them are part of
        // what is sent.
        event.report();
    }

    /**
     * Show event carrying car series and motor fields, including motor type. It takes no map, so
     * only these fixed fields are sent.
     */
    @Override
    public final void logEvent(String objId, String seriesId, String seriesName, String demandId, String motorId,
            String motorType) {
        (new ShowEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).car_series_id(seriesId).car_series_name(seriesName).motor_id(motorId)
                .motor_type(motorType).motor_name(seriesName).report();
    }

    /**
     * Same car fields as the previous overload but without motor type. A map is handed whole to
     * extra_params when it is non-null and non-empty.
     */
    @Override
    public final void logEvent(String objId, String seriesId, String seriesName, String demandId, String motorId,
            Map<String, String> params) {
        ShowEvent event = new ShowEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).car_series_id(seriesId).car_series_name(seriesName).motor_id(motorId)
                .motor_name(seriesName);
        if (params != null && !params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * Show event with object text. The map goes through extra_params and is skipped when it is
     * null or empty.
     */
    @Override
    public final void logEvent(String objId, String objText, String demandId, Map<String, String> params) {
        ShowEvent event = new ShowEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).obj_text(objText);
        if (params != null && !params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * Show event for a material card. Group id has its own setter, while material id, material
     * url, card id, channel id and req id go in as single parameters under fixed keys such as
     * "material_id".
     */
    @Override
    public final void logEvent(String objId, String demandId, String groupId, String materialId, String materialUrl,
            String cardId, String channelId, String reqId) {
        (new ShowEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).group_id(groupId).addSingleParam("material_id", materialId)
                .addSingleParam("material_url", materialUrl).addSingleParam("card_id", cardId)
                .addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId).report();
    }

    /**
     * Unlike the first overload, params is dereferenced without a null check. Callers must pass a
     * non-null map, empty when there is nothing extra, and each entry is added as a single
     * parameter.
     */
    @Override
    public final void logEventExtended(String objId, String demandId, Map<String, String> params) {
        ShowEvent event = new ShowEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        event.report();
    }

    /**
     * The only show event whose sub tab comes from the caller rather than GlobalStatManager. Page
     * id is still read from GlobalStatManager.
     */
    @Override
    public final void logEvent(String objId, String demandId, String groupId, String objText, String subTab) {
        (new ShowEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(subTab)
                .demand_id(demandId).group_id(groupId).obj_text(objText).report();
    }

    /**
     * Same fields as the object-text overload above, but entries are added one by one instead of
     * through extra_params. params must be non-null because isEmpty is called unguarded.
     */
    @Override
    public final void logEventExtended(String objId, String objText, String demandId, Map<String, String> params) {
        ShowEvent event = new ShowEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).obj_text(objText);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        event.report();
    }

    /**
     * Show event whose only extra parameter is the card id.
     */
    @Override
    public final void logEvent(String objId, String demandId, String cardId) {
        (new ShowEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).addSingleParam("card_id", cardId).report();
    }

    /**
     * Activity show event. obj_text is set explicitly to null, and activity id and name go in as
     * "ugc_activity_id" and "ugc_activity_name".
     */
    @Override
    public final void logEvent(String objId, String demandId, String activityName, String activityId) {
        (new ShowEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId)
                .addSingleParam("ugc_activity_id", activityId).addSingleParam("ugc_activity_name", activityName)
                .sub_tab(GlobalStatManager.getCurSubTab()).demand_id(demandId).obj_text(null).report();
    }

    /**
     * First ClickEvent method. It has the same shape as the first show overload: page, object, sub
     * tab and demand ids plus per-key map entries, with a null or empty map skipped.
     */
    @Override
    public final void logEventTimed(String objId, String demandId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                event.addSingleParam(key, params.get(key));
            }
        }

        event.report();
    }

    /**
     * Click event with car series id and name, and a map passed through extra_params when it is
     * non-null and non-empty. It differs from the show overload with a map only by having no
     * motorId argument.
     */
    @Override
    public final void logEvent(String objId, String seriesId, String seriesName, String demandId,
            Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).car_series_id(seriesId).car_series_name(seriesName);
        if (params != null && !params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * The only method whose page id comes from the caller instead of GlobalStatManager; sub tab is
     * taken from the caller too. content_type is added as a single parameter, and the motor fields
     * are set directly.
     */
    @Override
    public final void logEvent(String objId, String demandId, String pageId, String groupId, String contentType,
            String subTab, String reqId, String objText, String motorId, String motorName, String motorType) {
        (new ClickEvent()).obj_id(objId).demand_id(demandId).page_id(pageId).group_id(groupId).sub_tab(subTab)
                .req_id(reqId).channel_id(reqId).obj_text(objText).motor_id(motorId).motor_name(motorName)
                .motor_type(motorType).addSingleParam("content_type", contentType).report();
    }

    /**
     * Like the click series overload above, plus group id. The map goes through extra_params and
     * is skipped when it is null or empty.
     */
    @Override
    public final void logEventExtended(String objId, String seriesId, String seriesName, String demandId,
            String groupId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).car_series_id(seriesId).car_series_name(seriesName).group_id(groupId);
        if (params != null && !params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * Click counterpart of the material show event, with the same five named single parameters and
     * group_id set last.
     */
    @Override
    public final void logEventExtended(String objId, String demandId, String groupId, String materialId,
            String materialUrl, String cardId, String channelId, String reqId) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).addSingleParam("material_id", materialId).addSingleParam("material_url", materialUrl)
                .addSingleParam("card_id", cardId).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId)
                .group_id(groupId).report();
    }

    /**
     * Click event whose map is passed whole to extra_params. A null map and an empty map are both
     * skipped.
     */
    @Override
    public final void logEventSimple(String objId, String demandId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId);
        if (params != null && !params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * Same fields as logEventSimple, but entries are copied one by one, and params must be
     * non-null.
     */
    @Override
    public final void logEventRaw(String objId, String demandId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        event.report();
    }

    /**
     * Adds log_pb to the click event before copying map entries. params must be non-null because
     * isEmpty is called unguarded.
     */
    @Override
    public final void logEventTimed(String objId, String demandId, String logPb, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).log_pb(logPb);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        event.report();
    }

    /**
     * No object id is set here, only page, sub tab and demand id. params must be non-null, and
     * when it has entries it goes through extra_params.
     */
    @Override
    public final void logEvent(String demandId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).demand_id(demandId);
        if (!params.isEmpty()) {
            event.extra_params(params);
        }

        event.report();
    }

    /**
     * Click event with group id and object text, and no map.
     */
    @Override
    public final void logEventExtended(String objId, String demandId, String groupId, String objText) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .group_id(groupId).demand_id(demandId).obj_text(objText).report();
    }

    /**
     * Section click: section id and name are added under the fixed keys "section_id" and
     * "section_name".
     */
    @Override
    public final void logEventExtended(String objId, String demandId, String groupId, String sectionId,
            String sectionName) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).addSingleParam("section_id", sectionId).addSingleParam("section_name", sectionName)
                .group_id(groupId).report();
    }

    /**
     * Click counterpart of the card-id show event, with card id as the only extra parameter.
     */
    @Override
    public final void logEventExtended(String objId, String demandId, String cardId) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).addSingleParam("card_id", cardId).report();
    }

    /**
     * Comment click: comment_id and group_id are set alongside object text.
     */
    @Override
    public final void logEventTimed(String objId, String objText, String demandId, String commentId, String groupId) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).obj_text(objText)
                .sub_tab(GlobalStatManager.getCurSubTab()).demand_id(demandId).comment_id(commentId).group_id(groupId)
                .report();
    }

    /**
     * Click event with object text and car series. Each map entry is added individually, and a
     * null or empty map is skipped.
     */
    @Override
    public final void logEventTimed(String objId, String objText, String seriesId, String seriesName,
            String demandId, Map<String, String> params) {
        ClickEvent event = new ClickEvent();
        event.page_id(GlobalStatManager.getCurPageId()).obj_id(objId).obj_text(objText)
                .sub_tab(GlobalStatManager.getCurSubTab()).demand_id(demandId).car_series_id(seriesId)
                .car_series_name(seriesName);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        event.report();
    }

    /**
     * Ranked click: rank is set as its own field alongside object text and car series, with no
     * map.
     */
    @Override
    public final void logEventExtended(String objId, String objText, String rank, String demandId, String seriesId,
            String seriesName) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).obj_text(objText)
                .rank(rank).sub_tab(GlobalStatManager.getCurSubTab()).car_series_id(seriesId).car_series_name(seriesName)
                .demand_id(demandId).report();
    }

    /**
     * Activity click: object text and both car series fields are set explicitly to null. Rank is
     * kept, and activity id and name go in under "ugc_activity_id" and "ugc_activity_name".
     */
    @Override
    public final void logEventSimple(String objId, String rank, String demandId, String activityName,
            String activityId) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).obj_text(null)
                .addSingleParam("ugc_activity_id", activityId).addSingleParam("ugc_activity_name", activityName)
                .rank(rank).sub_tab(GlobalStatManager.getCurSubTab()).car_series_id(null)
                .car_series_name(null).demand_id(demandId).report();
    }

    /**
     * Click event with motor id and car series fields but no motor type.
     */
    @Override
    public final void logEventRaw(String objId, String seriesId, String seriesName, String demandId, String motorId) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).motor_id(motorId).motor_name(seriesName).car_series_id(seriesId)
                .car_series_name(seriesName).report();
    }

    /**
     * Same as the previous click overload, with motor type added.
     */
    @Override
    public final void logEventTimed(String objId, String seriesId, String seriesName, String demandId, String motorId,
            String motorType) {
        (new ClickEvent()).page_id(GlobalStatManager.getCurPageId()).obj_id(objId).sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id(demandId).motor_id(motorId).motor_name(seriesName).car_series_id(seriesId)
                .motor_type(motorType).car_series_name(seriesName).report();
    }

    /**
     * isFollow picks EventFollow or EventUnFollow. Both get the same fields: demand id, page, sub
     * tab, target user, and the "source", "server_source" and "follow_type" single parameters,
     * followed by the map entries. params must be non-null on both paths.
     */
    @Override
    public final void logEvent(boolean isFollow, String demandId, String toUserId, String source, String serverSource,
            String followType, Map<String, String> params) {
        if (isFollow) {
            EventFollow follow = new EventFollow();
            follow.demand_id(demandId).page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab()).to_user_id(toUserId).addSingleParam("source", source)
                    .addSingleParam("server_source", serverSource).addSingleParam("follow_type", followType);
            if (!params.isEmpty()) {
                // Map entries are added after the fixed parameters, so a map key such as "source"
                // is set a second time. Which value wins depends on addSingleParam.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    follow.addSingleParam(entry.getKey(), entry.getValue());
                }
            }

            follow.report();
            // Returning here keeps the unfollow branch from also running, so each call reports
            // exactly one event.
            return;
        }
        EventUnFollow unfollow = new EventUnFollow();
        unfollow.demand_id(demandId).page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab()).to_user_id(toUserId).addSingleParam("source", source)
                .addSingleParam("server_source", serverSource).addSingleParam("follow_type", followType);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                unfollow.addSingleParam(entry.getKey(), entry.getValue());
            }
        }

        unfollow.report();
    }

    /**
     * List follow toggle. Both branches set identical fixed literals for follow_type, source,
     * server_source and enter_from, plus log_pb; only the event class differs.
     */
    @Override
    public final void logEvent(String demandId, String toUserId, String logPb, boolean isFollow) {
        if (isFollow) {
            (new EventFollow()).demand_id(demandId).page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                    .addSingleParam("to_user_id", toUserId).addSingleParam("follow_type", "from_other")
                    .addSingleParam("source", "list").addSingleParam("server_source", "6007")
                    .addSingleParam("enter_from", "page_category").log_pb(logPb).report();
        } else {
            (new EventUnFollow()).demand_id(demandId).page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                    .addSingleParam("to_user_id", toUserId).addSingleParam("follow_type", "from_other")
                    .addSingleParam("source", "list").addSingleParam("server_source", "6007")
                    .addSingleParam("enter_from", "page_category").log_pb(logPb).report();
        }

    }

    /**
     * Always reports a follow event, with no unfollow branch, and its demand id is a fixed literal
     * rather than a parameter. The builder is held as StatEvent so the optional car block below
     * can be chained onto it.
     */
    @Override
    public final void logEvent(String toUserId, String source, String serverSource, String followType, String groupId,
            String channelId, String reqId, String videoId, String userVerifyType, String motorId, String motorName,
            String motorType, String seriesId, String seriesName, String contentType) {
        StatEvent event = new EventFollow().page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab()).to_user_id(toUserId).group_id(groupId)
                .addSingleParam("source", source).addSingleParam("server_source", serverSource)
                .addSingleParam("follow_type", followType).addSingleParam("channel_id", channelId)
                .addSingleParam("req_id", reqId).addSingleParam("video_id", videoId)
                .addSingleParam("user_verify_type", userVerifyType).addSingleParam("content_type", contentType)
                .demand_id("102659");
        // Car details are only attached when a motor id is present
        if (!TextUtils.isEmpty(motorId)) {
            // When motorId is null or empty, motorName, motorType, seriesId and seriesName are
            // dropped even if they hold values.
            event.addSingleParam("motor_id", motorId).addSingleParam("motor_name", motorName)
                    .addSingleParam("motor_type", motorType).addSingleParam("car_series_id", seriesId)
                    .addSingleParam("car_series_name", seriesName);
        }

        // Reported on both paths, with or without the car parameters.
        event.report();
    }

    /**
     * Click event about a user. user_id, user_verify_type, follow_status, channel_id and req_id go
     * in as single parameters together with group id.
     */
    @Override
    public final void logEventTimed(String demandId, String objId, String userId, String userVerifyType,
            String followStatus, String groupId, String channelId, String reqId) {
        (new ClickEvent()).demand_id(demandId).obj_id(objId).addSingleParam("user_id", userId).addSingleParam("user_verify_type", userVerifyType)
                .page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).addSingleParam("follow_status", followStatus)
                .group_id(groupId).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId).report();
    }
}
