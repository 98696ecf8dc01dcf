/*
 * Base for a player screen: a subclass calls initPlayer, then starts a MediaPrepareThread or a
 * UrlResolveThread. Either one posts a message, handleMsg on the handler's thread sets the
 * player's data source and prepares it asynchronously, and onPrepared enables the controls. Any
 * failure posts 103, which closes the activity. The surface callbacks attach and detach the
 * player's display as the surface comes and goes, and onDestroy drops pending messages before it
 * releases the player.
 */
package com.ss.android.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bytedance.common.utility.collection.WeakHandler;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays one video with the system MediaPlayer into the subclass's SurfaceView. Messages: 101
 * prepares the url (with headers) in msg.obj, 102 carries a resolved url, 103 reports a failure
 * and closes the player.
 */
public abstract class BaseMediaActivity extends Activity implements WeakHandler.IHandler,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        SurfaceHolder.Callback {
    protected static final int MSG_PREPARE = 101;
    protected static final int MSG_URL_RESOLVED = 102;
    protected static final int MSG_ERROR = 103;

    /**
     * Messages sent through this handler arrive in handleMsg.
     */
    protected final WeakHandler handler = new WeakHandler(this);
    protected MediaPlayer mediaPlayer;
    protected String playUrl;
    protected boolean controlsAllowed;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only by onPrepared; the time getters read the player only when it is true.
     */
    private boolean prepared;
    private boolean viewValid;

    protected abstract SurfaceView createSurfaceView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewValid = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared first, and pending messages are dropped before the release, so no queued prepare
        // reaches a released player.
        viewValid = false;
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public boolean isViewValid() {
        return viewValid;
    }

    /**
     * Creates the player and attaches it to the surface once the surface exists.
     */
    protected void initPlayer() {
        prepared = false;
        // prepared is reset because the new player has no source yet.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        SurfaceView surfaceView = createSurfaceView();
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
            // If the surface already exists, its holder is used now; otherwise surfaceCreated
            // attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    protected void postMessage(int what, Object obj) {
        // Called from the worker threads as well as the main one; the message is queued to the
        // handler.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Subclasses switch their controls; the base keeps the screen on while fullscreen.
     */
    protected void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected long getDuration() {
        // MediaPlayer's duration and position are only valid once it is prepared, so before that
        // both getters return 0.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0L;
    }

    protected long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public void handleMsg(Message message) {
        switch (message.what) {
            case MSG_PREPARE: {
                Object[] args = (Object[]) message.obj;
                // msg.obj is the Object[] of url and headers built by MediaPrepareThread.
                prepare((String) args[0], (Map<String, String>) args[1]);
                break;
            }
            case MSG_URL_RESOLVED:
                // A resolved url is prepared without headers.
                prepare((String) message.obj, null);
                break;
            case MSG_ERROR:
                finish();
                break;
            default:
                break;
        }
    }

    private void prepare(String url, Map<String, String> headers) {
        // No player (initPlayer was not called, or the activity is destroyed) or no url closes the
        // activity through 103.
        if (mediaPlayer == null || url == null) {
            postMessage(MSG_ERROR, null);
            return;
        }
        try {
            // setDataSource works only on a player that has no source yet, so a second prepare on
            // the same player throws and ends in 103; prepareAsync returns at once, and onPrepared
            // or onError follows.
            mediaPlayer.setDataSource(this, Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            postMessage(MSG_ERROR, null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        controlsAllowed = true;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        postMessage(MSG_ERROR, null);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player must stop drawing to a destroyed surface, so its display is cleared until
        // surfaceCreated supplies a new one.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Hands the url and its headers to the player on the handler's thread.
     */
    public static class MediaPrepareThread extends Thread {
        private final Handler handler;
        private final String url;
        private final Map<String, String> headers;

        public MediaPrepareThread(Handler handler, String url, Map<String, String> headers) {
            this.handler = handler;
            this.url = url;
            this.headers = headers;
        }

        @Override
        public void run() {
            // Does nothing beyond posting, so whether or not it runs as a thread, the prepare
            // happens on the handler's thread.
            handler.obtainMessage(MSG_PREPARE, new Object[]{url, headers}).sendToTarget();
        }
    }

    /**
     * Follows the play url's redirects to the address of the video itself, then prepares it.
     */
    public class UrlResolveThread extends Thread {
        private final String url;

        public UrlResolveThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // A HEAD request fetches only headers, and OkHttp follows redirects by default, so
                // the final request's url is the end of the chain; a new client is made for each
                // resolve.
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).head().build()).execute();
                String resolved = response.request().url().toString();
                // The response is closed to free its connection, because its body is never read.
                response.close();
                postMessage(MSG_URL_RESOLVED, resolved);
            } catch (Exception e) {
                postMessage(MSG_ERROR, null);
            }
        }
    }
}
