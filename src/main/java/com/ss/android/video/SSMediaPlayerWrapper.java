/*
 * Wraps one media player, either the ijk native player or the platform player, behind a state
 * machine. Most player work runs on a private HandlerThread: public methods either post op
 * messages or hand action objects to execAction, and handleMsg checks mCurrentState against the
 * states each op allows before calling the player and updating the state. Results, exception codes
 * and state errors go back as messages to the caller's callback handler. Player listener callbacks
 * also update the state, chain prepared into start or a pending pause, and forward events to that
 * handler. While a release is in flight, actions are queued and run later by execPendingActions.
 * Static counters shared by every instance choose the player type and gate IP-based URLs, and a
 * static log list collects ijk log lines and TCP read-byte samples until getLogList drains it.
 */
package com.ss.android.video;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.article.share.utils.ShareUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.basicapi.application.MainProcessApp;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The class is its own WeakHandler target, so handleMsg runs on the op thread, and it is also the
 * listener for every player event.
 */
public class SSMediaPlayerWrapper implements WeakHandler.IHandler, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * What codes of messages sent to the callback handler; the OP_REQUEST_DURATION and
     * OP_REQUEST_CUR_POSITION codes are also reused as callback codes when their results are
     * delivered.
     */
    public static final int CALLBACK_ON_BUFFERING_UPDATE = 301;
    public static final int CALLBACK_ON_COMPLETE = 302;
    public static final int CALLBACK_ON_ERROR = 303;
    public static final int CALLBACK_ON_INFO = 304;
    public static final int CALLBACK_ON_MP_EXCEPTION = 310;
    public static final int CALLBACK_ON_PREPARE = 305;
    public static final int CALLBACK_ON_RELEASED = 309;
    public static final int CALLBACK_ON_SEEK_COMPLETE = 306;
    public static final int CALLBACK_ON_START = 307;
    public static final int CALLBACK_ON_STATE_ERROR = 308;
    /**
     * Property keys passed to IjkMediaPlayer.setPropertyLong by setQuietPlay to mute or unmute the
     * audio stream.
     */
    public static final int IJK_CLOSE_AUDIO_STREAM = 20201;
    public static final int IJK_OPEN_AUDIO_STREAM = 20202;
    /**
     * What codes of messages handled on the op thread by handleMsg.
     */
    private static final int OP_GET_READ_BYTES = 201;
    private static final int OP_PAUSE = 101;
    private static final int OP_PREPARE_ASYNC = 104;
    private static final int OP_RELEASE = 103;
    public static final int OP_REQUEST_CUR_POSITION = 109;
    public static final int OP_REQUEST_DURATION = 108;
    private static final int OP_RESET = 102;
    private static final int OP_SEEKTO = 106;
    private static final int OP_SET_DATASOURCE = 107;
    private static final int OP_SET_DISPLAY = 110;
    private static final int OP_SET_SURFACE = 111;
    private static final int OP_START = 100;
    private static final int OP_STOP = 105;
    /**
     * Values of mCurrentState; handleMsg compares against these to decide whether an op is legal.
     */
    private static final int STAT_END = 203;
    private static final int STAT_ERROR = 200;
    private static final int STAT_IDLE = 201;
    public static final int STAT_INITIALIZED = 202;
    public static final int STAT_PAUSED = 207;
    public static final int STAT_PLAYBACK_COMPLETE = 209;
    public static final int STAT_PREPARED = 205;
    public static final int STAT_STARTED = 206;
    public static final int STAT_STOPPED = 208;
    private static final String TAG = "SSMediaPlayeWrapper";
    public static final int TYPE_PLAYER_ANDROID = 0;
    public static final int TYPE_PLAYER_IJK = 1;
    /**
     * Static and rewritten by every constructor, so it reflects the most recently created wrapper,
     * not necessarily this instance's player.
     */
    public static int mediaPlayerType = 0;
    private static boolean mIsVolumeChanged = false;
    /**
     * Counts ijk player errors across all instances; at 3 or more, new wrappers use the platform
     * player. It resets to 0 on prepare or completion with the ijk player.
     */
    public static int newPlayerFailTime = 0;
    /**
     * Counts player errors across all instances; the IP-based URL path and preresolving are
     * skipped once it reaches 3, and a completion resets it to 0.
     */
    private static int mHttpDNSIpError = 0;
    private static Object mLogLock = new Object();
    /**
     * Shared by all instances and guarded by mLogLock for adds and drains.
     */
    public static final List<String> mLogList = new ArrayList();
    private Handler mCallbackHandler;
    /**
     * Written from the op thread and from listener callbacks, and read by the public is* queries.
     */
    int mCurrentState = STAT_IDLE;
    private boolean mExecutingActions;
    /**
     * Start position saved by start(true, ...) and applied once in the OP_START handler; -1 or 0
     * means no seek.
     */
    private long mFirstSeekToPosition = -1;
    /**
     * Set by pause before OP_PAUSE runs, so isPlaying and isPaused report the pause at once and
     * onPrepared pauses instead of starting.
     */
    boolean hasPendingPauseCommand;
    /**
     * True from release until the OP_RELEASE handler finishes; while set, execAction queues
     * instead of running.
     */
    private boolean mIsReleasing;
    /**
     * TCP byte total at the previous sample, so each sample records only the bytes read since
     * then.
     */
    private long mLastReadBytes = 0;
    /**
     * Volume to restore in resetVolume, recorded by setVolume when needReset is true and the
     * volume actually changes.
     */
    private int mLastVolume;
    private boolean mLogStateError = false;
    private boolean mLooping = false;
    IMediaPlayer mMediaPlayer = null;
    /**
     * Bound to this instance's HandlerThread looper; all OP_* messages are handled there.
     */
    Handler mOpHandler;
    /**
     * Actions deferred during a release; created lazily by enqueueAction.
     */
    private ArrayList<Runnable> mPendingActions;
    /**
     * Guards readBytesBuilder and mLastReadBytes, which are touched from the op thread and from
     * release or completion callers.
     */
    private Object readBytesLock = new Object();
    private StringBuilder readBytesBuilder = null;

    public SSMediaPlayerWrapper(Handler callbackHandler) {
        this(callbackHandler, false);
    }

    /**
     * Decides the player type and then creates the player. The ijk player is chosen only when
     * fewer than 3 ijk failures were counted, the platform player was not requested, and the
     * native libraries load. Otherwise the platform player is used.
     */
    public SSMediaPlayerWrapper(Handler handler, boolean useAndroidSystemPlayer) {
        mediaPlayerType = TYPE_PLAYER_ANDROID;
        if (newPlayerFailTime < 3 && !useAndroidSystemPlayer) {
            IjkMediaPlayer.loadLibrariesOnce(MainProcessApp.getAppContext());
            if (IjkMediaPlayer.isLibLoaded()) {
                mediaPlayerType = TYPE_PLAYER_IJK;
                // Any failure while configuring the ijk settings is swallowed; the ijk type stays
                // selected.
                try {
                    IjkMediaPlayer.setIPV6First(AppData.getInstance().isVideoIpv6First());
                    if (AppData.getInstance().getAbSettings().isEnableFeedBackWithVideoLog()) {
                        IjkMediaPlayer.setLogLevel(6);
                        // The setting's timeout is passed through only when above 1000000; any
                        // smaller value is replaced by 0.
                        if (AppData.getInstance().getAbSettings().getTcpReadTimeOut() > 1000000) {
                            IjkMediaPlayer.setTcpReadTimeOut(AppData.getInstance().getAbSettings().getTcpReadTimeOut());
                        } else {
                            IjkMediaPlayer.setTcpReadTimeOut(0);
                        }
                        IjkMediaPlayer.setIsUploadLog(1);
                    } else {
                        IjkMediaPlayer.setLogLevel(8);
                        IjkMediaPlayer.setTcpReadTimeOut(0);
                        IjkMediaPlayer.setIsUploadLog(0);
                    }
                } catch (Throwable th) {
                }
            }
        }
        this.mCallbackHandler = handler;
        // Each wrapper owns a new HandlerThread; onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("VideoManager");
        thread.start();
        this.mOpHandler = new WeakHandler(thread.getLooper(), this);
        // Runs last so the player is built with the type chosen above.
        initMediaPlayer();
    }

    /**
     * Does nothing if a player already exists. It creates the player of the current
     * mediaPlayerType, registers this wrapper for all six listener events, applies mLooping, and
     * re-arms the one-time state-error report.
     */
    final void initMediaPlayer() {
        if (this.mMediaPlayer == null) {
            if (mediaPlayerType == TYPE_PLAYER_IJK) {
                Logger.d(TAG, "SSMediaPlayerWrapper use IJKMediaPlayer");
                this.mMediaPlayer = new IjkMediaPlayer(MainProcessApp.getAppContext());
            } else {
                Logger.d(TAG, "SSMediaPlayerWrapper use System Mediaplayer");
                this.mMediaPlayer = new AndroidMediaPlayer();
            }
            this.mMediaPlayer.setOnPreparedListener(this);
            this.mMediaPlayer.setOnCompletionListener(this);
            this.mMediaPlayer.setOnErrorListener(this);
            this.mMediaPlayer.setOnBufferingUpdateListener(this);
            this.mMediaPlayer.setOnSeekCompleteListener(this);
            this.mMediaPlayer.setOnInfoListener(this);
            this.mMediaPlayer.setLooping(this.mLooping);
            this.mLogStateError = false;
        }
    }

    /**
     * With needPrepare, playback begins later. onPrepared sends OP_START, and that handler seeks
     * to startPos. For example, start(true, 15000, true) mutes nothing, requests audio focus and
     * prepares; once prepared, OP_START starts playback, seeks to 15000 and sets the saved
     * position back to -1. Without needPrepare, startPos is ignored and a StartAction is run.
     */
    public void start(boolean needPrepare, long startPos, boolean needAudio) {
        // A new start cancels any pause that has not yet been handled.
        this.hasPendingPauseCommand = false;
        // needAudio false mutes the ijk audio stream; true unmutes it. setQuietPlay ignores the
        // platform player.
        if (!needAudio) {
            if (this.mMediaPlayer != null) {
                setQuietPlay(true);
            }
        } else if (this.mMediaPlayer != null) {
            setQuietPlay(false);
        }
        if (needPrepare) {
            if (needAudio) {
                pauseOtherMusicPlayer();
            }
            prepare();
            this.mFirstSeekToPosition = startPos;
            return;
        }
        execAction(new StartAction(this));
    }

    private void pauseOtherMusicPlayer() {
        // Requests permanent focus on the music stream with no listener, so other apps holding
        // audio focus are asked to stop.
        if (MainProcessApp.getAppContext() != null) {
            ((AudioManager) MainProcessApp.getAppContext().getSystemService("audio")).requestAudioFocus(null, 3, 1);
        }
    }

    public void pause() {
        // Drops a queued start so it cannot run after this pause and resume playback.
        this.mOpHandler.removeMessages(OP_START);
        this.hasPendingPauseCommand = true;
        this.mOpHandler.sendEmptyMessage(OP_PAUSE);
    }

    public void reset() {
        execAction(new ResetAction(this));
    }

    public void release() {
        // The state is set to STAT_END before anything else, so onRelease sees a release as
        // already underway.
        this.mCurrentState = STAT_END;
        if (this.mMediaPlayer != null) {
            // Drops actions queued by an earlier release so they don't run against the player
            // being released.
            clearPendingActions();
            setQuietPlay(false);
            if (this.mOpHandler != null) {
                try {
                    removeTcpReadBytesMsg("release");
                    // Removes every queued op and posted runnable, including pending starts and
                    // seeks, so OP_RELEASE is the only work left on the op thread.
                    this.mOpHandler.removeCallbacksAndMessages(null);
                    this.mIsReleasing = true;
                    this.mOpHandler.sendEmptyMessage(OP_RELEASE);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Releases only when no release is in progress or done.
     */
    public void onRelease() {
        // Guards against a second release while OP_RELEASE is still pending or after the wrapper
        // has ended.
        if (!this.mIsReleasing && this.mCurrentState != STAT_END) {
            release();
        }
    }

    public void prepare() {
        execAction(new PrepareAction(this));
    }

    public void stop() {
        execAction(new StopAction(this));
    }

    /**
     * Only seeks from started, paused or completed states; the op handler checks the same states
     * again in case the state changed before the message ran.
     */
    public void seekTo(long msec) {
        if (this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
            execAction(new SeekAction(this, msec));
        }
    }

    public void setSurface(Surface surface) {
        execAction(new SetSurfaceAction(this, surface));
    }

    public void setDisplay(SurfaceHolder holder) {
        execAction(new SetDisplayAction(this, holder));
    }

    /**
     * The reply reaches the callback handler with what set to OP_REQUEST_DURATION and a Long
     * value, which is 0 unless the state is started or paused.
     */
    public void requestDuration() {
        if (this.mOpHandler != null) {
            this.mOpHandler.obtainMessage(OP_REQUEST_DURATION).sendToTarget();
        }
    }

    /**
     * Replies like requestDuration, with the OP_REQUEST_CUR_POSITION code and the position as a
     * Long.
     */
    public void requestCurPosition() {
        if (this.mOpHandler != null) {
            this.mOpHandler.obtainMessage(OP_REQUEST_CUR_POSITION).sendToTarget();
        }
    }

    public int getCurrentState() {
        return this.mCurrentState;
    }

    public void setDataSource(String path) {
        execAction(new SetDataSourceAction(this, path));
    }

    /**
     * A queued OP_START counts as playing, but a pending pause always wins. For example, right
     * after onPrepared posts OP_START, this returns true; after pause() it returns false even
     * before OP_PAUSE runs.
     */
    public boolean isPlaying() {
        return (this.mCurrentState == STAT_STARTED || this.mOpHandler.hasMessages(OP_START)) && !this.hasPendingPauseCommand;
    }

    public boolean isStarted() {
        // True in any state from prepared onward that has not stopped, completed or failed, using
        // the three checks below.
        if (isPrepared() || isPlaying() || isPaused()) {
            return true;
        }
        return false;
    }

    public boolean isPaused() {
        // The reverse of isPlaying: a pause counts once requested, unless a start is still queued.
        return (this.mCurrentState == STAT_PAUSED || this.hasPendingPauseCommand) && !this.mOpHandler.hasMessages(OP_START);
    }

    public boolean isPrepared() {
        return this.mCurrentState == STAT_PREPARED;
    }

    /**
     * Runs each op on the op thread. num holds a player exception code to report, and flag 1 means
     * the op is not allowed in the current state. Both are reported after the switch.
     */
    @Override
    public void handleMsg(Message msg) {
        Integer num;
        int flag;
        int currentFlag = msg.what;
        // A release arriving after the player is gone is still answered with CALLBACK_ON_RELEASED,
        // so listeners waiting for it are not left hanging.
        if (this.mMediaPlayer == null && currentFlag == OP_RELEASE) {
            callBackOp(CALLBACK_ON_RELEASED, null);
        }
        if (this.mMediaPlayer != null) {
            switch (msg.what) {
                case OP_START /*100*/:
                    // Start is allowed from prepared, started, paused or completed states; any
                    // other state falls through to the state-error report.
                    if (this.mCurrentState == STAT_PREPARED || this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
                        try {
                            this.mMediaPlayer.start();
                            this.mCurrentState = STAT_STARTED;
                            // Applies the position saved by start(true, startPos, ...) once, right
                            // after the first start.
                            if (this.mFirstSeekToPosition > 0) {
                                this.mMediaPlayer.seekTo(this.mFirstSeekToPosition);
                                this.mFirstSeekToPosition = -1;
                            }
                            // Starts a fresh byte-count record and schedules the 10-second
                            // sampling loop.
                            doGetTcpReadBytes(true);
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e) {
                            num = Integer.valueOf(1004);
                            // On a failed start, VideoPref.removeLastVideoIdAndPos is also called
                            // before code 1004 is reported.
                            VideoPref.removeLastVideoIdAndPos();
                            flag = 0;
                            break;
                        }
                    }
                    // Reached only when the state check fails; the error block at the end then
                    // moves the state to STAT_ERROR.
                    flag = 1;
                    num = null;
                    break;
                case OP_PAUSE /*101*/:
                    if (this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
                        try {
                            this.mMediaPlayer.pause();
                            this.mCurrentState = STAT_PAUSED;
                            // A successful pause consumes the pending pause flag set by pause().
                            this.hasPendingPauseCommand = false;
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e2) {
                            num = Integer.valueOf(1005);
                            flag = 0;
                            break;
                        }
                    }
                    flag = 1;
                    num = null;
                    break;
                case OP_RESET /*102*/:
                    try {
                        // Reset is attempted in any state and returns the wrapper to STAT_IDLE,
                        // from which a data source can be set again.
                        this.mMediaPlayer.reset();
                        this.mCurrentState = STAT_IDLE;
                        num = null;
                        flag = 0;
                        break;
                    } catch (Exception e3) {
                        num = Integer.valueOf(1006);
                        flag = 0;
                        break;
                    }
                case OP_RELEASE /*103*/:
                    try {
                        this.mMediaPlayer.release();
                        num = null;
                        flag = 0;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        num = Integer.valueOf(1009);
                        flag = 0;
                    }
                    // The cleanup below runs whether or not release threw. The flag is cleared,
                    // the release callback is sent (which also restores the volume), and the
                    // player reference is dropped. Later ops find mMediaPlayer null and do nothing
                    // until initMediaPlayer creates a new player.
                    this.mIsReleasing = false;
                    callBackOp(CALLBACK_ON_RELEASED, null);
                    this.mCurrentState = STAT_END;
                    this.mMediaPlayer = null;
                    break;
                case OP_STOP /*105*/:
                    // Stop is also accepted when already stopped, so repeated stops don't raise a
                    // state error.
                    if (this.mCurrentState == STAT_PREPARED || this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_STOPPED || this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
                        try {
                            this.mMediaPlayer.stop();
                            this.mCurrentState = STAT_STOPPED;
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e5) {
                            num = Integer.valueOf(1008);
                            flag = 0;
                            break;
                        }
                    }
                    flag = 1;
                    num = null;
                    break;
                case OP_PREPARE_ASYNC /*104*/:
                    // Prepare needs a data source (initialized) or a stop. The platform player is
                    // prepared synchronously on this thread and marked prepared here. The ijk
                    // player prepares asynchronously, and onPrepared sets the state.
                    if (this.mCurrentState == STAT_INITIALIZED || this.mCurrentState == STAT_STOPPED) {
                        try {
                            if (this.mMediaPlayer instanceof AndroidMediaPlayer) {
                                ((AndroidMediaPlayer) this.mMediaPlayer).getInternalMediaPlayer().prepare();
                                this.mCurrentState = STAT_PREPARED;
                            } else {
                                this.mMediaPlayer.prepareAsync();
                            }
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            num = Integer.valueOf(1003);
                            flag = 0;
                            break;
                        }
                    }
                    flag = 1;
                    num = null;
                    break;
                case OP_SEEKTO /*106*/:
                    if (this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
                        try {
                            this.mMediaPlayer.seekTo(((Long) msg.obj).longValue());
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e7) {
                            num = Integer.valueOf(1007);
                            flag = 0;
                            break;
                        }
                    }
                    flag = 1;
                    num = null;
                    break;
                case OP_SET_DATASOURCE /*107*/:
                    // A data source may be set only from idle or ended states; setting it in any
                    // other state is a state error.
                    if (this.mCurrentState == STAT_IDLE || this.mCurrentState == STAT_END) {
                        try {
                            String path = (String) msg.obj;
                            if (ShareUtils.isHttpUrl(path)) {
                                boolean usedIpUrl = false;
                                // play through one of the resolved addresses, sending the original host as a header
                                if (AppData.getInstance().getAbSettings().isVideoUseIpUrl() && mHttpDNSIpError < 3) {
                                    Uri uri = Uri.parse(path);
                                    if (uri != null) {
                                        if (!"127.0.0.1".equals(uri.getHost())) {
                                            List<InetAddress> iplist = resolveInetAddresses(uri.getHost());
                                            if (iplist != null) {
                                                if (iplist.size() != 0) {
                                                    // One resolved address is picked at random from the
                                                    // list. The URL is rewritten to use that address,
                                                    // and the original host name is sent in a Host
                                                    // header.
                                                    InetAddress useHostAddress = iplist.get(new Random().nextInt(iplist.size()));
                                                    if (useHostAddress != null) {
                                                        String useHost = useHostAddress.getHostAddress();
                                                        if (!TextUtils.isEmpty(useHost)) {
                                                            Uri useAddressUri = Uri.parse(path.replace(uri.getHost(), useHost));
                                                            if (useAddressUri != null) {
                                                                Map<String, String> headers = new HashMap();
                                                                headers.put("Host", " " + uri.getHost());
                                                                this.mMediaPlayer.setDataSource(MainProcessApp.getAppContext(), useAddressUri, headers);
                                                                usedIpUrl = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Any step that did not produce an address-based source falls back
                                // to the original URL.
                                if (!usedIpUrl) {
                                    this.mMediaPlayer.setDataSource(path);
                                }
                            } else {
                                // URLs that are not HTTP are parsed and passed as a Uri with the
                                // app context.
                                Uri uri = Uri.parse(path);
                                this.mMediaPlayer.setDataSource(MainProcessApp.getAppContext(), uri);
                            }
                            this.mCurrentState = STAT_INITIALIZED;
                            num = null;
                            flag = 0;
                            break;
                        } catch (Exception e8) {
                            e8.printStackTrace();
                            num = Integer.valueOf(1001);
                            flag = 0;
                            break;
                        }
                    }
                    flag = 1;
                    num = null;
                    break;
                case OP_REQUEST_DURATION /*108*/:
                    // Replies with 0 when the state is neither started nor paused or when
                    // getDuration throws. In the throw case, code 1010 is reported as well.
                    long duration = 0;
                    if (this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PAUSED) {
                        try {
                            duration = this.mMediaPlayer.getDuration();
                            num = null;
                            flag = 0;
                        } catch (Exception e9) {
                            num = Integer.valueOf(1010);
                            flag = 0;
                        }
                    } else {
                        num = null;
                        flag = 0;
                    }
                    // The reply always goes out, even with the default 0.
                    callBackOp(currentFlag, Long.valueOf(duration));
                    break;
                case OP_REQUEST_CUR_POSITION /*109*/:
                    // Works like the duration request: 0 unless started or paused, with code 1011
                    // if the call throws.
                    long currentPosition = 0;
                    if (this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PAUSED) {
                        try {
                            currentPosition = this.mMediaPlayer.getCurrentPosition();
                            num = null;
                            flag = 0;
                        } catch (Exception e10) {
                            num = Integer.valueOf(1011);
                            flag = 0;
                        }
                    } else {
                        num = null;
                        flag = 0;
                    }
                    callBackOp(currentFlag, Long.valueOf(currentPosition));
                    break;
                case OP_SET_DISPLAY /*110*/:
                    try {
                        SurfaceHolder holder = (SurfaceHolder) msg.obj;
                        this.mMediaPlayer.setDisplay(holder);
                        // The display path also keeps the screen on while playing; the surface
                        // path below sets a wake mode instead.
                        this.mMediaPlayer.setScreenOnWhilePlaying(true);
                        num = null;
                        flag = 0;
                        break;
                    } catch (Exception e11) {
                        num = Integer.valueOf(1002);
                        Logger.e(TAG, e11.getMessage());
                        flag = 0;
                        break;
                    }
                case OP_SET_SURFACE /*111*/:
                    try {
                        Surface surface = (Surface) msg.obj;
                        this.mMediaPlayer.setSurface(surface);
                        this.mMediaPlayer.setWakeMode(MainProcessApp.getAppContext(), 10);
                        num = null;
                        flag = 0;
                        break;
                    } catch (Exception e12) {
                        num = Integer.valueOf(1002);
                        Logger.e(TAG, e12.getMessage());
                        flag = 0;
                        break;
                    }
                // Fires every 10 seconds while sampling is active; each run appends one sample and
                // schedules the next.
                case OP_GET_READ_BYTES /*201*/:
                    doGetTcpReadBytes(false);
                    num = null;
                    flag = 0;
                    break;
                default:
                    num = null;
                    flag = 0;
                    break;
            }
        } else {
            num = null;
            flag = 0;
        }
        // An exception code is reported on every failure; the state is not changed for it.
        if (num != null) {
            Logger.e(TAG, "MediaPlayer exception: " + num + " at state: " + currentFlag);
            callBackOp(CALLBACK_ON_MP_EXCEPTION, num);
        }
        if (flag != 0) {
            Logger.e(TAG, "Cause error at state " + currentFlag + " currentState: " + this.mCurrentState);
            this.mCurrentState = STAT_ERROR;
            // A state error moves the state to STAT_ERROR each time, but CALLBACK_ON_STATE_ERROR
            // is sent only once per player until initMediaPlayer re-arms it.
            if (!this.mLogStateError) {
                callBackOp(CALLBACK_ON_STATE_ERROR, Integer.valueOf(currentFlag));
                this.mLogStateError = true;
            }
        }
    }

    public void onDestroy() {
        // Quitting the looper stops the op thread. Messages sent to mOpHandler after this are not
        // handled.
        if (this.mOpHandler != null && this.mOpHandler.getLooper() != null) {
            try {
                this.mOpHandler.getLooper().quit();
            } catch (Exception e) {
            }
        }
    }

    private void callBackOp(int op, Object obj) {
        // A release also restores any volume changed with setVolume before listeners are told.
        if (op == CALLBACK_ON_RELEASED) {
            resetVolume();
        }
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(op, obj).sendToTarget();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Events from a player other than the current one are ignored.
        if (this.mMediaPlayer == mp && this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(CALLBACK_ON_BUFFERING_UPDATE, Integer.valueOf(percent)).sendToTarget();
        }
    }

    /**
     * Called from onError and by outside code. It counts toward the ijk fallback only when the ijk
     * type is active, and always counts toward the IP-URL limit.
     */
    public static void increaseNewPlayerFailTime() {
        if (mediaPlayerType == TYPE_PLAYER_IJK) {
            newPlayerFailTime++;
        }
        mHttpDNSIpError++;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // With looping on, completion leaves the state as started, so start, pause and seek stay
        // legal.
        this.mCurrentState = this.mLooping ? STAT_STARTED : STAT_PLAYBACK_COMPLETE;
        // A completed playback clears both failure counters.
        if (mediaPlayerType == TYPE_PLAYER_IJK) {
            newPlayerFailTime = 0;
        }
        mHttpDNSIpError = 0;
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(CALLBACK_ON_COMPLETE).sendToTarget();
        }
        // Stops sampling and moves the collected byte counts into the log list, tagged
        // "completion".
        removeTcpReadBytesMsg("completion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Any player error moves the state to STAT_ERROR and counts as a failure. The error codes
        // are forwarded as arg1 and arg2, and false is returned, so the error is not claimed as
        // handled.
        this.mCurrentState = STAT_ERROR;
        increaseNewPlayerFailTime();
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(CALLBACK_ON_ERROR, what, extra).sendToTarget();
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (this.mMediaPlayer == mp && this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(CALLBACK_ON_INFO, what, extra).sendToTarget();
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Sets the prepared state and clears the ijk failure counter before the next op is queued,
        // so the OP_START handler accepts prepared.
        this.mCurrentState = STAT_PREPARED;
        if (mediaPlayerType == TYPE_PLAYER_IJK) {
            newPlayerFailTime = 0;
        }
        // A pause requested during preparation is honored instead of starting. Otherwise OP_START
        // is sent, and it also applies any saved start position.
        if (this.hasPendingPauseCommand) {
            this.mOpHandler.post(new PausePendingAction(this));
        } else {
            this.mOpHandler.sendMessage(this.mOpHandler.obtainMessage(OP_START, -1, -1));
        }
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.sendEmptyMessage(CALLBACK_ON_PREPARE);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.sendEmptyMessage(CALLBACK_ON_SEEK_COMPLETE);
        }
    }

    private void enqueueAction(Runnable action) {
        if (this.mPendingActions == null) {
            this.mPendingActions = new ArrayList();
        }
        this.mPendingActions.add(action);
    }

    /**
     * The guard stops a nested call from running the list again. The actions are iterated over a
     * copy so that an action which changes mPendingActions does not break the loop.
     */
    public void execPendingActions() {
        if (!this.mExecutingActions && this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
            this.mExecutingActions = true;
            for (Runnable action : new ArrayList<>(this.mPendingActions)) {
                action.run();
            }
            this.mPendingActions.clear();
            this.mExecutingActions = false;
        }
    }

    private void clearPendingActions() {
        if (this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
            this.mPendingActions.clear();
        }
    }

    /**
     * Runs the action on the calling thread unless a release is pending, in which case it is
     * queued for execPendingActions. A null action is ignored.
     */
    public void execAction(Runnable action) {
        if (action != null) {
            if (!this.mIsReleasing) {
                action.run();
            } else {
                enqueueAction(action);
            }
        }
    }

    public void setVolume(int volume, boolean needReset) {
        // With needReset, the old volume is remembered only if it differs. For example, a volume
        // of 7 followed by setVolume(3, true) stores 7, and resetVolume later sets it back to 7.
        if (needReset) {
            int lastVolume = getCurrentVolume();
            if (lastVolume != volume) {
                mIsVolumeChanged = true;
                this.mLastVolume = lastVolume;
            }
        }
        ((AudioManager) MainProcessApp.getAppContext().getSystemService("audio")).setStreamVolume(3, volume, 0);
    }

    public int getCurrentVolume() {
        return ((AudioManager) MainProcessApp.getAppContext().getSystemService("audio")).getStreamVolume(3);
    }

    public int getMaxVolume() {
        return ((AudioManager) MainProcessApp.getAppContext().getSystemService("audio")).getStreamMaxVolume(3);
    }

    public void resetVolume() {
        // Restores the volume at most once per change, then clears the flag so a second call does
        // nothing.
        if (mIsVolumeChanged) {
            setVolume(this.mLastVolume, false);
            mIsVolumeChanged = false;
        }
    }

    public void setQuietPlay(boolean b) {
        // Only the ijk player supports muting its audio stream, so the platform player is left
        // unchanged.
        if (!(this.mMediaPlayer instanceof IjkMediaPlayer)) {
            return;
        }
        if (b) {
            ((IjkMediaPlayer) this.mMediaPlayer).setPropertyLong(IJK_CLOSE_AUDIO_STREAM, 0);
        } else {
            ((IjkMediaPlayer) this.mMediaPlayer).setPropertyLong(IJK_OPEN_AUDIO_STREAM, 0);
        }
    }

    /**
     * Static, so lines from every wrapper go into the shared list.
     */
    public static void onIjkLog(String info) {
        Logger.e("SSMediaPlayerWrapper", "onIjkLog : " + info);
        if (!TextUtils.isEmpty(info)) {
            synchronized (mLogLock) {
                // Past 100 entries, ijk log upload is switched off, but this line is still added.
                if (mLogList.size() > 100) {
                    try {
                        IjkMediaPlayer.setIsUploadLog(0);
                    } catch (Throwable th) {
                    }
                }
                if (mLogList != null) {
                    mLogList.add(info);
                }
            }
        }
    }

    /**
     * Drains the list into a JSONArray and clears it. It returns null when the list is empty.
     */
    public static JSONArray getLogList() {
        JSONArray jSONArray = null;
        if (mLogList.size() > 0) {
            synchronized (mLogLock) {
                jSONArray = new JSONArray(mLogList);
                mLogList.clear();
            }
        }
        return jSONArray;
    }

    /**
     * Samples the ijk TCP byte counter only when the feedback-with-video-log setting is on. With
     * isReset, it starts an empty record. Otherwise it appends the bytes read since the last
     * sample plus "_". For example, totals of 500000 and then 800000 append "500000_300000_".
     * Either way, it reschedules itself in 10000 ms.
     */
    private void doGetTcpReadBytes(boolean isReset) {
        if (AppData.getInstance().getAbSettings().isEnableFeedBackWithVideoLog() && (this.mMediaPlayer instanceof IjkMediaPlayer)) {
            synchronized (this.readBytesLock) {
                if (isReset) {
                    this.readBytesBuilder = new StringBuilder();
                    this.mLastReadBytes = 0;
                } else if (this.readBytesBuilder != null) {
                    long curReadBytes = ((IjkMediaPlayer) this.mMediaPlayer).getTcpReadBytes();
                    this.readBytesBuilder.append(curReadBytes - this.mLastReadBytes).append("_");
                    this.mLastReadBytes = curReadBytes;
                }
            }
            // Removing before sending keeps only one sampling message queued.
            this.mOpHandler.removeMessages(OP_GET_READ_BYTES);
            this.mOpHandler.sendEmptyMessageDelayed(OP_GET_READ_BYTES, 10000);
        }
    }

    /**
     * Stops sampling and, if a record exists, logs it prefixed with the reason, such as "release
     * 500000_", then drops it so the next start begins a new record.
     */
    private void removeTcpReadBytesMsg(String reason) {
        if (this.mOpHandler != null) {
            this.mOpHandler.removeMessages(OP_GET_READ_BYTES);
        }
        synchronized (this.readBytesLock) {
            if (this.readBytesBuilder != null) {
                onIjkLog(reason + " " + this.readBytesBuilder.toString());
                this.readBytesBuilder = null;
            }
        }
    }

    private List<InetAddress> resolveInetAddresses(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        } else {
            return null;
        }
    }

    public void preResolveInetAddressesFormHttpDns(int platform) {
        try {
            // Runs only under the same setting and error limit as the IP-based URL path, and any
            // exception is only printed.
            if (AppData.getInstance().getAbSettings().isVideoUseIpUrl() && mHttpDNSIpError < 3) {
                List<String> preloadHosts = new ArrayList();
                preloadHosts.add("v4.video-cdn.example");
                preloadHosts.add("v6.video-cdn.example");
                preloadHosts.add("v7.video-cdn.example");
                for (String host : preloadHosts) {
                    resolveInetAddresses(host);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
