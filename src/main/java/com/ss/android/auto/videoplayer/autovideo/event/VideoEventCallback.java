/*
 * Turns a controller's playback notifications into analytics events. The setters fill fields that
 * are read only when an event is sent, so a change applies to later events and never to earlier
 * ones. buildParams copies those fields into every event's JSON. Play, over and break are also
 * gated by a flag. Seek, definition, panel and speed events always go out. Every sent event's name
 * is then passed to the optional Listener.
 */
package com.ss.android.auto.videoplayer.autovideo.event;

import android.text.TextUtils;

import com.ss.adnroid.event.EventBuilder;
import com.ss.android.event.EventVideoOver;
import com.ss.android.event.EventVideoPlay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of one video, handed to its controller with setEventCallback: the controller tells
 * it of the play, of the end (over) or an early leave (break), and of seeks, definition and speed
 * changes and the panel; each goes out as an event that carries the group, the entry and, for an
 * ad video, the ad id and log extra. Play, over and break are sent only once their set*Event call
 * has been made.
 */
public class VideoEventCallback {

    /**
     * Hears of every event the callback sends, by its name.
     */
    public interface Listener {
        void onVideoEvent(String event);
    }

    protected long groupId;
    protected long itemId;
    protected String logExtra;
    protected String refer;
    protected String enterFrom;
    protected String groupSource;
    protected String adId;
    protected String rawAdData;
    protected String hostName;
    protected boolean feedMode;
    /**
     * Each set*Event call turns its flag on, and nothing here turns one off again. Once enabled,
     * that event type is reported on every later call.
     */
    private boolean playEventEnabled;
    private boolean overEventEnabled;
    private boolean breakEventEnabled;
    private Listener listener;

    /**
     * Sets only the group and log extra; all other fields keep their earlier values.
     */
    public final void setGroupInfo(long groupId, String logExtra) {
        this.groupId = groupId;
        this.logExtra = logExtra;
    }

    /**
     * The video plays in a feed list rather than on a detail page; the events say "list".
     */
    public final void enableFeedMode() {
        this.feedMode = true;
    }

    public final void setEventParams(long groupId, long itemId, String refer, String enterFrom, String groupSource, String adId, String logExtra) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.refer = refer;
        this.enterFrom = enterFrom;
        this.groupSource = groupSource;
        this.adId = adId;
        this.logExtra = logExtra;
    }

    /**
     * rawAdData and hostName are set only here, and they reach events only when adId is non-empty
     * (see buildParams).
     */
    public final void setDetailEventParams(long groupId, long itemId, String refer, String enterFrom, String groupSource, String adId, String rawAdData, String hostName, String logExtra) {
        setEventParams(groupId, itemId, refer, enterFrom, groupSource, adId, logExtra);
        this.rawAdData = rawAdData;
        this.hostName = hostName;
    }

    /**
     * Also overwrites the group, log extra and ad id; a later setEventParams call can overwrite
     * them again.
     */
    public final void setPlayEvent(long groupId, String logExtra, String adId) {
        setAdInfo(groupId, logExtra, adId);
        playEventEnabled = true;
    }

    public final void setOverEvent(long groupId, String logExtra, String adId) {
        setAdInfo(groupId, logExtra, adId);
        overEventEnabled = true;
    }

    public final void setBreakEvent(long groupId, String logExtra, String adId) {
        setAdInfo(groupId, logExtra, adId);
        breakEventEnabled = true;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    private void setAdInfo(long groupId, String logExtra, String adId) {
        this.groupId = groupId;
        this.logExtra = logExtra;
        this.adId = adId;
    }

    /**
     * The first frame of the video is shown.
     */
    public void onVideoPlay() {
        if (!playEventEnabled) {
            return;
        }
        // The builder sets group, item, entry and position, and then the full common parameter set
        // is appended on top.
        EventVideoPlay event = new EventVideoPlay().group_id(groupId).item_id(itemId).enter_from(enterFrom).position(getPosition());
        event.appendParams(buildParams());
        event.report();
        notifyListener(event.getEventName());
    }

    /**
     * The video played to its end.
     */
    public void onVideoOver(long duration, int percent) {
        // Over and break share reportOver and differ only in is_break, which is 0 here and 1 for a
        // break; each has its own flag.
        if (overEventEnabled) {
            reportOver(duration, percent, false);
        }
    }

    /**
     * The video was left before its end.
     */
    public void onVideoBreak(long duration, int percent) {
        if (breakEventEnabled) {
            reportOver(duration, percent, true);
        }
    }

    /**
     * No flag gates this event. It carries the common parameters plus the pre-seek position,
     * duration, target and seek type, all as passed in.
     */
    public void onSeek(long current, long duration, long seekPosition, int seekType) {
        JSONObject params = buildParams();
        put(params, "current_time", current);
        put(params, "duration", duration);
        put(params, "seek_time", seekPosition);
        put(params, "seek_type", seekType);
        report("video_seek", params);
    }

    public void onDefinitionChanged(String definition) {
        JSONObject params = buildParams();
        put(params, "definition", definition);
        report("video_definition_change", params);
    }

    public void onPanelToggled() {
        report("video_panel_show", buildParams());
    }

    public void onPlaybackSpeedChanged(String speed) {
        JSONObject params = buildParams();
        put(params, "speed", speed);
        report("video_speed_change", params);
    }

    private void reportOver(long duration, int percent, boolean isBreak) {
        // The percent goes to the builder as given, and the duration is passed as an int.
        EventVideoOver event = new EventVideoOver().group_id(groupId).item_id(itemId).enter_from(enterFrom).position(getPosition())
                .duration((int) duration).percent(percent);
        JSONObject params = buildParams();
        put(params, "is_break", isBreak ? 1 : 0);
        event.appendParams(params);
        event.report();
        notifyListener(event.getEventName());
    }

    /**
     * Generic events go straight to EventBuilder.onEventV3 under their own name, and the listener
     * then hears the same name.
     */
    private void report(String eventName, JSONObject params) {
        EventBuilder.onEventV3(eventName, params);
        notifyListener(eventName);
    }

    /**
     * The listener is optional; with none set, events are still reported.
     */
    private void notifyListener(String eventName) {
        if (listener != null) {
            listener.onVideoEvent(eventName);
        }
    }

    private String getPosition() {
        // For example, after enableFeedMode every event says "list"; without that call it says
        // "detail".
        return feedMode ? "list" : "detail";
    }

    private JSONObject buildParams() {
        // A null value, such as an unset refer, leaves its key out, because JSONObject.put removes
        // the mapping for null.
        JSONObject params = new JSONObject();
        put(params, "group_id", groupId);
        put(params, "item_id", itemId);
        put(params, "category_name", refer);
        put(params, "enter_from", enterFrom);
        put(params, "group_source", groupSource);
        put(params, "position", getPosition());
        // An ad video is recognised only by a non-empty adId. A null or empty adId leaves out
        // log_extra, raw_ad_data and host_name even when they are set.
        if (!TextUtils.isEmpty(adId)) {
            put(params, "ad_id", adId);
            put(params, "log_extra", logExtra);
            put(params, "raw_ad_data", rawAdData);
            put(params, "host_name", hostName);
        }
        return params;
    }

    /**
     * Lets callers skip try blocks. A JSONException, such as one for a NaN number, drops only that
     * one key, and the rest of the params still go out.
     */
    private static void put(JSONObject params, String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
