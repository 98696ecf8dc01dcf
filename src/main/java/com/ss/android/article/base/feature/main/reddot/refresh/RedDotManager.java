/*
 * Process-wide singleton that schedules delayed red dot checks and passes positive results to one
 * listener. scheduleRefresh starts a timer whose tick runs RefreshTask, which requests the
 * channel's status and feeds the reply to onRefreshResult. reset disposes pending timers and
 * clears the listener, channel and flags. The channel id must be set before a tick fires, or that
 * tick sends no request.
 */
package com.ss.android.article.base.feature.main.reddot.refresh;

import com.ss.android.article.base.app.AppData;
import com.ss.android.model.RedDotInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 频道红点展示->红点刷新->回调展示
 * 用于管理频道红点的事件回调
 */
public class RedDotManager {

    /**
     * Preference key that RefreshTask reads to load the last refresh time.
     */
    public static String REFRESH_TIME_KEY = "refresh_red_dot_time";

    private RedDotListener listener;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Package-private so RefreshTask can fill it from preferences; 0 means not loaded yet.
     */
    long lastRefreshTime;

    private boolean listening;
    /**
     * 1 红点已展示, 2 默认
     */
    private int state = 2;

    String channelId;

    public interface RedDotListener {
        void onRedDotShow();
    }

    private static volatile RedDotManager instance;

    private RedDotManager() {

    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads once it is assigned.
     */
    public static RedDotManager getInstance() {
        if (instance == null) {
            synchronized (RedDotManager.class) {
                if (instance == null) {
                    instance = new RedDotManager();
                }
            }
        }
        return instance;
    }

    /**
     * Setting a listener also marks the manager as listening, and only reset clears that flag.
     */
    public final void setListener(RedDotListener l) {
        listener = l;
        listening = true;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final boolean isListening() {
        return listening;
    }

    public final void scheduleRefresh() {
        long interval =  AppData.getInstance().getCategoryRedTimeInterval();
        // An interval of 0 or less schedules nothing. Each call adds its own timer, so repeated
        // calls before reset each fire one refresh.
        if (interval > 0) {
            Disposable d = Observable.timer(interval, TimeUnit.SECONDS)
                    .subscribe(new RefreshTask(this));
            disposables.add(d);
        }
    }

    public final void reset() {
        // clear disposes every pending timer but leaves the container usable, so scheduleRefresh
        // works again after reset.
        disposables.clear();
        listening = false;
        state = 2;
        channelId = null;
        listener = null;
    }

    public final void markDotShown() {
        state = 1;
    }

    final void onRefreshResult(RedDotInfo info) throws Exception {
        // Only a positive follower-channel count reaches the listener. Null info, a count of 0, or
        // a missing listener does nothing.
        if (info != null && info.motor_followed_fan_channel > 0) {
            if (listener != null) {
                listener.onRedDotShow();
            }
        }

    }
}
