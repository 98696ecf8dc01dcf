/*
 * Loads a car-fans feature page whose items are built after parsing returns. parseJsonObject only
 * parses the response envelope and posts a CarFansDataTask to the activity's UI thread. That task
 * fills the output list and calls back into the static addColorModels and addPicModels. Both
 * builders pair data_list entries two per row and move rows past show_count into one trailing
 * show-more card titled with carTitle. The task writes carTitle and the builders read it, so a
 * title item must come before the rows that should show it.
 */
package com.ss.android.garage.manager;

import android.app.Activity;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureColorModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureShowMoreModel;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.garage.item_model.CarFeaturePicModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarFansRefreshManager extends RefreshManager {
    /**
     * Title from the latest "1063" item; null until one is parsed and kept across responses.
     */
    String carTitle;

    public CarFansRefreshManager() {
        // This feed pages by a single cursor field, used as both cache key and page tag.
        this.cacheKey = "cursor";
        this.pageTag = "cursor";
        setMinHotTime("0");
    }

    @Override
    protected final boolean parseJsonObject(String input, ArrayList output, RefreshCallback.Options options, int type) {
        try {
            JSONObject response = new JSONObject(input);
            String message = response.optString("message");
            // A response is dropped, options unchanged, when there is no content view, no context,
            // or the activity is finishing; the context is cast to Activity, so the content view
            // must belong to one.
            if (this.contentView == null || this.contentView.getContext() == null || ((Activity) this.contentView.getContext()).isFinishing()) {
                return false;
            }
            // The items are built on the UI thread
            ((Activity) this.contentView.getContext()).runOnUiThread(new CarFansDataTask(this, message, response, output));
            // Always returns false, so this manager never reports more pages; called off the UI
            // thread, runOnUiThread posts the task, so the output list is filled only after this
            // returns.
            options.enabled = true;
            return false;
        } catch (JSONException e) {
            Logger.d("CarFansRefreshManager", "[doParse]  exception = " + e.getMessage());
            return false;
        }
    }

    // Colors are paired two per row; rows beyond show_count go into a "show more" card
    static void addColorModels(CarFansRefreshManager manager, String serverType, Object info, ArrayList list) {
        // A null info adds nothing; a JSON error inside info is printed and stops this item only,
        // possibly after some rows were added.
        if (info != null) {
            try {
                JSONObject infoJson = new JSONObject(info.toString());
                JSONArray dataList = infoJson.optJSONArray("data_list");
                int showCount = infoJson.optInt("show_count");
                int length = dataList.length();
                CarFeatureColorModel colorModel = null;
                CarFeatureShowMoreModel showMoreModel;
                // A show-more card exists only when data_list is longer than show_count and is
                // appended after the visible rows; e.g. 5 colours with show_count 2 give a visible
                // row (0,1), then a card holding rows (2,3) and (4).
                if (length > showCount) {
                    showMoreModel = new CarFeatureShowMoreModel();
                    showMoreModel.title = manager.carTitle;
                    showMoreModel.setServerType("10005");
                } else {
                    showMoreModel = null;
                }
                // Clamping show_count to the list size makes "show everything" behave like an
                // exact fit in the placement tests below.
                if (showCount > dataList.length()) {
                    showCount = dataList.length();
                }
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject item = dataList.optJSONObject(i);
                    // An even index starts a new row with the left colour; the next odd index
                    // completes that row before it is placed.
                    if (i % 2 == 0) {
                        colorModel = new CarFeatureColorModel();
                        colorModel.setServerType(serverType);
                        colorModel.color0 = item.optString("color");
                        colorModel.color_name0 = item.optString("color_name");
                        // An even-index row is placed now only if it will get no partner: the last
                        // item of a fully shown odd-length list, e.g. index 2 of 3 with show_count
                        // 3, or the last item overall, which goes to show-more.
                        if (i == showCount - 1 && showCount == dataList.length()) {
                            list.add(colorModel);
                        } else if (i == dataList.length() - 1) {
                            showMoreModel.temp_list.add(colorModel);
                        }
                    } else {
                        colorModel.color1 = item.optString("color");
                        colorModel.color_name1 = item.optString("color_name");
                        // A completed row is visible only if its right index is below show_count,
                        // so a row straddling the cutoff is hidden; with 4 colours and show_count
                        // 3, row (2,3) goes to show-more.
                        if (i < showCount) {
                            list.add(colorModel);
                        } else {
                            showMoreModel.temp_list.add(colorModel);
                        }
                    }
                }
                if (showMoreModel != null) {
                    list.add(showMoreModel);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    // Pictures are paired two per row; rows beyond show_count go into a "show more" card
    static void addPicModels(CarFansRefreshManager manager, String serverType, Object info, ArrayList list) {
        // Applies the same row and show-more rules as addColorModels, and each side of a row also
        // carries its pic_list copied into CoverBean entries.
        if (info != null) {
            try {
                JSONObject infoJson = new JSONObject(info.toString());
                JSONArray dataList = infoJson.optJSONArray("data_list");
                int showCount = infoJson.optInt("show_count");
                CarFeatureShowMoreModel showMoreModel;
                if (dataList.length() > showCount) {
                    showMoreModel = new CarFeatureShowMoreModel();
                    showMoreModel.title = manager.carTitle;
                    showMoreModel.setServerType("10005");
                } else {
                    showMoreModel = null;
                }
                if (showCount > dataList.length()) {
                    showCount = dataList.length();
                }
                CarFeaturePicModel picModel = null;
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject item = dataList.optJSONObject(i);
                    if (i % 2 == 0) {
                        picModel = new CarFeaturePicModel();
                        // Every picture row carries carTitle as it stood when this item was
                        // reached.
                        picModel.title = manager.carTitle;
                        picModel.setServerType(serverType);
                        picModel.config_text0 = item.optString("config_text");
                        picModel.config_key0 = item.optString("config_key");
                        picModel.cover_url0 = item.optString("cover_url");
                        // Each side gets its own fresh list, so the left and right entries of a
                        // row never share pictures.
                        picModel.pic_list0 = new ArrayList<>();
                        JSONArray picList = item.optJSONArray("pic_list");
                        for (int j = 0; j < picList.length(); j++) {
                            JSONObject pic = picList.optJSONObject(j);
                            CarFeaturePicModel.CoverBean coverBean = new CarFeaturePicModel.CoverBean();
                            coverBean.pic_desc = pic.optString("pic_desc");
                            coverBean.pic_title = pic.optString("pic_title");
                            coverBean.pic_url = pic.optString("pic_url");
                            picModel.pic_list0.add(coverBean);
                        }
                        // An unpaired final item is placed here, visible only when the whole list
                        // is shown, otherwise in the show-more card.
                        if (i == showCount - 1 && showCount == dataList.length()) {
                            list.add(picModel);
                        } else if (i == dataList.length() - 1) {
                            showMoreModel.temp_list.add(picModel);
                        }
                    } else {
                        picModel.config_text1 = item.optString("config_text");
                        picModel.config_key1 = item.optString("config_key");
                        picModel.cover_url1 = item.optString("cover_url");
                        picModel.pic_list1 = new ArrayList<>();
                        JSONArray picList = item.optJSONArray("pic_list");
                        for (int j = 0; j < picList.length(); j++) {
                            JSONObject pic = picList.optJSONObject(j);
                            CarFeaturePicModel.CoverBean coverBean = new CarFeaturePicModel.CoverBean();
                            coverBean.pic_desc = pic.optString("pic_desc");
                            coverBean.pic_title = pic.optString("pic_title");
                            coverBean.pic_url = pic.optString("pic_url");
                            picModel.pic_list1.add(coverBean);
                        }
                        // A right-side index below show_count keeps the row visible; otherwise the
                        // row joins the show-more card.
                        if (i < showCount) {
                            list.add(picModel);
                        } else {
                            showMoreModel.temp_list.add(picModel);
                        }
                    }
                }
                // The show-more card always follows the visible rows of this item.
                if (showMoreModel != null) {
                    list.add(showMoreModel);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
