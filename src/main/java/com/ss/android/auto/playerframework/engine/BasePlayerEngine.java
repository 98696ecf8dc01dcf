/*
 * Engine side of the player: it runs its work on a HandlerThread named VideoManager and reports
 * back through the controller's Handler. Commands arrive on playerHandler as messages 100
 * (release) and 101 (setup). onMessage checks them and dispatchMessage runs them, moving state
 * from init to held or releasing; finishReleasePlayer then sends 200 back and moves to released.
 * tryResume reads the same state from whichever thread calls it, and a cached ReleaseCacheFlagBean
 * decides whether a finish or a resume belongs to the current session. initPlayerThread must run
 * before any command is sent.
 */
package com.ss.android.auto.playerframework.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.playerframework.PlayerHandler;
import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;

public abstract class BasePlayerEngine implements PlayerHandler.MessageListener {
    /**
     * Lifecycle states: init, held after setup, releasing while onRelease runs, and released after
     * the finish is sent.
     */
    private static int STATE_INIT = 0;
    private static String KEY_PLAY_IS_FIRST = "key_play_is_first";
    public static String KEY_FINISH_OP = "FINISH_op";
    public static String KEY_RELEASE_TYPE = "release_type";
    public static String KEY_RELEASE_FLAG = "release_flag";
    private static int STATE_HELD = 1;
    private static int STATE_RELEASING = 2;
    private static int STATE_RELEASED = 3;
    protected Handler controllerHandler;
    protected String logTag = "TTVideoEngine";
    private ReleaseCacheFlagBean releaseCacheFlag = null;
    private int state = STATE_INIT;
    private HandlerThread workerThread;
    protected PlayerHandler playerHandler;
    protected boolean inTransit = false;

    /**
     * Clears every pending message of the old controller handler, so stale reports never reach a
     * replaced controller.
     */
    public final void setControllerHandler(Handler handler) {
        if (this.controllerHandler != null) {
            this.controllerHandler.removeCallbacksAndMessages(null);
        }
        this.controllerHandler = handler;
    }

    /**
     * Reuse after a completed release goes back to init. A worker thread left running by a non-1
     * release is reused; otherwise a new one is started. The old playerHandler's queue is cleared
     * before a new handler is bound, so commands posted before re-init are dropped.
     */
    public void initPlayerThread() {
        boolean hasFinishRelease = true;
        if (this.state != STATE_RELEASED) {
            hasFinishRelease = false;
        }
        Log.d(this.logTag, "initPlayerThread hasFinishRelease = " + hasFinishRelease);
        if (hasFinishRelease) {
            this.state = STATE_INIT;
        }
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("VideoManager");
            this.workerThread.start();
        }
        if (this.playerHandler != null) {
            this.playerHandler.removeCallbacksAndMessages(null);
        }
        this.playerHandler = new PlayerHandler(this.workerThread.getLooper(), this);
    }

    // True when playback can go on with the given cache flag; otherwise the controller is told the current state.
    public final boolean tryResume(String reason) {
        // Example: with the flag null and the state held, 298 is sent and false is returned; in
        // the released state nothing is sent and false is returned.
        if (this.releaseCacheFlag == null || this.releaseCacheFlag.checkReleaseCacheFlagIsEmpty() || !this.releaseCacheFlag.checkReleaseCacheFlagIsEquals(reason)) {
            Handler handler = this.controllerHandler;
            if (this.state == STATE_RELEASING) {
                Log.d(this.logTag, "播放器正在释放 controllerHandler null " + (handler == null));
                // Reports releasing (299) while the controller handler is still set, and refuses.
                if (handler != null) {
                    handler.obtainMessage(299).sendToTarget();
                }
            } else if (this.state == STATE_HELD) {
                Log.d(this.logTag, "播放器被持有 没有释放  controllerHandler null " + (handler == null));
                if (handler != null) {
                    handler.obtainMessage(298).sendToTarget();
                }
            } else if (this.state == STATE_INIT) {
                Log.d(this.logTag, "播放器初态 " + reason);
                return true;
            }
            return false;
        }
        Log.d(this.logTag, "播放器继续播放 " + reason);
        return true;
    }

    /**
     * No command is queued while releasing, after release or while in transit; the type and flag
     * travel in the message bundle to dispatchMessage.
     */
    public final void releasePlayer(int type, ReleaseCacheFlagBean releaseFlag) {
        if (!isReleasing() && !isReleased()) {
            if (this.inTransit) {
                Log.d(this.logTag, "inTransit releasePlayer return");
                return;
            }
            Message obtainMessage = this.playerHandler.obtainMessage(100);
            Bundle data = obtainMessage.getData();
            data.putInt(KEY_RELEASE_TYPE, type);
            data.putSerializable(KEY_RELEASE_FLAG, releaseFlag);
            this.playerHandler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onMessage(Message message) {
        // Once releasing starts, every later command is only logged.
        if (isReleasing() || isReleased()) {
            Log.d("playerListener", "player has release  OP  " + message.what);
        } else if (message != null && this.controllerHandler != null) {
            try {
                dispatchMessage(message);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                if (this.controllerHandler != null) {
                    Message obtainMessage = this.controllerHandler.obtainMessage(300, e);
                    obtainMessage.getData().putInt(KEY_FINISH_OP, message.what);
                    this.controllerHandler.sendMessage(obtainMessage);
                }
            }
        }
    }

    protected void dispatchMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
            case 100:
                // State changes before onRelease, so commands that arrive during it are dropped;
                // if onRelease throws, state stays at releasing and no finish is sent.
                this.state = STATE_RELEASING;
                onRelease();
                // A missing type reads as -1, which releases without stopping the worker thread.
                finishReleasePlayer(data.getInt(KEY_RELEASE_TYPE, -1), (ReleaseCacheFlagBean) data.getSerializable(KEY_RELEASE_FLAG));
                return;
            case 101:
                data.getBoolean(KEY_PLAY_IS_FIRST, false);
                this.state = STATE_HELD;
                onSetup();
                return;
            default:
                return;
        }
    }

    protected abstract void onRelease();

    protected abstract void onSetup();

    /**
     * When reached from onMessage, controllerHandler is non-null because onMessage checks it. A
     * non-null flag must match the cached flag, or the release is skipped and state stays at
     * releasing.
     */
    protected void finishReleasePlayer(int type, ReleaseCacheFlagBean releaseFlag) {
        if (releaseFlag == null || releaseFlag.checkIsEquals(this.releaseCacheFlag)) {
            // Type 1 also stops the worker: the looper quits and workerThread is nulled, so the
            // next initPlayerThread starts a fresh thread.
            if (type == 1) {
                if (this.workerThread != null && this.workerThread.getLooper() != null) {
                    try {
                        this.workerThread.getLooper().quit();
                    } catch (Exception e) {
                    }
                }
                if (this.workerThread != null) {
                    Thread thread = this.workerThread;
                    this.workerThread = null;
                    try {
                        thread.interrupt();
                    } catch (Exception e2) {
                    }
                }
            }
            Log.d(this.logTag, "finishReleasePlayer type = " + type + " releaseFlag = " + releaseFlag);
            Message obtainMessage = this.controllerHandler.obtainMessage(200);
            Bundle data = obtainMessage.getData();
            data.putInt(KEY_RELEASE_TYPE, type);
            data.putSerializable(KEY_RELEASE_FLAG, releaseFlag);
            this.controllerHandler.sendMessage(obtainMessage);
            // With both handlers and the flag dropped after the 200 is sent, the engine needs
            // setControllerHandler and initPlayerThread again before reuse.
            this.controllerHandler = null;
            this.playerHandler = null;
            this.releaseCacheFlag = null;
            this.state = STATE_RELEASED;
            return;
        }
        Log.d(this.logTag, "finishReleasePlayer 释放不一样 releaseFlag = " + releaseFlag + " cacheFlag = " + this.releaseCacheFlag);
    }

    private boolean isReleasing() {
        return this.state == STATE_RELEASING;
    }

    private boolean isReleased() {
        return this.state == STATE_RELEASED;
    }

    public final void setReleaseCacheFlag(ReleaseCacheFlagBean releaseCacheFlagBean) {
        this.releaseCacheFlag = releaseCacheFlagBean;
    }

    public final ReleaseCacheFlagBean getReleaseCacheFlag() {
        return this.releaseCacheFlag;
    }

    protected final boolean isInTransit() {
        return this.inTransit;
    }

    public final void setInTransit(boolean inTransit) {
        this.inTransit = inTransit;
    }

    /**
     * Queues setup (101) on the worker thread; playerHandler is null before initPlayerThread and
     * after a finished release, so a call at those times throws.
     */
    public final void setPlayIsFirst(boolean playIsFirst) {
        Message obtainMessage = this.playerHandler.obtainMessage(101);
        obtainMessage.getData().putBoolean(KEY_PLAY_IS_FIRST, playIsFirst);
        this.playerHandler.sendMessage(obtainMessage);
    }
}
