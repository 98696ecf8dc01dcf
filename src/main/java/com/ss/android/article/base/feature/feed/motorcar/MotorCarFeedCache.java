/*
 * Keeps one shared result of loading the motor_car feed. load hands the work to a FeedLoadTask,
 * which moves state from 1 (not started) to 2 (loading), then to 3 (loaded) or 4 (error), fills
 * data and sets ready. subscribe delivers a stored result at once or queues the listener while
 * loading, and the task notifies queued listeners when it finishes. buildParams supplies the
 * request URL.
 */
package com.ss.android.article.base.feature.feed.motorcar;

import android.location.Address;
import android.text.TextUtils;

import com.bytedance.common.cp.CpUtils;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.UrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotorCarFeedCache {

    private static MotorCarFeedCache instance;

    /**
     * CopyOnWriteArrayList lets FeedLoadTask iterate listeners while others subscribe or
     * unsubscribe without ConcurrentModificationException; each loop sees a snapshot.
     */
    List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * These volatile fields are written by the thread running FeedLoadTask and read by callers of
     * subscribe and isReadyFor.
     */
    volatile String data;

    volatile boolean ready = false;

    volatile int state = 1;

    private MotorCarFeedCache() {

    }

    public void load() {
        // Once the task has set state to 2 or more, further calls start nothing; state moves to 2
        // inside the task's run, not here.
        if (state >= 2) {
            // loading, loaded or error
            return;
        }
        FeedLoadTask loadTask = new FeedLoadTask(this);
        loadTask.start();
    }

    /**
     * Builds the feed URL from Constants.motorFeedPath with fixed query params, JSON-encoded
     * impression_info and motor_feed_extra_params, the cp value and location params when
     * available.
     */
    static String buildParams() {
        UrlBuilder urlBuilder = new UrlBuilder(Constants.motorFeedPath);
        // query static params
        urlBuilder.addParam("tt_from", "enter_auto");
        urlBuilder.addParam("category", "motor_car");
        urlBuilder.addParam("refer", 1);
        urlBuilder.addParam("count", 20);

        // impression_info
        JSONObject impressionJson = new JSONObject();
        try {
            impressionJson.put("page_id","page_category");
            impressionJson.put("sub_tab", "motor_car");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        String impressionStr = impressionJson.toString();
        urlBuilder.addParam("impression_info", impressionStr);

        // query location params
        LocationHelper locationHelper = LocationHelper.getInstance(MainProcessApp.getAppContext());
        int[] cellInfo = ArticleQueryThread.getCellInfo(MainProcessApp.getAppContext());
        // loc_mode is added only when the first cell-info value is non-negative.
        if (cellInfo[0] >= 0) {
            urlBuilder.addParam("loc_mode", cellInfo[0]);
        }
        {

            Address address = locationHelper.getAddress();
            long locationTime = locationHelper.getLocationTime();
            // Location params need an address with both coordinates; loc_time goes from
            // milliseconds to seconds (5000 becomes 5) and is dropped if not positive, and city is
            // sent only when non-empty.
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                if(locationTime>0){
                    locationTime /= 1000;
                }
                if(locationTime>0) {
                    urlBuilder.addParam("loc_time", locationTime);
                }
                urlBuilder.addParam("latitude", address.getLatitude());
                urlBuilder.addParam("longitude", address.getLongitude());
                String city = address.getLocality();
                if (!TextUtils.isEmpty(city)) {
                    urlBuilder.addParam("city", city);
                }
            }
        }

        urlBuilder.addParam("cp", CpUtils.getCp());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("new_feed",true);
            jsonObject.put("feed_type",0);
            urlBuilder.addParam("motor_feed_extra_params",jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }


        return urlBuilder.toString();
    }

    public boolean isReadyFor(String category) {
        // The literal comes first, so a null category gives false.
        return ready && "motor_car".equals(category);
    }

    public void subscribe(Listener callback) {

        if (callback == null) {
            return;
        }
        // Callers are ignored until the task has set ready. A listener added at state 2 is called
        // later by FeedLoadTask, at 3 or 4 the callback runs at once on the caller's thread, and
        // state 1 registers nothing.
        if (!ready) {
            return;
        }

        switch (state) {
            case 1: // notStart
                //ignore
                break;
            case 2: // loading
                listeners.add(callback);
                break;
            case 3: // loaded
                callback.onLoaded(data);
                break;
            case 4: // error
                callback.onError();
                break;
            default:
                break;
        }
    }

    public void unsubscribe(Listener callback) {
        if (callback != null) {
            listeners.remove(callback);
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterward.
     */
    public static MotorCarFeedCache getInstance() {
        if (instance == null) {
            instance = new MotorCarFeedCache();
        }
        return instance;
    }

    public interface Listener {
        void onLoaded(String data);

        void onError();
    }
}
