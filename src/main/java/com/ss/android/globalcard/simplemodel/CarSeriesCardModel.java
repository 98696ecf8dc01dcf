/*
 * Car series card model that decides whether to show a red dot. It compares the series' current
 * count with the count last saved for that series in private shared preferences. saveCount and
 * readCount share one preference file and build the key from a fixed prefix plus the series id.
 * The dot therefore stays on until saveCount stores a value at least as large as the current
 * count.
 */
package com.ss.android.globalcard.simplemodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.CarListBean;
import com.ss.android.globalcard.holder.CarSeriesSmallCard;
import com.ss.android.globalcard.holder.CarSeriesLargeCard;

public class CarSeriesCardModel extends FeedBaseModel {
    public boolean isShowRedDot;
    public CarListBean carListBean;

    private static final String SP_NAME = "my_drivers_circle";

    private static final String SP_KEY_PREFIX = "dirvers_";

    public CarSeriesCardModel(CarListBean carListBean) {
        // A null bean leaves carListBean null and isShowRedDot false.
        if (carListBean == null) {
            return;
        }
        this.carListBean = carListBean;
        long localCount = readCount(carListBean.series_id);
        // A series never saved reads 0, so any positive count shows the dot. For example, a stored
        // 5 against a current 8 gives true, and a stored 8 gives false.
        isShowRedDot = localCount < carListBean.cheyoushuo_count;
    }

    public static void saveCount(String series_id, long total_count) {
        SharedPreferences.Editor editor = MainProcessApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(SP_KEY_PREFIX + series_id, total_count);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readCount right after this already sees the new value.
        editor.apply();
    }

    public static long readCount(String series_id) {
        SharedPreferences sharedPreferences = MainProcessApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(SP_KEY_PREFIX + series_id, 0);
    }

    @Override
    public SimpleItem createItem(boolean stript) {
        // Feed type 1 selects the large card, and every other value the small one.
        if (getFeedType() == 1) {
            return new CarSeriesLargeCard(this, stript);
        } else {
            return new CarSeriesSmallCard(this, stript);
        }
    }
}
