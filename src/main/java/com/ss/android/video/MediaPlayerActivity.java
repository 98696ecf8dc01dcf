/*
 * Plays a video whose URL comes from the launching Intent, keeps two copies of the time labels and
 * seek bars in step with playback, and logs the total time spent on screen when the activity
 * finishes. onCreate checks the extras, builds the views and player, then hands the URL to a
 * background thread from the base class; the player callbacks then drive the UI. Handler message
 * 104 refreshes progress once a second until completion, and message 105 hides the controls panel.
 * Time on screen is summed over each resume and pause pair.
 */
package com.ss.android.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseMediaActivity {
   AppData app;
   private TextView durationView;
   private TextView remainingView;
   private SeekBar progressBar;
   private TextView durationLabel;
   private TextView remainingLabel;
   private SeekBar fullscreenProgressBar;
   View playButton;
   View backButton;
   private View landscapeControls;
   private View portraitControls;
   private View controlsPanel;
   private View loadingView;
   /**
    * Tracks which control set setFullscreen last showed.
    */
   boolean isFullscreen = true;
   /**
    * Set by onCompletion; once true, the 104 refresh loop in handleMsg stops rescheduling itself.
    */
   boolean isCompleted = false;
   private long groupId = 0L;
   private long itemId = 0L;
   private int aggrType = 0;
   /**
    * Sum of the time between each onResume and the following onPause, reported as the play_done
    * value.
    */
   private long playedMillis = 0L;
   /**
    * Zero means no resume is pending, so onPause adds nothing.
    */
   private long resumeTimeMillis = 0L;
   /**
    * One listener is shared by both seek bars, so seeking from either control set behaves the
    * same.
    */
   private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.app = AppData.getInstance();
      Intent intent = this.getIntent();
      if(intent == null) {
         ViewUtils.showToast(this, R.drawable.toast_error_icon, R.string.play_url_error);
         this.finish();
      } else {
         this.playUrl = intent.getStringExtra("play_url");
         int playType = 0;

         try {
            // play_json is read as an integer type code; a missing or non-numeric extra leaves
            // playType at 0, which takes the direct-prepare branch below.
            playType = Integer.parseInt(intent.getStringExtra("play_json"));
         } catch (Exception e) {
            ;
         }

         if(StringUtils.isEmpty(this.playUrl)) {
            ViewUtils.showToast(this, R.drawable.toast_error_icon, R.string.play_url_error);
            this.finish();
         } else {
            this.groupId = intent.getLongExtra("group_id", 0L);
            this.itemId = intent.getLongExtra("item_id", 0L);
            this.aggrType = intent.getIntExtra("aggr_type", 0);
            this.setContentView(R.layout.media_player_activity);
            // Views must exist before initPlayer and the worker threads, because the callbacks
            // they trigger touch these fields.
            this.initViews();
            this.initPlayer();
            if(!NetworkUtils2.isNetworkAvailable(this)) {
               ViewUtils.showToast(this, R.drawable.toast_error_icon, R.string.network_unavailable);
               this.finish();
            } else if(playType == 1) {
               (new BaseMediaActivity.UrlResolveThread(this.playUrl)).start();
            } else {
               String refererUrl = intent.getStringExtra("referer_url");
               String userAgent = intent.getStringExtra("user_agent");
               HashMap<String, String> headers = null;
               // Headers are built only when at least one of referer or user agent is present;
               // otherwise null is passed and the prepare thread gets no extra headers.
               if(!StringUtils.isEmpty(refererUrl) || !StringUtils.isEmpty(userAgent)) {
                  headers = new HashMap<>();
                  if(!StringUtils.isEmpty(refererUrl)) {
                     headers.put("Referer", refererUrl);
                  }

                  if(!StringUtils.isEmpty(userAgent)) {
                     headers.put("User-Agent", userAgent);
                  }
               }

               (new BaseMediaActivity.MediaPrepareThread(this.handler, this.playUrl, headers)).start();
            }
         }
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Starts the once-a-second progress refresh loop handled in handleMsg.
      this.handler.sendEmptyMessage(104);
      this.resumeTimeMillis = System.currentTimeMillis();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Time is counted only for a known group and only after a resume; for example, resuming at
      // 10000 and pausing at 25000 adds 15000 ms.
      if(this.resumeTimeMillis > 0L && this.groupId > 0L) {
         long elapsed = System.currentTimeMillis() - this.resumeTimeMillis;
         // Guards against a clock that went backwards between resume and pause.
         if(elapsed > 0L) {
            this.playedMillis += elapsed;
         }
      }

      // The event is sent once, on the pause that happens while finishing, and only if some time
      // was counted.
      if(this.isFinishing() && this.groupId > 0L && this.playedMillis > 0L) {
         JSONObject extra = new JSONObject();

         try {
            extra.put("item_id", this.itemId);
            extra.put("aggr_type", this.aggrType);
         } catch (JSONException e) {
            ;
         }

         EventLogger.onEvent(this, "video", "play_done", this.groupId, this.playedMillis, extra);
      }

      // Clearing the resume time means a second pause without a resume adds nothing.
      this.resumeTimeMillis = 0L;
   }

   @Override
   protected void setFullscreen(boolean fullscreen) {
      // Fullscreen shows the landscape controls.
      if(fullscreen) {
         this.landscapeControls.setVisibility(View.VISIBLE);
         this.portraitControls.setVisibility(View.GONE);
         this.isFullscreen = true;
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
         this.landscapeControls.setVisibility(View.GONE);
         this.portraitControls.setVisibility(View.VISIBLE);
         this.isFullscreen = false;
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }

      // The base class is told only after the orientation request and the control visibility are
      // set here.
      super.setFullscreen(fullscreen);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Taps toggle the controls only once loading has finished and controls are allowed.
      if(event.getAction() == MotionEvent.ACTION_UP && this.loadingView.getVisibility() == View.GONE && this.controlsAllowed) {
         // Drops any pending hide, so an earlier four-second timer cannot close the panel that
         // this tap just reopened.
         this.handler.removeMessages(105);
         if(this.controlsPanel.getVisibility() == View.GONE) {
            this.controlsPanel.setVisibility(View.VISIBLE);
            this.handler.sendEmptyMessageDelayed(105, 4000L);
         } else {
            this.controlsPanel.setVisibility(View.GONE);
         }
      }

      return super.onTouchEvent(event);
   }

   private void initViews() {
      this.durationView = (TextView)this.findViewById(R.id.duration_view);
      this.remainingView = (TextView)this.findViewById(R.id.remaining_view);
      this.progressBar = (SeekBar)this.findViewById(R.id.progress_bar);
      this.durationLabel = (TextView)this.findViewById(R.id.duration_label);
      this.remainingLabel = (TextView)this.findViewById(R.id.remaining_label);
      this.fullscreenProgressBar = (SeekBar)this.findViewById(R.id.fullscreen_progress_bar);
      // Both bars share one listener.
      this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
      this.fullscreenProgressBar.setOnSeekBarChangeListener(this.seekBarListener);
      this.playButton = this.findViewById(R.id.play_button);
      this.playButton.setOnClickListener(new PlayButtonClickListener(this));
      this.backButton = this.findViewById(R.id.back_button);
      this.backButton.setOnClickListener(new BackButtonClickListener(this));
      this.landscapeControls = this.findViewById(R.id.landscape_controls);
      this.portraitControls = this.findViewById(R.id.portrait_controls);
      this.controlsPanel = this.findViewById(R.id.controls_panel);
      this.loadingView = this.findViewById(R.id.loading_view);
      this.findViewById(R.id.controls_area).setOnClickListener(new ControlsClickListener(this));
   }

   // Formats a time in milliseconds as mm:ss
   private String formatTime(long timeMillis) {
      // Truncates to whole seconds; for example, 125999 ms gives 125 s, which is 2 minutes and 5
      // seconds, shown as "02:05".
      long totalSeconds = timeMillis / 1000L;
      int minutes = (int)(totalSeconds / 60L);
      int seconds = (int)(totalSeconds % 60L);
      String minuteText;
      // Minutes are not capped at two digits, so 6000000 ms prints as "100:00".
      if(minutes > 9) {
         minuteText = String.valueOf(minutes);
      } else {
         minuteText = "0" + minutes;
      }

      String secondText;
      if(seconds > 9) {
         secondText = String.valueOf(seconds);
      } else {
         secondText = "0" + seconds;
      }

      return minuteText + ":" + secondText;
   }

   private void updateProgress() {
      long duration = this.getDuration();
      long position = this.getCurrentPosition();
      this.durationView.setText(this.formatTime(duration));
      this.durationLabel.setText(this.formatTime(duration));
      // The remaining time is duration minus position, shown with a leading minus sign in both
      // labels.
      this.remainingView.setText("-" + this.formatTime(duration - position));
      this.remainingLabel.setText("-" + this.formatTime(duration - position));
      // SeekBar takes int values, so the millisecond duration and position are cast down.
      this.progressBar.setMax((int)duration);
      this.progressBar.setProgress((int)position);
      this.fullscreenProgressBar.setMax((int)duration);
      this.fullscreenProgressBar.setProgress((int)position);
   }

   @Override
   public void handleMsg(Message message) {
      if(this.isViewValid()) {
         // The base class handles the message first; the cases below then add this activity's own
         // handling.
         super.handleMsg(message);
         switch(message.what) {
         case 104:
            // After completion the loop ends because no new 104 is posted; only onResume starts it
            // again.
            if(!this.isCompleted) {
               this.updateProgress();
               message = this.handler.obtainMessage(104);
               this.handler.sendMessageDelayed(message, 1000L);
            }
         // Case 104 falls through to this break, so it never reaches the 105 hide.
         default:
            break;
         case 105:
            // Hides the panel that was shown by a tap or by onCompletion four seconds earlier.
            this.controlsPanel.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      boolean handled = false;
      // Errors are only handled while the activity is alive; otherwise false is returned so the
      // player applies its default handling.
      if(this.isViewValid() && !this.isFinishing()) {
         handled = true;
         // Blocks tap-driven toggling of the controls from here on.
         this.controlsAllowed = false;
         switch(what) {
         // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED: the dead player is released and a fresh one
         // is built, then execution falls through to post message 103 like every other error.
         case 100:
            if(this.mediaPlayer != null) {
               this.mediaPlayer.release();
               this.mediaPlayer = null;
            }

            this.initPlayer();
         default:
            this.postMessage(103, null);
            return handled;
         }
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      this.isCompleted = true;
      this.playButton.setBackgroundResource(R.drawable.btn_play);
      long duration = this.getDuration();
      this.progressBar.setMax((int)duration);
      this.fullscreenProgressBar.setMax((int)duration);
      // Both bars keep the full duration as their maximum but are rewound to zero.
      this.progressBar.setProgress(0);
      this.fullscreenProgressBar.setProgress(0);
      this.handler.removeMessages(105);
      if(this.controlsAllowed) {
         this.controlsPanel.setVisibility(View.VISIBLE);
      }

      // The hide is scheduled even when controls are disallowed and the panel stayed hidden.
      this.handler.sendEmptyMessageDelayed(105, 4000L);
   }

   @Override
   public void onPrepared(MediaPlayer player) {
      super.onPrepared(player);
      // Playback starts as soon as the media is ready, with no wait for the user.
      player.start();
      // Hiding the loading view is what lets onTouchEvent begin toggling the controls.
      this.loadingView.setVisibility(View.GONE);
   }

   @Override
   protected SurfaceView createSurfaceView() {
      // The surface comes from the inflated layout, so this must run after setContentView.
      return (SurfaceView)this.findViewById(R.id.surface_view);
   }

   @Override
   public void onBackPressed() {
      // Finishes directly without calling super.
      this.finish();
   }
}
