/*
 * Collects playback statistics through many setter calls and packs them into a PlaybackSession,
 * which is handed to VideoEventManager as one event. Setters write either to fields of this
 * collector, which outlive a session, or to fields of the current session object. Most session
 * timestamp setters keep only the first positive value. beginSession stamps a new session's begin
 * time. endPlayback, finishWithCode, recordErrorAndReset, flushSession and finishAndReset all lead
 * to reportSession, which merges collector state and InfoProvider values into the session and
 * emits it. After that, resetState clears the per-session lists and a fresh PlaybackSession
 * replaces the old one.
 */
package com.ss.ttvideoengine.log;

import android.text.TextUtils;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.error.VideoError;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoStreamInfo;
import com.ss.ttvideoengine.utils.EngineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaybackStatsCollector {
    /**
     * Source of player and environment values that are pulled only at report time. reportSession
     * asks for options by number and casts common info values to String and network info values to
     * Long.
     */
    public interface InfoProvider {
        String getStringOption(int i);

        long getLongOption(int i);

        int getIntOption(int i);

        Map getCommonInfo();

        Map getNetworkInfo();
    }

    /**
     * Kept only when setApiInfo takes the media path; buildResolutionInfo returns early while this
     * is null.
     */
    private VideoModel mediaInfo;

    private PlaybackSession session;
    private InfoProvider infoProvider;

    /**
     * Maps queued by addFetchRetry, emitted as fetchretry0, fetchretry1 and so on in extraInfo,
     * and cleared by resetState after each report.
     */
    private ArrayList fetchRetryInfos;
    /**
     * Holds raw VideoError objects; reportSession converts each one with toMap when it writes the
     * ldns entries.
     */
    private ArrayList localDnsResults;
    /**
     * addErrorInfo adds VideoError objects, while recordPlayerError and recordErrorAndReset add
     * maps; each entry is emitted as an errorN entry.
     */
    private ArrayList errorInfos;
    /**
     * Its size gates the fallback and own-player error counters, which grow only while it holds at
     * most one entry. setPlayerHistory swaps in the caller's list, so a later reset clears that
     * same list object.
     */
    private ArrayList playerHistory;
    /**
     * Keyed by player, cdn, localdns, httpdns and api; a later call for the same key replaces the
     * earlier map.
     */
    private Map hostInfos;

    /**
     * True until setStopTime. It decides whether the closing calls stamp idleEndTime or endTime,
     * and resetState sets it back to true.
     */
    private boolean isIdle;
    private String sourceType;
    /**
     * Copied over the session's own playId at report time; set by setSourceType and cleared by
     * reset.
     */
    private String playId = "";
    private int playIndex = 0;
    private boolean isLocalPlay = false;
    private String currentHost = "";
    private String currentUrl = "";
    /**
     * Summary built by setApiInfo with keys duration, size, codec and vtype, and read by
     * reportSession.
     */
    private Map mediaInfoMap;
    private Map customParams;
    private Map customParamsB;
    private String customString;
    private String customStringB;
    private String customStringC;
    private String customStringD = "";
    private String customStringE = "";
    /**
     * Grows through appendLog, including the provider's string option 2 during reportSession. It
     * is emptied once its text has been copied into extraInfo under log.
     */
    private String logBuffer = "";
    private int seekCount = 0;
    private int errorCode = 0;
    private String errorDomain = "";
    private String errorMessage = "";
    private String errorDetail = "";
    private int isPreloaded = 0;
    private int errorType = 0;
    private int exitCode = 0;
    private int isCompleted = 0;
    private int rebufferCount = 0;
    private String playMode = "";
    private Map playbackParamsMap = null;
    private int typeFlag = 0;
    private int renderType = -1;
    private int audioRenderType = -1;
    private int playerType;
    private String deviceId = "";
    private String userId = "";
    /**
     * When positive, this replaces the model-derived duration in the report.
     */
    private int durationOverride = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int cacheType = 0;
    private int engineMode = 0;

    private long startTime = 0;
    private int playState = -1;
    private int liveState = -1;
    /**
     * The public counters from here on are copied into each reported session and zeroed at the end
     * of reportSession, so each one covers a single session.
     */
    public int secondaryFallbackCount = 0;

    public long playTime = 0;

    public int fallbackCount = 0;

    public int ownPlayerErrorCount = 0;

    public long fetchTimeTotal = 0;

    public long downloadTimeTotal = 0;
    /**
     * Start of the interval timed by startBufferingTimer; zero means no interval is open.
     */
    private long seekStartTime = 0;
    private int resultCode = -1;
    private int urlSwitchCount = 0;
    private int networkErrorCount = 0;
    private int apiVersion = -1;
    private int decodeMode = -1;
    /**
     * Incremented by beginSession and zeroed by setSourceType, so it counts the sessions begun for
     * the current source.
     */
    private int playCount = 0;
    private String resultMessage;


    /**
     * Starts idle. The lists and host map created here are cleared, never reassigned, except
     * playerHistory, which setPlayerHistory can replace.
     */
    public PlaybackStatsCollector(InfoProvider infoProvider) {
        this.infoProvider = infoProvider;
        this.session = new PlaybackSession();
        this.fetchRetryInfos = new ArrayList();
        this.localDnsResults = new ArrayList();
        this.errorInfos = new ArrayList();
        this.playerHistory = new ArrayList();
        this.hostInfos = new HashMap();
        this.isIdle = true;
    }

    /**
     * While still idle with a begun session, finishSession reports using an idle end time.
     * Otherwise endTime is set to now and the session is reported. Example: beginSession followed
     * by flushSession without setStopTime takes the first branch; after setStopTime it takes the
     * second. If beginTime is not positive, the second branch runs but reportSession emits
     * nothing.
     */
    public final void flushSession() {
        if (this.isIdle && this.session.beginTime > 0L) {
            finishSession();
        } else {
            this.session.endTime = System.currentTimeMillis();
            reportSession();
            resetState();
            this.session = new PlaybackSession();
        }
    }

    public final void setResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public final void setSeekCount(int seekCount) {
        this.seekCount = seekCount;
    }

    public final void setPlayerInfo(int playerType, int apiVersion) {
        this.playerType = playerType;
        this.apiVersion = apiVersion;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The code is always overwritten, but a null domain, message or detail keeps the previous
     * text, so passing null never erases an earlier value.
     */
    public final void setErrorInfo(int errorCode, String errorDomain, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        if (errorDomain != null) {
            this.errorDomain = errorDomain;
        }
        if (errorMessage != null) {
            this.errorMessage = errorMessage;
        }
        if (errorDetail != null) {
            this.errorDetail = errorDetail;
        }
    }

    /**
     * Kept as an int flag, 1 or 0, for copying into the session.
     */
    public final void setPreloaded(boolean isPreloaded) {
        if (isPreloaded) {
            this.isPreloaded = 1;
        } else {
            this.isPreloaded = 0;
        }
    }

    public final void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public final void markCompleted() {
        this.isCompleted = 1;
    }

    public final void setCustomParams(Map params) {
        this.customParams = params;
    }

    public final void setCustomString(String customString) {
        this.customString = customString;
    }

    public final void setCustomStringB(String customStringB) {
        this.customStringB = customStringB;
    }

    public final void setCustomStringC(String customStringC) {
        this.customStringC = customStringC;
    }

    public final void setCustomStringD(String customStringD) {
        this.customStringD = customStringD;
    }

    public final void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public final void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The first positive value wins: later calls are ignored until beginSession zeroes the field.
     * If the field stays unset, reportSession falls back to provider long option 7. The timestamp
     * setters that follow keep the same first-value rule.
     */
    public final void setPrepareStartTime(long prepareStartTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.prepareStartTime <= 0) {
            this.session.prepareStartTime = prepareStartTime;
        }
    }

    public final void setPrepareEndTime(long prepareEndTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.prepareEndTime <= 0) {
            this.session.prepareEndTime = prepareEndTime;
        }
    }

    public final void setPlayStartTime(long playStartTime) {
        if (this.session == null) {
            return;
        }

        if (this.session.playStartTime <= 0) {
            this.session.playStartTime = playStartTime;
        }
    }

    public final void setFirstFrameTime(long firstFrameTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.firstFrameTime <= 0) {
            this.session.firstFrameTime = firstFrameTime;
        }
    }

    public final void setSeekStartTime(long seekStartTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.seekStartTime <= 0) {
            this.session.seekStartTime = seekStartTime;
        }
    }

    public final void setSeekEndTime(long seekEndTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.seekEndTime <= 0) {
            this.session.seekEndTime = seekEndTime;
        }
    }

    public final void setBufferStartTime(long bufferStartTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.bufferStartTime <= 0) {
            this.session.bufferStartTime = bufferStartTime;
        }
    }

    /**
     * Unlike bufferStartTime, this value has no provider fallback in reportSession, and
     * beginSession does not zero it explicitly.
     */
    public final void setBufferEndTime(long bufferEndTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.bufferEndTime <= 0) {
            this.session.bufferEndTime = bufferEndTime;
        }
    }

    public final void setRenderStartTime(long renderStartTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.renderStartTime <= 0) {
            this.session.renderStartTime = renderStartTime;
        }
    }

    public final void setRenderEndTime(long renderEndTime) {
        if (this.session == null) {
            return;
        }
        if (this.session.renderEndTime <= 0) {
            this.session.renderEndTime = renderEndTime;
        }
    }

    /**
     * Empty or null keys are ignored, so reportSession can still fill the key from provider string
     * option 5 when none was set.
     */
    public final void setSessionKey(String sessionKey) {
        if (this.session == null) {
            return;
        }
        if (!TextUtils.isEmpty(sessionKey)) {
            this.session.sessionKey = sessionKey;
        }
    }

    public final void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public final void setPlayerHistory(ArrayList playerHistory) {
        this.playerHistory = playerHistory;
    }

    /**
     * Maps type codes 0 to 5 to source labels; any other code leaves the previous label. Type 0
     * also sets isLocalPlay, which stays set until reset. Example: setSourceType(5, id) gives the
     * label vid and zeroes playCount, so the next beginSession makes it 1.
     */
    public final void setSourceType(int type, String id) {
        if (type == 0) {
            this.isLocalPlay = true;
        }
        switch (type) {
            case 0:
                this.sourceType = "local_url";
                break;
            case 1:
                this.sourceType = "dir_url";
                break;
            case 2:
                this.sourceType = "playitem";
                break;
            case 3:
                this.sourceType = "preload";
                break;
            case 4:
                this.sourceType = "feed";
                break;
            case 5:
                this.sourceType = "vid";
                break;
        }
        this.playId = id;
        this.playCount = 0;
    }

    /**
     * Clears the per-session lists, replaces the session without reporting the old one, and stamps
     * beginTime, which reportSession requires to be positive. The timestamps and stats are zeroed
     * so that the first-value setters accept new values. The sessionId stored here is overwritten
     * by the collector's playId at report time.
     */
    public final void beginSession(String sessionId) {
        resetState();
        this.session = new PlaybackSession();

        this.session.playId = sessionId;
        this.session.beginTime = System.currentTimeMillis();

        this.session.loadStartTime = 0L;
        this.session.loadEndTime = 0L;
        this.session.prepareStartTime = 0L;
        this.session.prepareEndTime = 0L;
        this.session.playStartTime = 0L;
        this.session.firstFrameTime = 0L;
        this.session.seekEndTime = 0L;
        this.session.seekStartTime = 0L;
        this.session.bufferStartTime = 0L;
        this.session.videoStatPrimary = 0L;
        this.session.videoStatSecondary = 0L;
        this.session.audioStatPrimary = 0L;
        this.session.audioStatSecondary = 0L;
        this.playCount++;
    }

    public final void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * The flag is set even for empty info, while the text is replaced only by a non-empty value.
     */
    public final void setAdditionalInfo(String info) {
        if (this.session != null) {
            this.session.hasAdditionalInfo = 1;
            if (!TextUtils.isEmpty(info)) {
                this.session.additionalInfo = info;
            }
        }
    }

    /**
     * toMap is called on info directly, so info must be non-null. The api version is added to the
     * map before it is queued.
     */
    public final void addFetchRetry(VideoError info, int apiVersion) {
        Map infoMap = info.toMap();
        infoMap.put("apiver", apiVersion);
        this.fetchRetryInfos.add(infoMap);
    }

    /**
     * Keeps one player host entry with the given name stored under url; a null name becomes an
     * empty string and a null info is ignored.
     */
    public final void addPlayerHost(VideoError info, String playerName) {
        if (info != null) {
            Map infoMap = info.toMap();
            if (playerName == null) {
                playerName = "";
            }
            infoMap.put("url", playerName);
            this.hostInfos.put("player", infoMap);
        }
    }

    /**
     * Same pattern as addPlayerHost, stored under cdn and replacing any earlier cdn entry.
     */
    public final void addCdnHost(VideoError info, String cdnUrl) {
        if (info != null) {
            Map infoMap = info.toMap();
            if (cdnUrl == null) {
                cdnUrl = "";
            }
            infoMap.put("url", cdnUrl);
            this.hostInfos.put("cdn", infoMap);
        }
    }

    public final void addLocalDnsInfo(VideoError info) {
        if (info != null) {
            this.hostInfos.put("localdns", info.toMap());
        }
    }

    public final void addHttpDnsInfo(VideoError info) {
        if (info != null) {
            this.hostInfos.put("httpdns", info.toMap());
        }
    }

    /**
     * Stored unconverted; reportSession calls toMap on each entry when building the ldns entries.
     */
    public final void addLocalDnsResult(VideoError info) {
        this.localDnsResults.add(info);
    }

    /**
     * A non-null apiInfo takes precedence, and the media model is then ignored. Otherwise the
     * model is summarized into a duration, per-quality size and codec maps, and the video type.
     * The quality labels come from Resolution.toString with the model's int value 7. The model is
     * kept for reportSession and buildResolutionInfo.
     */
    public final void setApiInfo(VideoModel mediaInfo, VideoError apiInfo) {
        if (apiInfo != null) {
            this.hostInfos.put("api", apiInfo.toMap());
        } else if (mediaInfo != null) {
            if (mediaInfo != null) {
                Map sizeMap = new HashMap();
                Map codecMap = new HashMap();
                if (mediaInfo.getStreamInfo() != null) {
                    List stream = mediaInfo.getStreamInfo().getStreams();
                    if (stream != null && stream.size() > 0) {
                        // Streams that yield the same quality label overwrite each other's size
                        // and codec, so the last stream wins.
                        for (Object entry : stream) {
                            int qualityEnum = mediaInfo.getIntValue(7);
                            String quality = ((VideoStreamInfo) entry).getResolution().toString(qualityEnum);
                            sizeMap.put(quality, ((VideoStreamInfo) entry).getSize());
                            codecMap.put(quality, ((VideoStreamInfo) entry).getStringValue(8));
                        }
                    }
                }
                Map result = new HashMap();
                result.put("duration", mediaInfo.getIntValue(3));
                result.put("size", sizeMap);
                result.put("codec", codecMap);
                result.put("vtype", mediaInfo.getVideoType());
                this.mediaInfoMap = result;
                this.mediaInfo = mediaInfo;
            }
            // Stamped only on the media path, not when apiInfo is given.
            this.session.apiInfoTime = System.currentTimeMillis();
        }
    }

    public final void setDurationOverride(int duration) {
        this.durationOverride = duration;
    }

    public final void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public final void setEngineMode(int engineMode) {
        this.engineMode = engineMode;
    }

    /**
     * Records the current time on the first call of a session; beginSession zeroes it for the next
     * session.
     */
    public final void setLoadStartTime() {
        if (this.session.loadStartTime <= 0) {
            this.session.loadStartTime = System.currentTimeMillis();
        }
    }

    public final void setLoadEndTime() {
        if (this.session.loadEndTime <= 0) {
            this.session.loadEndTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the session as having an error and keeps the raw VideoError for the errorN extra
     * entries.
     */
    public final void addErrorInfo(VideoError error) {
        this.session.hasError = 1;
        this.errorInfos.add(error);
    }

    /**
     * Leaving idle here makes the next closing call stamp endTime instead of idleEndTime; the stop
     * time itself keeps its first value.
     */
    public final void setStopTime() {
        this.isIdle = false;
        if (this.session.stopTime <= 0) {
            this.session.stopTime = System.currentTimeMillis();
        }
    }

    public final void setCurrentUrl(String url, String host) {
        this.currentHost = host;
        this.currentUrl = url;
    }

    /**
     * endTime is refreshed on every call, but a switch is counted only when the url text differs.
     * Example: with current url a, switchUrl(b) makes the count 1, and a second switchUrl(b)
     * leaves it at 1 while still updating the host.
     */
    public final void switchUrl(String newUrl, String newHost) {
        this.session.endTime = System.currentTimeMillis();
        if (!TextUtils.equals(newUrl, this.currentUrl)) {
            this.urlSwitchCount++;
        }
        this.currentHost = newHost;
        this.currentUrl = newUrl;
    }

    public final void countNetworkError(boolean isError) {
        if (isError) {
            this.networkErrorCount++;
        }
    }

    /**
     * Counts only while the player history has at most one entry. Type 0 goes to fallbackCount,
     * type 1 to secondaryFallbackCount, and other types are ignored.
     */
    public final void countError(int errorType) {
        if (this.playerHistory.size() <= 1) {
            switch (errorType) {
                case 0:
                    this.fallbackCount++;
                    break;
                case 1:
                    this.secondaryFallbackCount++;
                    break;
            }
        }

    }

    public final void setSurfaceReadyTime() {
        if (this.session == null) {
            return;
        }
        if (this.session.surfaceReadyTime <= 0) {
            this.session.surfaceReadyTime = System.currentTimeMillis();
        }
    }

    public final void setSurfaceDrawTime() {
        if (this.session == null) {
            return;
        }
        if (this.session.surfaceDrawTime <= 0) {
            this.session.surfaceDrawTime = System.currentTimeMillis();
        }
    }

    /**
     * Opens an interval that stopBufferingTimer adds to playTime; calling this again before
     * stopping restarts the interval from now.
     */
    public final void startBufferingTimer() {
        if (this.session == null) {
            return;
        }
        this.seekStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the elapsed milliseconds only when an interval is open and the clock has not gone
     * backwards, then closes the interval so a second stop adds nothing. Example: a start at 1000
     * and a stop at 1600 add 600 to playTime.
     */
    public final void stopBufferingTimer() {
        if (this.session == null) {
            return;
        }
        long seekEndTime = System.currentTimeMillis();
        if (this.seekStartTime > 0 && seekEndTime >= this.seekStartTime) {
            this.playTime += seekEndTime - this.seekStartTime;
            this.seekStartTime = 0;
        }
    }

    /**
     * Zero or negative costs are ignored. The total covers one session, because reportSession
     * zeroes it.
     */
    public final void addFetchCost(long fetchCost) {
        if (this.session == null) {
            return;
        }
        if (fetchCost > 0) {
            this.fetchTimeTotal += fetchCost;
        }
    }

    public final void addDownloadCost(long downloadCost) {
        if (this.session == null) {
            return;
        }
        if (downloadCost > 0) {
            this.downloadTimeTotal += downloadCost;
        }
    }

    public final void setErrorSubCode(int errorSubCode) {
        if (this.session == null) {
            return;
        }
        this.session.errorSubCode = errorSubCode;
    }

    public final void setErrorSubType(int errorSubType) {
        if (this.session == null) {
            return;
        }
        this.session.errorSubType = errorSubType;
    }

    /**
     * Errors from the two player domains are counted only while the player history has at most one
     * entry. The error map is tagged with strategy and api version before it is queued, and is
     * recorded as the session's first error if none is set yet. error and its domain must be
     * non-null.
     */
    public final void recordPlayerError(VideoError error, int playerType, int apiVersion) {
        if ((error.domain.equals("kTTVideoErrorDomainVideoOwnPlayer") || error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")) && this.playerHistory.size() <= 1) {
            this.ownPlayerErrorCount++;
        }
        Map errorMap = error.toMap();
        errorMap.put("strategy", playerType);
        errorMap.put("apiver", apiVersion);
        this.errorInfos.add(errorMap);
        recordErrorOnce(error);
    }

    /**
     * Ends the session on an error. The map is queued with strategy 0. The end time goes to
     * idleEndTime while idle, or to endTime after setStopTime, and the own-player count grows only
     * in the non-idle case. The final error fields are set before reportSession so they reach the
     * event, and they also let buildResolutionInfo run.
     */
    public final void recordErrorAndReset(VideoError error, int apiVersion) {
        Map errorMap = error.toMap();
        errorMap.put("strategy", 0);
        errorMap.put("apiver", apiVersion);
        this.errorInfos.add(errorMap);
        if (this.isIdle) {
            this.session.idleEndTime = System.currentTimeMillis();
        } else {
            if ((error.domain.equals("kTTVideoErrorDomainVideoOwnPlayer") || error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")) && this.playerHistory.size() <= 1) {
                this.ownPlayerErrorCount++;
            }
            this.session.endTime = System.currentTimeMillis();
        }
        this.session.finalErrorType = error.getType();
        this.session.finalErrorCode = error.code;
        recordErrorOnce(error);
        reportSession();
        resetState();
        this.session = new PlaybackSession();
    }

    /**
     * Stores the finish code and message on the session, then closes it through endPlayback, which
     * reports it.
     */
    public final void finishWithCode(int code, String message) {
        if (this.session == null) {
            return;
        }
        this.session.finishCode = code;
        this.session.finishMessage = message;
        endPlayback();
    }

    /**
     * Normal close: isIdle picks which end time is stamped, then the session is reported, the
     * lists are cleared and a new session object takes over.
     */
    public final void endPlayback() {
        if (this.isIdle) {
            this.session.idleEndTime = System.currentTimeMillis();
        } else {
            this.session.endTime = System.currentTimeMillis();
        }
        reportSession();
        resetState();
        this.session = new PlaybackSession();
    }

    public final void markAborted() {
        if (this.session == null) {
            return;
        }
        this.session.aborted = 1;
    }

    public final void setPlayState(int state) {
        if (this.session == null) {
            return;
        }
        this.session.playState = state;
    }

    public final void setPlaybackSpeed(float speed) {
        if (this.session == null) {
            return;
        }
        this.session.playbackSpeed = speed;
    }

    public final void setBufferCount(int bufferCount) {
        if (this.session == null) {
            return;
        }
        this.session.bufferCount = bufferCount;
    }

    public final void setBufferDuration(int bufferDuration) {
        if (this.session == null) {
            return;
        }
        this.session.bufferDuration = bufferDuration;
    }

    public final void setMediaIdentifier(String mediaIdentifier) {
        if (this.session == null) {
            return;
        }
        this.session.mediaIdentifier = mediaIdentifier;
    }

    public final void setAudioTime(long audioTime) {
        if (this.session == null) {
            return;
        }
        this.session.audioTime = audioTime;
    }

    public final void setBandwidth(int bandwidth) {
        if (this.session == null) {
            return;
        }
        this.session.bandwidth = bandwidth;
    }

    public final void setAudioLevel(int audioLevel) {
        if (this.session == null) {
            return;
        }
        this.session.audioLevel = audioLevel;
    }

    /**
     * which 0 or 1 selects the slot, and any other selector is ignored. Each slot keeps its first
     * positive value; reportSession fills an unset primary slot from provider long option 17 and
     * an unset secondary slot from option 16.
     */
    public final void setVideoStat(int which, long value) {
        if (this.session == null) {
            return;
        }
        switch (which) {
            case 0:
                if (this.session.videoStatPrimary <= 0) {
                    this.session.videoStatPrimary = value;
                    break;
                }
                break;
            case 1:
                if (this.session.videoStatSecondary <= 0) {
                    this.session.videoStatSecondary = value;
                    break;
                }
                break;
        }
    }

    public final void setHeaderCount(int headerCount) {
        if (this.session == null) {
            return;
        }
        this.session.headerCount = headerCount;
    }

    /**
     * Same slot rule as setVideoStat; the report-time fallbacks are provider long options 19 and
     * 18.
     */
    public final void setAudioStat(int which, long value) {
        if (this.session == null) {
            return;
        }
        switch (which) {
            case 0:
                if (this.session.audioStatPrimary <= 0) {
                    this.session.audioStatPrimary = value;
                    break;
                }
                break;
            case 1:
                if (this.session.audioStatSecondary <= 0) {
                    this.session.audioStatSecondary = value;
                    break;
                }
                break;
        }
    }

    public final void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public final void setPlaybackState(int playbackState) {
        this.playState = playbackState;
    }

    public final void setNetworkDelay(long delay) {
        if (this.session == null) {
            return;
        }
        this.session.networkDelay = (int) delay;
    }

    public final void setNetworkJitter(long jitter) {
        if (this.session == null) {
            return;
        }
        this.session.networkJitter = (int) jitter;
    }

    /**
     * Builds a new map from the audio fallback mode, pitch and speed on each call. The map is
     * collector state, cleared by reset but not by resetState.
     */
    public final void setPlaybackParams(PlaybackParams params) {
        if (this.session == null) {
            return;
        }
        this.playbackParamsMap = new HashMap();
        this.playbackParamsMap.put("AFMode", params.getAudioFallbackMode());
        this.playbackParamsMap.put("pitch", params.getPitch());
        this.playbackParamsMap.put("speed", params.getSpeed());
    }

    public final void setAudioRenderType(int audioRenderType) {
        this.audioRenderType = audioRenderType;
    }

    public final void setVideoRenderType(int videoRenderType) {
        this.renderType = videoRenderType;
    }

    /**
     * A null id is ignored, so the previous id stays.
     */
    public final void setDeviceId(String deviceId) {
        if (deviceId != null) {
            this.deviceId = deviceId;
        }
    }

    public final void setUserId(String userId) {
        if (userId != null) {
            this.userId = userId;
        }
    }

    public final void setCustomStringE(String customStringE) {
        this.customStringE = customStringE;
    }

    public final void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    public final void finishAndReset() {
        finishSession();
    }

    /**
     * Concatenates without a separator; null or empty input is skipped.
     */
    public final void appendLog(String log) {
        if (!TextUtils.isEmpty(log)) {
            this.logBuffer += log;
        }
    }

    public final void countRebuffer() {
        this.rebufferCount++;
    }

    public final void setStatusCode(int statusCode) {
        this.session.statusCode = statusCode;
    }

    public final void setPlayerStatus(int playerStatus) {
        this.session.playerStatus = playerStatus;
    }

    /**
     * Clears source, error, custom and counter state that resetState leaves alone, including
     * playId and playerHistory. It does not touch rebufferCount, currentUrl, the device and user
     * ids, player info or customStringE.
     */
    public final void reset() {
        this.playId = "";
        this.playIndex = 0;
        this.isLocalPlay = false;
        this.isIdle = true;
        this.fetchRetryInfos.clear();
        this.localDnsResults.clear();
        this.errorInfos.clear();
        this.playerHistory.clear();
        this.currentHost = "";
        this.mediaInfoMap = null;
        this.hostInfos.clear();
        this.customParams = null;
        this.customParamsB = null;
        this.customString = null;
        this.customStringB = null;
        this.customStringC = null;
        this.customStringD = null;
        this.logBuffer = "";
        this.seekCount = 0;
        this.errorCode = 0;
        this.errorDomain = "";
        this.errorMessage = "";
        this.errorDetail = "";
        this.errorType = 0;
        this.exitCode = 0;
        this.isCompleted = 0;
        this.playMode = "";
        this.playbackParamsMap = null;
        this.durationOverride = 0;
        this.typeFlag = 0;
        this.sourceType = null;
        this.fallbackCount = 0;
        this.secondaryFallbackCount = 0;
        this.ownPlayerErrorCount = 0;
        this.fetchTimeTotal = 0;
        this.downloadTimeTotal = 0;
        this.playTime = 0;
        this.networkErrorCount = 0;
        this.urlSwitchCount = 0;
    }

    public final void setSourceId(int type) {
        if (this.session != null) {
            this.session.sourceId = type;
        }
    }

    public final void setPlayerExtraMap(Map extraMap) {
        if (this.session != null) {
            this.session.playerExtraMap = extraMap;
        }
    }

    public final void setPlayerExtraString(String extraString) {
        if (this.session != null) {
            this.session.playerExtraString = extraString;
        }
    }

    /**
     * The first positive value per session wins, like the timestamp setters.
     */
    public final void setStartLatency(long startLatency) {
        if (this.session != null && this.session.startLatency <= 0) {
            this.session.startLatency = startLatency;
        }
    }

    public final void setFirstPlayLatency(long firstPlayLatency) {
        if (this.session != null && this.session.firstPlayLatency <= 0) {
            this.session.firstPlayLatency = firstPlayLatency;
        }
    }

    public final void setLoadLatency(long loadLatency) {
        if (this.session != null && this.session.loadLatency <= 0) {
            this.session.loadLatency = loadLatency;
        }
    }

    // Only the first error of a session is kept; Integer.MIN_VALUE marks "not set yet".
    private void recordErrorOnce(VideoError error) {
        // All three fields must still be unset; a partly set record is left unchanged.
        if (this.session != null && this.session.firstErrorCode == Integer.MIN_VALUE && this.session.firstErrorType == Integer.MIN_VALUE && this.session.firstErrorInternalCode == Integer.MIN_VALUE) {
            this.session.firstErrorType = error.getType();
            this.session.firstErrorCode = error.code;
            this.session.firstErrorInternalCode = error.internalCode;
        }
    }

    /**
     * Clears only the per-session lists and returns to idle. Counters are zeroed by reportSession
     * and other values by reset; each caller replaces the session right after this.
     */
    private void resetState() {
        this.isIdle = true;
        this.fetchRetryInfos.clear();
        this.localDnsResults.clear();
        this.errorInfos.clear();
        this.hostInfos.clear();
    }

    /**
     * Keeps an idleEndTime that was already set and stamps it now only when it is missing, so an
     * earlier recorded end is not moved.
     */
    private void finishSession() {
        if (this.session.idleEndTime > 0) {
            reportSession();
        } else {
            this.session.idleEndTime = System.currentTimeMillis();
            reportSession();
        }
        resetState();
        this.session = new PlaybackSession();
    }

    /**
     * Runs only for sessions that have a final error and a media model. It maps each resolution's
     * label to that resolution's urls and stores the result under url. Example: two resolutions
     * with distinct labels give an inner map with two entries.
     */
    private void buildResolutionInfo() {
        if (this.mediaInfo == null) {
            return;
        }
        if (this.session.finalErrorType == Integer.MIN_VALUE) {
            return;
        }

        Resolution[] resolutions = this.mediaInfo.getResolutions();
        if (resolutions == null) {
            return;
        }

        int qualityType = this.mediaInfo.getIntValue(7);
        Map avMap = new HashMap();
        for (Resolution resolution : resolutions) {
            avMap.put(resolution.toString(qualityType), this.mediaInfo.getUrls(resolution));
        }
        Map urlMap = new HashMap();
        urlMap.put("url", avMap);
        this.session.resolutionUrls = urlMap;
    }

    /**
     * Copies the collector state and provider values into the current session and emits it, doing
     * nothing unless beginTime is positive. Values set on the session earlier win over the
     * provider's, because each fallback runs only while the field is not positive. The counters
     * are zeroed only after the event is built.
     */
    private void reportSession() {
        if (this.session == null) {
            return;
        }
        if (this.session.beginTime <= 0) {
            return;
        }
        if (this.mediaInfoMap != null) {
            // The model duration is multiplied by 1000, and a positive durationOverride later
            // replaces it unchanged. Example: duration 12 gives 12000, unless durationOverride is
            // 9000.
            int duration = ((Integer) this.mediaInfoMap.get("duration")).intValue();
            this.session.duration = duration * 1000;

            // Size and codec are looked up by currentUrl in the maps built by setApiInfo; a
            // missing size gives -1 and a missing codec an empty string.
            Object obj = ((Map) this.mediaInfoMap.get("size")).get(this.currentUrl);
            int size = obj != null ? (int) ((Long) obj).longValue() : -1;
            this.session.size = size;

            String codec = "";
            Map codecMap = (Map) this.mediaInfoMap.get("codec");
            if (codecMap.get(this.currentUrl) != null) {
                codec = (String) codecMap.get(this.currentUrl);
            }
            this.session.codec = codec;

            String vtype = (String) this.mediaInfoMap.get("vtype");
            this.session.videoType = vtype;
        }

        if (this.infoProvider != null) {
            Map commomInfo = this.infoProvider.getCommonInfo();
            if (commomInfo != null) {
                this.session.sv = (String) commomInfo.get("sv");
                this.session.pv = (String) commomInfo.get("pv");
                this.session.pc = (String) commomInfo.get("pc");
                this.session.sdkVersion = (String) commomInfo.get("sdk_version");
            }

            Map nwInfo = this.infoProvider.getNetworkInfo();
            if (nwInfo != null) {
                // The network map must hold Long values under vps, vds and download_speed; vps and
                // vds are narrowed to int.
                this.session.vps = ((Long) nwInfo.get("vps")).intValue();
                this.session.vds = ((Long) nwInfo.get("vds")).intValue();
                this.session.downloadSpeed = (Long) nwInfo.get("download_speed");

                String wifiIdentify = (String) nwInfo.get("wifi_identify");
                if (!TextUtils.isEmpty(wifiIdentify)) {
                    this.session.wifiIdentify = wifiIdentify;
                }
            }
            // The provider's string option 0 replaces whatever codec the media map gave.
            this.session.codec = this.infoProvider.getStringOption(0);
            this.session.stringOption1 = this.infoProvider.getStringOption(1);
            // Provider string option 2 is appended to the log buffer rather than stored, so it
            // ends up in the log extra entry built below.
            appendLog(this.infoProvider.getStringOption(2));
            this.session.stringOption3 = this.infoProvider.getStringOption(3);
            this.session.stringOption4 = this.infoProvider.getStringOption(4);
            // Read only while the session has no value, so a value set earlier in this session is
            // kept.
            if (TextUtils.isEmpty(this.session.stringOption20)) {
                this.session.stringOption20 = this.infoProvider.getStringOption(20);
            }
            this.session.intOption22 = this.infoProvider.getIntOption(22);
            this.session.intOption21 = this.infoProvider.getIntOption(21);
            this.session.intOption23 = this.infoProvider.getIntOption(23);
            this.session.intOption24 = this.infoProvider.getIntOption(24);
            this.session.intOption25 = this.infoProvider.getIntOption(25);
            // A key from setSessionKey wins; otherwise provider string option 5 is used, with null
            // turned into an empty string.
            if (this.session.sessionKey == null) {
                String sessionKey = this.infoProvider.getStringOption(5);
                if (sessionKey == null) {
                    sessionKey = "";
                }
                this.session.sessionKey = sessionKey;
            }

            // Each fallback below runs only for a field that is still not positive, so timestamps
            // passed to the setters are never overwritten.
            if (this.session.prepareStartTime <= 0) {
                this.session.prepareStartTime = this.infoProvider.getLongOption(7);
            }

            if (this.session.prepareEndTime <= 0) {
                this.session.prepareEndTime = this.infoProvider.getLongOption(10);
            }

            if (this.session.playStartTime <= 0) {
                this.session.playStartTime = this.infoProvider.getLongOption(11);
            }

            if (this.session.firstFrameTime <= 0) {
                this.session.firstFrameTime = this.infoProvider.getLongOption(12);
            }

            if (this.session.seekEndTime <= 0) {
                this.session.seekEndTime = this.infoProvider.getLongOption(13);
            }

            if (this.session.seekStartTime <= 0) {
                this.session.seekStartTime = this.infoProvider.getLongOption(14);
            }

            if (this.session.bufferStartTime <= 0) {
                this.session.bufferStartTime = this.infoProvider.getLongOption(15);
            }

            if (this.session.videoStatPrimary <= 0) {
                this.session.videoStatPrimary = this.infoProvider.getLongOption(17);
            }

            if (this.session.videoStatSecondary <= 0) {
                this.session.videoStatSecondary = this.infoProvider.getLongOption(16);
            }

            if (this.session.audioStatPrimary <= 0) {
                this.session.audioStatPrimary = this.infoProvider.getLongOption(19);
            }

            if (this.session.audioStatSecondary <= 0) {
                this.session.audioStatSecondary = this.infoProvider.getLongOption(18);
            }
            this.session.intOption26 = this.infoProvider.getIntOption(26);
            this.session.intOption27 = this.infoProvider.getIntOption(27);
            this.session.intOption30 = this.infoProvider.getIntOption(30);
            this.session.stringOption31 = this.infoProvider.getStringOption(31);
            this.session.stringOption32 = this.infoProvider.getStringOption(32);
        }

        // Applied after the model duration, so a positive override always wins.
        if (this.durationOverride > 0) {
            this.session.duration = this.durationOverride;
        }
        this.session.resultCode = this.resultCode;
        this.session.resultMessage = this.resultMessage;
        this.session.typeFlag = this.typeFlag;
        this.session.cacheType = this.cacheType;
        this.session.engineMode = this.engineMode;

        this.session.playId = this.playId;
        this.session.playerHistory = this.playerHistory;
        this.session.host = this.currentHost;
        this.session.url = this.currentUrl;
        this.session.playIndex = this.playIndex;
        this.session.hostInfos = this.hostInfos;
        this.session.errorCode = this.errorCode;
        this.session.errorDomain = this.errorDomain;
        this.session.errorMessage = this.errorMessage;
        this.session.errorDetail = this.errorDetail;

        this.session.isPreloaded = this.isPreloaded;
        this.session.errorType = this.errorType;
        this.session.exitCode = this.exitCode;
        this.session.seekCount = this.seekCount;
        this.session.isCompleted = this.isCompleted;
        this.session.rebufferCount = this.rebufferCount;
        // An empty or null play mode is reported as default.
        if (TextUtils.isEmpty(this.playMode)) {
            this.session.playMode = "default";
        } else {
            this.session.playMode = this.playMode;
        }

        this.session.videoWidth = this.videoWidth;
        this.session.videoHeight = this.videoHeight;

        this.session.deviceId = this.deviceId;
        this.session.userId = this.userId;
        this.session.renderType = this.renderType;
        this.session.audioRenderType = this.audioRenderType;
        this.session.playerType = this.playerType;
        this.session.apiVersion = this.apiVersion;
        this.session.sourceType = this.sourceType;
        this.session.playCount = this.playCount;


        this.session.engineSnapshot = EngineInfo.getSnapshot();
        this.session.fallbackCount = this.fallbackCount;
        this.session.secondaryFallbackCount = this.secondaryFallbackCount;
        this.session.ownPlayerErrorCount = this.ownPlayerErrorCount;
        this.session.fetchTimeTotal = this.fetchTimeTotal;
        this.session.downloadTimeTotal = this.downloadTimeTotal;
        this.session.playTime = this.playTime;
        this.session.networkErrorCount = this.networkErrorCount;
        this.session.urlSwitchCount = this.urlSwitchCount;

        int i;
        // Entries are numbered by list position. Example: two fetch retries and one error give the
        // keys fetchretry0, fetchretry1 and error0.
        Map extraMap = new HashMap();
        for (i = 0; i < this.fetchRetryInfos.size(); i++) {
            extraMap.put(String.format("fetchretry%d", new Object[]{Integer.valueOf(i)}), this.fetchRetryInfos.get(i));
        }
        for (i = 0; i < this.localDnsResults.size(); i++) {
            extraMap.put(String.format("ldns%d", new Object[]{Integer.valueOf(i)}), ((VideoError) this.localDnsResults.get(i)).toMap());
        }
        for (i = 0; i < this.errorInfos.size(); i++) {
            extraMap.put(String.format("error%d", new Object[]{Integer.valueOf(i)}), this.errorInfos.get(i));
        }

        if (!TextUtils.isEmpty(this.logBuffer)) {
            extraMap.put("log", this.logBuffer);
        }
        // Cleared after every report, so the next session's log starts empty.
        this.logBuffer = "";
        this.session.extraInfo = extraMap;

        // Custom values are copied only when they are set, so a null leaves the new session's
        // field as it was.
        if (this.customParams != null) {
            this.session.customParams = this.customParams;
        }
        if (this.customParamsB != null) {
            this.session.customParamsB = this.customParamsB;
        }
        if (this.customString != null) {
            this.session.customString = this.customString;
        }
        if (this.customStringB != null) {
            this.session.customStringB = this.customStringB;
        }
        if (this.customStringC != null) {
            this.session.customStringC = this.customStringC;
        }
        if (this.customStringD != null) {
            this.session.customStringD = this.customStringD;
        }
        if (this.customStringE != null) {
            this.session.customStringE = this.customStringE;
        }
        if (this.playbackParamsMap != null) {
            this.session.playbackParams = this.playbackParamsMap;
        }

        this.session.decodeMode = this.decodeMode;
        this.session.liveState = this.liveState;
        // Must run after finalErrorType is in place and before the event is built, so the
        // resolution urls are included.
        buildResolutionInfo();
        // buildEvent turns the filled session into the event handed to the shared
        // VideoEventManager instance.
        VideoEventManager.instance.addEvent(this.session.buildEvent());

        // Per-session counters are zeroed after emitting, while the lists are cleared by
        // resetState, which every caller runs next.
        this.secondaryFallbackCount = 0;
        this.fallbackCount = 0;
        this.ownPlayerErrorCount = 0;
        this.fetchTimeTotal = 0;
        this.downloadTimeTotal = 0;
        this.playTime = 0;
        this.rebufferCount = 0;
        this.urlSwitchCount = 0;
        this.networkErrorCount = 0;
    }
}
