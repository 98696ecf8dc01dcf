/*
 * Contract for building intents and fragment classes for car-related pages and for showing series
 * ask-price dialogs. It holds no state of its own, so every result depends on the implementation.
 * Callers get fragment classes to embed, intents to start, or a dialog shown directly.
 */
package com.ss.android.article.common.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.common.StateListener;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型相关Activity、Fragment适配
 */
public interface CarPageNavigator {

    /**
     * Returns an unbounded Class, unlike the two getters below that are bounded to Fragment, so
     * the caller must check the type before treating it as a fragment.
     */
    Class<?> getFragmentClass();

    /**
     * @return 同级车系Fragment
     */
    Class<? extends Fragment> getSameLevelSeriesFragment();

    /**
     * @return 用车视频Fragment
     */
    Class<? extends Fragment> getUseCarVideoFragment();

    /**
     * 图文、小视频帖子详情
     *
     * @param context Context
     * @param gid     帖子id
     * @return 帖子详情
     */
    Intent createVideoAndImageDetailIntent(Context context, String gid);

    /**
     * tabInfos uses the same element type that ConcernEntity.tab_name_list_v2 holds, so that list
     * can be passed here as it is; carIds and dealIds are plain string lists.
     */
    Intent createCarAllInfoIntent(Context context, String source, List<String> carIds,
                                  List<String> dealIds, ArrayList<Concern.CompareTabInfo> tabInfos,
                                  String title, String seriesName, String logParams, int entranceType);

    /**
     * openUrls must be an ArrayList rather than any List, unlike the id lists of the method above.
     */
    Intent createCarCompareIntent(Context context, ArrayList<String> openUrls, String seriesName,
                                  String firstTabId, String secondTabUrl, String logParams, int entranceType);

    /**
     * current and target are paired lists of SimpleModel for the two series being compared,
     * alongside their ids, the current name and the current price.
     */
    Intent createSugDealerPriceIntent(Context context, String dealerId, String currentSeries,
                                      String targetSeries, String currentName, String referInfo,
                                      List<SimpleModel> current, List<SimpleModel> target,
                                      String currentPrice, String logParams);

    /**
     * 车系询价
     *
     * @param context  Context
     * @param seriesId 车系id
     * @param listener 询价监听
     */
    void showAskPriceDialog(Context context, String seriesId,
                            StateListener listener, boolean quickAsk);


    /**
     * This overload and the two below leave out the listener or the flags; how the missing values
     * are filled is up to the implementation.
     */
    void showAskPriceDialog(Context activity, String seriesId, boolean isJump);

    void showAskPriceDialog(Context activity, String seriesId);

    void showAskPriceDialog(Context activity, String seriesId, StateListener callback);
}
