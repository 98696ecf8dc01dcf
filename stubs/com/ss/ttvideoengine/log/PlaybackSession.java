/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Values of one playback, filled by PlaybackStatsCollector and sent as one event.
 */
public class PlaybackSession {
    public long beginTime;
    public long endTime;
    public long prepareStartTime;
    public long prepareEndTime;
    public long playStartTime;
    public long firstFrameTime;
    public long seekStartTime;
    public long seekEndTime;
    public long bufferStartTime;
    public long bufferEndTime;
    public long renderStartTime;
    public long renderEndTime;
    public String sessionKey;
    public String playId;
    public long loadStartTime;
    public long loadEndTime;
    public long videoStatPrimary;
    public long videoStatSecondary;
    public long audioStatPrimary;
    public long audioStatSecondary;
    public int hasAdditionalInfo;
    public String additionalInfo;
    public long apiInfoTime;
    public int hasError;
    public long stopTime;
    public long surfaceReadyTime;
    public long surfaceDrawTime;
    public int errorSubCode;
    public int errorSubType;
    public long idleEndTime;
    public int finalErrorType;
    public int finalErrorCode;
    public int finishCode;
    public String finishMessage;
    public int aborted;
    public int playState;
    public float playbackSpeed;
    public int bufferCount;
    public int bufferDuration;
    public String mediaIdentifier;
    public long audioTime;
    public int bandwidth;
    public int audioLevel;
    public int headerCount;
    public int networkDelay;
    public int networkJitter;
    public int statusCode;
    public int playerStatus;
    public int sourceId;
    public Map playerExtraMap;
    public String playerExtraString;
    public long startLatency;
    public long firstPlayLatency;
    public long loadLatency;
    public int firstErrorCode;
    public int firstErrorType;
    public int firstErrorInternalCode;
    public Map resolutionUrls;
    public int duration;
    public int size;
    public String codec;
    public String videoType;
    public String sv;
    public String pv;
    public String pc;
    public String sdkVersion;
    public int vps;
    public int vds;
    public Long downloadSpeed;
    public String wifiIdentify;
    public String stringOption1;
    public String stringOption3;
    public String stringOption4;
    public String stringOption20;
    public int intOption22;
    public int intOption21;
    public int intOption23;
    public int intOption24;
    public int intOption25;
    public int intOption26;
    public int intOption27;
    public int intOption30;
    public String stringOption31;
    public String stringOption32;
    public int resultCode;
    public String resultMessage;
    public int typeFlag;
    public int cacheType;
    public int engineMode;
    public ArrayList playerHistory;
    public String host;
    public String url;
    public int playIndex;
    public Map hostInfos;
    public int errorCode;
    public String errorDomain;
    public String errorMessage;
    public String errorDetail;
    public int isPreloaded;
    public int errorType;
    public int exitCode;
    public int seekCount;
    public int isCompleted;
    public int rebufferCount;
    public String playMode;
    public int videoWidth;
    public int videoHeight;
    public String deviceId;
    public String userId;
    public int renderType;
    public int audioRenderType;
    public int playerType;
    public int apiVersion;
    public String sourceType;
    public int playCount;
    public String engineSnapshot;
    public int fallbackCount;
    public int secondaryFallbackCount;
    public int ownPlayerErrorCount;
    public long fetchTimeTotal;
    public long downloadTimeTotal;
    public long playTime;
    public int networkErrorCount;
    public int urlSwitchCount;
    public Map extraInfo;
    public Map customParams;
    public Map customParamsB;
    public String customString;
    public String customStringB;
    public String customStringC;
    public String customStringD;
    public String customStringE;
    public Map playbackParams;
    public int decodeMode;
    public int liveState;

    /**
     * Every field that is set (non-zero, non-null) under its own name.
     */
    public JSONObject buildEvent() {
        JSONObject event = new JSONObject();
        for (Field field : PlaybackSession.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value == null || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
                    continue;
                }
                if (value instanceof Map) {
                    value = new JSONObject((Map) value);
                } else if (value instanceof ArrayList) {
                    value = new JSONArray((ArrayList) value);
                }
                event.put(field.getName(), value);
            } catch (Exception e) {
                // a value that cannot be put is left out
            }
        }
        return event;
    }
}
