/*
 * Controller side of a two-thread player: it owns a PlayerHandler on the thread that built it,
 * hands that handler to an engine in attachPlayer, and reacts to the engine's replies. Release
 * goes out through doReleasePlayer to the engine. The engine answers with message 200 when the
 * release is finished, 298 or 299 to report its state from tryResume, or 300 for an exception on
 * the engine thread. The released and finished flags record how far teardown has gone; reset
 * clears them.
 */
package com.ss.android.auto.playerframework.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ss.android.auto.playerframework.PlayerHandler;
import com.ss.android.auto.playerframework.engine.BasePlayerEngine;
import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;

import java.io.Serializable;

public abstract class PlayerControllerBase<C extends BasePlayerEngine> implements PlayerHandler.MessageListener {
    public C player;
    public String logTag = "TTVideoEngine";
    private Handler handler;
    protected boolean released = false;
    protected boolean finished = false;
    protected ReleaseCacheFlagBean releaseFlag = null;

    /**
     * The handler refers back to this controller weakly, and its messages are handled on the
     * constructing thread's looper.
     */
    PlayerControllerBase() {
        PlayerHandler playerHandler = new PlayerHandler(this);
        this.handler = playerHandler;
        reset();
    }

    protected void reset() {
        this.released = false;
        this.finished = false;
    }

    /**
     * The handler must be set before initPlayerThread so the engine can report to it; attaching
     * again replaces the engine's handler and clears that handler's pending messages.
     */
    protected void attachPlayer(C c) {
        this.player = c;
        c.setControllerHandler(this.handler);
        this.player.initPlayerThread();
    }

    /**
     * Runs once until reset: the released flag blocks repeats, and the engine reference is dropped
     * right after asking it to release.
     */
    protected void doReleasePlayer(int i, ReleaseCacheFlagBean releaseCacheFlagBean) {
        Log.d(this.logTag, "doReleasePlayer isRelease " + this.released + " type = [" + i + "], releaseFlag = [" + releaseCacheFlagBean + "]");
        if (!this.released) {
            this.released = true;
            if (this.player != null) {
                this.player.releasePlayer(i, releaseCacheFlagBean);
                this.player = null;
            }
        }
    }

    protected void onReleaseRequested() {
    }

    protected void onFinishRequested() {
    }

    @Override
    public final void onMessage(Message message) {
        if (message != null) {
            dispatchMessage(message);
        }
    }

    protected void dispatchMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
            case 200:
                Bundle data2 = message.getData();
                int i = data2.getInt(BasePlayerEngine.KEY_RELEASE_TYPE);
                Serializable serializable = data2.getSerializable(BasePlayerEngine.KEY_RELEASE_FLAG);
                if (serializable != null) {
                    ReleaseCacheFlagBean releaseCacheFlagBean = (ReleaseCacheFlagBean) serializable;
                    // A finish whose flag does not match this controller's releaseFlag belongs to
                    // another release and is ignored; a finish with a null flag is always
                    // accepted.
                    if (!releaseCacheFlagBean.checkIsEquals(this.releaseFlag)) {
                        Log.d(this.logTag, "FINISH_OP_RELEASE FLAG不相同 不释放 releaseFlag = " + releaseCacheFlagBean.toString() + " cacheFlag = " + this.releaseFlag);
                        return;
                    }
                }
                finishRelease(i, (ReleaseCacheFlagBean) serializable);
                return;
            case 298:
                onReleaseRequested();
                return;
            case 299:
                onFinishRequested();
                return;
            case 300:
                onPlayerException(data.getInt(BasePlayerEngine.KEY_FINISH_OP), (Exception) message.obj);
                return;
            default:
                return;
        }
    }

    protected void onPlayerException(int i, Exception exc) {
        // Exceptions release with type 2, which leaves the engine's worker thread running, unlike
        // type 1.
        doReleasePlayer(2, (ReleaseCacheFlagBean) null);
        this.finished = true;
        Log.d(this.logTag, "onPlayerException finishPlayerThread ");
    }

    protected void finishRelease(int i, ReleaseCacheFlagBean releaseCacheFlagBean) {
        Log.d(this.logTag, "FINISH_OP_RELEASE type = " + i + " releaseFlag = " + (releaseCacheFlagBean != null ? releaseCacheFlagBean.toString() : ""));
        this.finished = true;
        this.released = true;
        this.player = null;
    }

    public final boolean isReleased() {
        return this.released;
    }

    protected final boolean isFinished() {
        return this.finished;
    }
}
