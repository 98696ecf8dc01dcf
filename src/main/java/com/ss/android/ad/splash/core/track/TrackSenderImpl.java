/*
 * Sends ad tracking URLs with retries and keeps unsent ones in the TrackDao so they can be resent
 * later. sendTrackUrls wraps each new URL in a Track with a random UUID, placeholder replacement
 * on and a retry count of 5, then runs a SendTrackTask for it on the settings executor.
 * sendSavedTrackUrls loads stored tracks through LoadTracksTask and PostTracksTask, which feed
 * them to the same SendTrackTask. A count of 5 marks a track not yet stored, and the task saves it
 * before its first attempt.
 */
package com.ss.android.ad.splash.core.track;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.monitor.SplashEventMonitor;
import com.ss.android.ad.splash.core.SplashAdSettings;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.ad.splash.utils.SplashAdLogger;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 事件上报。
 */

public final class TrackSenderImpl implements TrackSender {

    /**
     * The context.
     */
    private Context context;

    /**
     * The Track DAO
     */
    TrackDao trackDao;

    /******************************************************************************************
     * 上下文构造器
     *****************************************************************************************/
    public TrackSenderImpl(Context context, TrackDao trackDao) {
        this.context = context;
        this.trackDao = trackDao;
    }

    @Override
    public final void sendTrackUrls(final String uid, List<String> urlList) {
        if (!CollectionUtils.isEmpty(urlList)) {
            for (String trackUrl : urlList) {
                // 将TrackUrl是先存库清理完再上报
                Track track = new Track(UUID.randomUUID().toString(), trackUrl, true, 5);
                // SendTrackTask treats this same 5 as a first run, so changing it here means
                // changing the check in doInBackground too.
                new SendTrackTask(track, uid).executeOnExecutor(SplashAdSettings.getExecutor(), new Void[]{});
            }
        }
    }

    @Override
    public final void sendSavedTrackUrls() {
        SplashAdSettings.getExecutor().submit(new LoadTracksTask(this));
    }

    /******************************************************************************************
     * 上报任务
     *****************************************************************************************/
    final class SendTrackTask extends AsyncTask {

        /**
         * The Uid.
         */
        private final String uid;

        /**
         * Instantiates a new Send track task.
         *
         * @param track the track
         * @param uid   the uid
         */
        SendTrackTask(Track track, String uid) {
            this.track = track;
            this.uid = uid;
        }

        /**
         * The track object
         */
        private Track track;

        /**
         * Replace macros string.
         *
         * @param link the link
         * @return the string
         */
        private String replaceMacros(String link) {
            // Replaces each [ss_random] with a new random long and each [ss_timestamp] with the
            // current time in milliseconds; an empty or null link comes back unchanged.
            if (!TextUtils.isEmpty(link)) {
                try {
                    Random rand = new Random();
                    link = link.replace("[ss_random]", String.valueOf(rand.nextLong()));
                    link = link.replace("[ss_timestamp]", String.valueOf(System.currentTimeMillis()));

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return link;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            // Becomes true only after a successful send and decides whether the failure event is
            // logged at the end.
            boolean isEvent = false;
            String trackUrl = track.getUrl();
            // URLs that are empty or lack an http or https scheme are dropped without being
            // stored, sent or logged.
            if (!TextUtils.isEmpty(trackUrl) && (trackUrl.startsWith("http://") ||
                    trackUrl.startsWith("https://"))) {
                // A track whose retries are used up is deleted without a request and without the
                // failure event.
                if (track.getRetryCount() == 0) {
                    trackDao.deleteTrack(track);
                } else {
                    // For a new track that keeps failing: it is saved at 5, then each failure
                    // lowers the count and updates the row, 5 to 4 to 3 to 2 to 1; the fifth
                    // failure reaches 0, deletes the row and leaves the loop, so at most five
                    // requests are made.
                    while (track.getRetryCount() > 0) {
                        // Cancellation is checked before the save, so a task cancelled before its
                        // first pass never stores its track.
                        if (isCancelled()) {
                            // 如果任务被取消则直接跳出，不会进行清理
                            break;
                        }

                        // 如果是等于5的话表示这是第一次执行，由于是第一次执行，持久化数据库
                        if (track.getRetryCount() == 5) {
                            trackDao.saveTrack(track);
                        }

                        // The save comes first, so a track that meets no network stays in the
                        // database with its current count and can be picked up later by
                        // sendSavedTrackUrls.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            // 如果网络被断开则直接跳出，不会进行清理
                            break;
                        }

                        // Placeholders are filled into a local copy while the track keeps the
                        // template URL, so each retry and each stored row get fresh values.
                        String url = track.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("{TS}") || url.contains("__TS__")) {
                                long ts = System.currentTimeMillis();
                                url = url.replace("{TS}", String.valueOf(ts))
                                        .replace("__TS__", String.valueOf(ts));
                            }

                            if (url.contains("{UID}") || url.contains("__UID__")) {
                                // With an empty uid the uid placeholders stay in the URL as
                                // written.
                                if (!TextUtils.isEmpty(uid)) {
                                    url = url.replace("{UID}", uid).replace("__UID__", uid);
                                }
                            }
                        }

                        // replace realtime
                        if (track.isReplaceHolder()) {
                            url = replaceMacros(url);
                        }

                        // 执行网络请求，传入到用户自定义的
                        boolean success = (SplashAdSettings.getNetwork() != null) &&
                                SplashAdSettings.getNetwork().sendTrackUrl(url);
                        // A missing network implementation counts as a failed attempt, so it also
                        // lowers the retry count.
                        if (success) {
                            trackDao.deleteTrack(track);
                            SplashAdLogger.debug("trackurl", "track success : " + track.getUrl());
                            isEvent = true;
                            break;
                        } else {
                            SplashAdLogger.debug("trackurl", "track fail : " + track.getUrl());
                            track.setRetryCount(track.getRetryCount() - 1);
                            if (track.getRetryCount() == 0) {
                                trackDao.deleteTrack(track);
                                SplashAdLogger.debug("trackurl", "track fail and delete : " + track.getUrl());
                                break;
                            } else {
                                trackDao.updateTrack(track);
                            }
                        }
                    }

                    // Also reached after a cancel or a lost network, so those exits log the
                    // failure event even though the track may still be stored.
                    if (!isEvent) {
                        String url = track.getUrl();
                        try {
                            JSONObject extra = new JSONObject();
                            extra.put("key_send_track_url", url);
                            SplashEventMonitor.getInstance().logEvent("service_ad_send_track_fail", null, extra);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
            return null;
        }
    }


}
