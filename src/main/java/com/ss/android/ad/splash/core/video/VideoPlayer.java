/*
 * Plays a video with a MediaPlayer on a HandlerThread that ensureHandler starts on demand. play
 * and setSurface run their tasks directly on the caller's thread. handleMessage answers 107 by
 * preparing the url and 110 by attaching the surface, on the player's thread, and answers 104 by
 * posting HideCoverTask to the main thread. Once the player is prepared, StartPlaybackTask runs;
 * while playing, progressTask sends NotifyListenerTask to the main thread every 100 ms, and
 * completion sends it once more. release stops the ticks and queues ReleasePlayerTask, and
 * resetState clears the thread, handler and engine so the next ensureHandler starts from nothing.
 */
package com.ss.android.ad.splash.core.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.ss.android.ad.splash.utils.SplashAdLogger;

/**
 * Plays a splash video on a thread of its own: the url and the surface are handed over by
 * messages (107, 110), a rendered first frame (104) hides the cover, and the listener gets the
 * start and a tick every 100 ms while playing.
 */
public final class VideoPlayer implements Handler.Callback {

    /**
     * Told when playback starts and at each progress tick or completion.
     */
    public interface PlaybackListener {
        void onStart();

        void onPlaybackEvent();
    }

    /**
     * Null before ensureHandler and after resetState; these fields are package-private so the task
     * classes can reach them.
     */
    Handler handler;
    SplashVideoController controller;
    PlaybackListener playbackListener;
    Engine mediaPlayer;
    long startTime;
    final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once the engine is gone or is no longer playing,
            // so the ticks end on their own.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mainHandler.post(new NotifyListenerTask(VideoPlayer.this));
                // resetState may already have cleared the handler; in that case the chain of ticks
                // ends here.
                if (handler != null) {
                    handler.postDelayed(this, 100L);
                }
            }
        }
    };
    /**
     * Callbacks to the listener go through this handler so that they run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread thread;

    public VideoPlayer(SplashVideoController controller, PlaybackListener listener) {
        this.controller = controller;
        this.playbackListener = listener;
    }

    public void play(String url) {
        // run() is called directly, so the task runs on the calling thread, not the player thread.
        new VideoUrlTask(this, url).run();
    }

    public void setSurface(SurfaceHolder holder) {
        new SurfaceReadyTask(this, holder).run();
    }

    public void release() {
        // Before ensureHandler has run there is no thread or engine, so release does nothing.
        if (handler != null && mediaPlayer != null) {
            // The pending tick is removed first so that no tick is left queued behind the release.
            handler.removeCallbacks(progressTask);
            handler.post(new ReleasePlayerTask(this));
        }
    }

    /**
     * Synchronized with resetState so the thread, handler and engine are created or cleared as one
     * unit; a handler that already exists is reused.
     */
    synchronized void ensureHandler() {
        if (handler == null) {
            thread = new HandlerThread("splash_video");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
            mediaPlayer = new Engine(this);
        }
    }

    void clearReference() {
        controller = null;
        playbackListener = null;
    }

    synchronized void resetState() {
        mediaPlayer = null;
        if (thread != null) {
            // quit() stops the looper and discards any messages still queued, including a pending
            // progress tick.
            thread.quit();
            thread = null;
        }
        handler = null;
        startTime = 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The engine is read once into a local, so a concurrent resetState cannot clear it partway
        // through. Messages that arrive after a reset are marked handled and ignored.
        Engine engine = mediaPlayer;
        if (engine == null) {
            return true;
        }
        switch (msg.what) {
            case 104:
                mainHandler.post(new HideCoverTask(this));
                break;
            case 107:
                engine.prepare((String) msg.obj);
                break;
            case 110:
                engine.setDisplay((SurfaceHolder) msg.obj);
                break;
            default:
                break;
        }
        // Returning true tells Handler the message is handled, so Handler's own handleMessage is
        // not called.
        return true;
    }

    /**
     * The platform media player, started at a position once prepared.
     */
    static final class Engine {
        /**
         * Each Engine has its own MediaPlayer; after resetState, the next ensureHandler builds a
         * new Engine.
         */
        private final MediaPlayer player = new MediaPlayer();

        Engine(final VideoPlayer owner) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    new StartPlaybackTask(owner).run();
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only the start of video rendering triggers the frame callback; returning
                    // false leaves every info event unhandled.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        new FrameCallbackTask(owner).run();
                    }
                    return false;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    owner.mainHandler.post(new NotifyListenerTask(owner));
                }
            });
        }

        void prepare(String url) {
            try {
                player.setDataSource(url);
                // prepareAsync returns at once, and onPrepared later runs StartPlaybackTask. If
                // setting the source throws, the error is only logged, so nothing plays and the
                // listener is never told.
                player.prepareAsync();
            } catch (Exception e) {
                SplashAdLogger.debug("SplashAdSdk", "video prepare failed : " + e);
            }
        }

        void setDisplay(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        void start(int positionMs) {
            // Seeking before start makes playback begin at positionMs; 0 plays from the beginning.
            player.seekTo(positionMs);
            player.start();
        }

        boolean isPlaying() {
            // isPlaying throws IllegalStateException once the player is released or in an error
            // state; that is treated as not playing, which ends the progress ticks.
            try {
                return player.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }

        void release() {
            player.release();
        }
    }
}
