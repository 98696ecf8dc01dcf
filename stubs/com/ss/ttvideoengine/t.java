/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.e.p;
import com.ss.ttvideoengine.h.b;

import java.util.HashMap;
import java.util.Map;

/**
 * The video engine. This stand-in keeps the source, options, volume, speed and state, and answers
 * every play with an error saying no engine is available; it never renders.
 * Playback states: 0 stopped, 1 playing, 2 paused, 3 error.
 */
public class t {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Map<Integer, String> stringOptions = new HashMap<>();
    private aa listener;
    private ab infoListener;
    private d_2 dataSource;
    private p netClient;
    private String videoId;
    private String directUrl;
    private String localUrl;
    private String tag;
    private String cacheDir;
    private String decoderDir;
    private Surface surface;
    private Resolution resolution = Resolution.Standard;
    private com.ss.ttvideoengine.f.a preloaderItem;
    private boolean looping;
    private boolean muted;
    private float volume = 1.0F;
    private float speed = 1.0F;
    private int playbackState;
    private boolean released;

    public t(Context context) {
    }

    public void a(int key, int value) {
        intOptions.put(key, value);
    }

    public void a(int key, String value) {
        stringOptions.put(key, value);
    }

    public void b(String dir) {
        decoderDir = dir;
    }

    public void c(String dir) {
        cacheDir = dir;
    }

    public void a(aa listener) {
        this.listener = listener;
    }

    public void a(ab listener) {
        this.infoListener = listener;
    }

    public void a(d_2 dataSource) {
        this.dataSource = dataSource;
    }

    public void a(p netClient) {
        this.netClient = netClient;
    }

    public void d(String videoId) {
        this.videoId = videoId;
    }

    public void e(String localUrl) {
        this.localUrl = localUrl;
    }

    public void f(String tag) {
        this.tag = tag;
    }

    public void g(String directUrl) {
        this.directUrl = directUrl;
    }

    public void a(com.ss.ttvideoengine.f.a item) {
        this.preloaderItem = item;
    }

    public void b(boolean looping) {
        this.looping = looping;
    }

    public void a(Resolution resolution) {
        if (resolution != null) {
            this.resolution = resolution;
        }
    }

    public void a(float volume) {
        this.volume = volume;
    }

    public void a(PlaybackParams params) {
        if (params != null) {
            this.speed = params.getSpeed();
        }
    }

    public void a(Surface surface) {
        this.surface = surface;
    }

    /**
     * Mute switch.
     */
    public void a(boolean muted) {
        this.muted = muted;
    }

    /**
     * Play: no engine is available, so the listener is told of an error.
     */
    public void f() {
        if (released) {
            return;
        }
        setState(3);
        final aa target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.a(new b("kTTVideoErrorDomainVideoOwnPlayer", -499999, "video engine not available"));
                }
            });
        }
    }

    /**
     * Pause.
     */
    public void g() {
        if (playbackState == 1) {
            setState(2);
        }
    }

    /**
     * Stop.
     */
    public void h() {
        setState(0);
    }

    /**
     * Stop, keeping the source for a later play.
     */
    public void i() {
        setState(0);
    }

    /**
     * Release; the engine answers nothing afterwards.
     */
    public void j() {
        setState(0);
        released = true;
        listener = null;
        infoListener = null;
        surface = null;
    }

    /**
     * Seek; nothing is loaded, so the position stays at 0.
     */
    public void a(int position, s callback) {
    }

    public float d() {
        return speed;
    }

    public float e() {
        return volume;
    }

    public int l() {
        return 0;
    }

    public int m() {
        return playbackState;
    }

    public int n() {
        return 0;
    }

    private void setState(final int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        final aa target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.b(state);
                }
            });
        }
    }
}
