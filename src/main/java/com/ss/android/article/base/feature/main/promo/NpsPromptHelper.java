/*
 * Decides whether to ask the server for a net promoter score popup, and shows the popup. The
 * constructor loads limits from AppData and loads the global and per-scene counters and timestamps
 * from preferences. requestNps checks these locally and calls the NPS service on a lifecycle-bound
 * stream. On a popup response it shows a FeedbackPopup wired to NpsPopupCallback and writes the
 * counters back. setPage supplies the page id used in its events.
 */
package com.ss.android.article.base.feature.main.promo;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.article.base.model.ArticleTabConfig;
import com.ss.android.article.base.ui.FeedbackPopup;
import com.ss.android.event.EventShow;
import com.ss.android.model.NpsInfoBean;
import com.ss.android.retrofit.INpsServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.HashMap;
import java.util.List;

public class NpsPromptHelper {

    private HashMap<String, Integer> mCountMap = new HashMap<>();
    private long mCurrentTimeMillis = -1;
    private long mMinIntervalInSeconds;
    private int mMaxTimes;
    private long mLastAllRequestTime;
    private int mLastAllRequestCount;
    private int mLastCount;
    private long mLastRequestTime;
    Context mContext;
    private String mScene;
    String[] mFuckMarketPackages = new String[]{"com.tencent.android.qqdownloader", "", "", "com.oppo.market", "", "com.baidu.appsearch", "", "com.ijinshan.ShouJiKongService", "com.wandoujia.phoenix2"};
    String mSource;

    public NpsPromptHelper(Context context, ArticleTabConfig config) {
        mContext = context;
        mScene = config.getPageName();
        AppData appData = AppData.getInstance();
        mMinIntervalInSeconds = appData.getNpsMaxTimeInterval();
        mCountMap = appData.getNpsSubMaxReqThresholds();
        mMaxTimes = appData.getNpsMaxReqThreshold();
        SharedPreferences pref = SettingsStore.getInstance().getPrefs("");
        mLastAllRequestTime = pref.getLong("last_all_request_time", 0);
        mLastAllRequestCount = pref.getInt("last_all_request_count", 0);
        // Per-scene keys are the page name plus "_count" or "_time", so each tab config keeps its
        // own limit.
        mLastCount = pref.getInt(mScene + "_count", 0);
        mLastRequestTime = pref.getLong(mScene + "_time", 0);
    }

    public void requestNps() {
        if (mContext == null || TextUtils.isEmpty(mScene)) {
            return;
        }

        // Times are in seconds here, matching the stored timestamps and mMinIntervalInSeconds.
        mCurrentTimeMillis = System.currentTimeMillis() / 1000;
        // Every condition must hold: a non-empty limit map, a non-zero global cap not yet reached,
        // a non-zero scene limit not yet reached, and more than the minimum interval since this
        // scene's last request. Example: cap 3 with 2 used, scene limit 1 with 0 used, and
        // interval 86400 with the last request 90000 s ago passes; with the scene count at 1 it
        // fails.
        boolean enableRequestByRule = !TextUtils.isEmpty(mScene) && !mCountMap.isEmpty() && mMaxTimes != 0 && mLastAllRequestCount < mMaxTimes && mCountMap.get(mScene) != 0 && mLastCount < mCountMap.get(mScene) && mCurrentTimeMillis - mLastRequestTime > mMinIntervalInSeconds;
        if (!enableRequestByRule) {
            return;
        }

        // The bindLifecycle cast requires mContext to be a LifecycleOwner, and the subscription
        // follows that lifecycle.
        RetrofitFactory.createService(INpsServices.class)
                .getNpsEnable(mScene, mLastRequestTime + "", mLastCount, mLastAllRequestCount, mLastAllRequestTime + "")
                .compose(RxSchedulers.applySchedulers()).as(RxSchedulers.bindLifecycle((LifecycleOwner) mContext)).subscribe(
                bean -> {
                    if (bean == null || bean.nps_popup == null || bean.nps_popup.nps_popup == null) {
                        return;
                    }
                    if (bean.nps_popup.nps_popup.popup) {
                        FeedbackPopup popup = new FeedbackPopup(mContext);
                        popup.bind(bean.nps_popup.nps_popup);
                        popup.setListener(new NpsPopupCallback(this, bean));
                        popup.show();
                        NpsInfoBean.NpsPopupBeanX.NpsPopupBean nps_popup = bean.nps_popup.nps_popup;
                        new EventShow().obj_id("net_promoter_score").demand_id("").page_id(mSource).obj_text(nps_popup.popup_doc.popup_title).report();

                        // Counters are persisted only when a popup is shown; the in-memory fields
                        // keep the values read in the constructor.
                        SharedPreferences.Editor edit = SettingsStore.getInstance().getEditor("");
                        edit.putLong("last_all_request_time", mCurrentTimeMillis);
                        edit.putLong(mScene + "_time", mCurrentTimeMillis);
                        edit.putInt("last_all_request_count", mLastAllRequestCount + 1);
                        edit.putInt(mScene + "_count", mLastCount + 1);
                        edit.apply();
                    }
                }, new NpsErrorConsumer(this));
    }

    static void logError(Throwable t) throws Exception {
        Log.d(NpsPromptHelper.class.getName(), "onFailure: " + t);
    }

    /**
     * Looks up the activities for the intent, then walks whitePackages in order and returns the
     * first handler whose package matches, so array order sets priority. With no match it falls
     * back to the first handler, and with no handlers it returns null.
     */
    static ResolveInfo findResolveActivity(Context context, Intent intent, String[] whitePackages) {
        int queryFlags = PackageManager.GET_INTENT_FILTERS;

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> allHandlers = pm.queryIntentActivities(intent, queryFlags);

        if (whitePackages != null) {
            for (int i = 0; i < whitePackages.length; ++i) {
                for (ResolveInfo ri : allHandlers) {
                    if (ri.activityInfo.packageName.equals(whitePackages[i])) {
                        return ri;
                    }
                }
            }
        }

        return (allHandlers.size() == 0) ? null : allHandlers.get(0);
    }

    public void setPage(String page) {
        this.mSource = page;
    }
}
