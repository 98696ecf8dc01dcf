/*
 * Parses a car model response string and pushes its values into DealerCarModelActivity's fields
 * and views: the title, header, owner price count, config summary, prices, test drive, lowest
 * dealer price, ad and video sections. A non-success status, empty data, malformed JSON or any
 * exception thrown while binding ends in activity.showErrorView(), so a partly finished bind can
 * be followed by the error view. The data field goes through LocalDataCache.decode before it is
 * parsed as the car object. The loading view is hidden only after every step succeeds. It calls
 * setters on views, which Android allows only on the thread that created them.
 */
package com.ss.android.auto.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.auto.fragment.DealerListFragment;
import com.ss.android.auto.model.CarModelSpreadBean;
import com.ss.android.basicapi.ui.exposure.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarModelDataParseRunnable implements Runnable {
    final DealerCarModelActivity activity;
    /**
     * Raw response text; null or empty shows the error view at once.
     */
    final String json;

    CarModelDataParseRunnable(DealerCarModelActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(json)) {
            activity.showErrorView();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            // optString returns an empty string for a missing key, so a missing status fails here
            // like any value other than "success".
            if (TextUtils.isEmpty(status) || !status.equals("success")) {
                activity.showErrorView();
                return;
            }
            String data = jsonObject.optString("data", "");
            if (TextUtils.isEmpty(data)) {
                activity.showErrorView();
                return;
            }
            // A decode result that is not a JSON object throws here, and the outer catch shows the
            // error view.
            JSONObject carObject = new JSONObject(LocalDataCache.getInstance().decode(data));
            String year = carObject.optString("year");
            String modelName = carObject.optString("name");
            // Year and name are joined with a literal suffix after the year: year "A" and name "B"
            // give "A款 B", and a missing year gives just "B".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(year)) {
                sb.append(year);
                sb.append("款 ");
            }
            if (!TextUtils.isEmpty(modelName)) {
                sb.append(modelName);
            }
            activity.mCarName = sb.toString();
            activity.mTitleContainer.setTitle(activity.mCarName);
            activity.bindLowestInfo(carObject);
            String imageUrl = carObject.optString("car_cover_url");
            int imageNum = carObject.optInt("car_image_num");
            activity.mDealerHeaderView.bind(imageUrl, activity.mCarName, imageNum);
            String priceNumStr = carObject.optString("price_num", "0");
            // A trimmed "0" (also the default for a missing key) or the placeholder literal itself
            // shows the placeholder. Any other value gets the count suffix, untrimmed, so "12"
            // shows as "12位车主提供".
            if ("0".equals(priceNumStr.trim()) || "暂无车主提供".equals(priceNumStr.trim())) {
                activity.mTvOwnerPriceCount.setText("暂无车主提供");
            } else {
                activity.mTvOwnerPriceCount.setText(priceNumStr + "位车主提供");
            }
            // Base entries come before highlight entries, and all are joined with single spaces:
            // ["A","B"] and ["C"] give "A B C". With no car_config the result is an empty string.
            List<String> configList = new ArrayList<>();
            JSONObject carConfigJson = carObject.optJSONObject("car_config");
            if (carConfigJson != null) {
                JSONArray baseConfig = carConfigJson.optJSONArray("base_config");
                if (baseConfig != null && baseConfig.length() > 0) {
                    for (int i = 0; i < baseConfig.length(); i++) {
                        configList.add(baseConfig.optString(i));
                    }
                }
                JSONArray highLightConfig = carConfigJson.optJSONArray("highlights_config");
                if (highLightConfig != null && highLightConfig.length() > 0) {
                    for (int i = 0; i < highLightConfig.length(); i++) {
                        configList.add(highLightConfig.optString(i));
                    }
                }
            }
            activity.mCarConfig = TextUtils.join(" ", configList);
            activity.mCarParaUrl = carObject.optString("detailurl");
            activity.mFullPriceAvg = carObject.optString("full_price_avg");
            // Asking for a price is enabled only when sale_status is 0 or absent.
            activity.mAskPriceEnable = carObject.optInt("sale_status", 0) == 0;
            activity.mTvAskPrice.setEnabled(activity.mAskPriceEnable);
            activity.mCarPrice = carObject.optString("naked_price_avg");
            activity.mTvCarPrice.setText(activity.mCarPrice);
            boolean haveNakedPrice;
            // A missing naked_price_avg yields an empty string, which does not contain the
            // placeholder, so it takes the orange branch and haveNakedPrice becomes true.
            if (activity.mCarPrice.contains("暂无")) {
                activity.mTvCarPrice.setTextColor(Color.parseColor("#999999"));
                haveNakedPrice = false;
            } else {
                activity.mTvCarPrice.setTextColor(Color.parseColor("#FF9100"));
                haveNakedPrice = true;
            }
            // Every dealer list fragment receives the flag, but only the first one, at index 0,
            // has its network wait cleared. An element that is not a DealerListFragment throws
            // ClassCastException, which the outer catch turns into the error view.
            for (int i = 0; i < activity.mDealerListFragments.size(); i++) {
                DealerListFragment fragment = (DealerListFragment) activity.mDealerListFragments.get(i);
                fragment.setHaveOwnerPrice(haveNakedPrice);
                if (i == 0) {
                    fragment.setWaitingForNetwork(false);
                }
            }
            String officialPrice = carObject.optString("official_price");
            String presale_price = carObject.optString("pre_sale_price");
            // A non-empty pre-sale price takes the label and value slot in place of the official
            // price.
            if (!TextUtils.isEmpty(presale_price)) {
                activity.mTvOfficialPriceLabel.setText("预售价");
                activity.mTvOfficialPrice.setText(presale_price);
            } else {
                activity.mTvOfficialPriceLabel.setText("指导价");
                activity.mTvOfficialPrice.setText(officialPrice);
            }
            JSONObject nakedPriceTagBean = carObject.optJSONObject("owner_price_tag");
            String nakedPriceTag = null;
            if (nakedPriceTagBean != null) {
                nakedPriceTag = nakedPriceTagBean.optString("text");
            }
            // The tag view is shown only when owner_price_tag exists and its text is non-empty;
            // otherwise it is set GONE.
            if (!TextUtils.isEmpty(nakedPriceTag)) {
                activity.mNakedPriceDesc.setText(nakedPriceTag);
                UiUtils.setVisibilityIfChanged(activity.mNakedPriceDesc, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(activity.mNakedPriceDesc, View.GONE);
            }
            activity.setupSubscribeDrive(carObject.optJSONObject("test_drive"));
            // The three lowest-price fields are assigned before setupLowestPriceUI is called.
            activity.mLowestPrice = carObject.optString("dealer_price");
            activity.mLowestDealerProvince = carObject.optString("dealer_province");
            activity.mLowestDealerCity = carObject.optString("dealer_city");
            activity.setupLowestPriceUI();
            // A bad ad_info is handled here: the bean becomes null and binding continues instead
            // of showing the error view, so reportSpreadSendEvent and setupSpreadLayout run with a
            // null bean.
            try {
                activity.mAutoSpreadBean = JsonHelper.getInstance().fromJson(carObject.optString("ad_info"), CarModelSpreadBean.class);
            } catch (Exception e) {
                activity.mAutoSpreadBean = null;
            }
            activity.reportSpreadSendEvent(activity.mAutoSpreadBean);
            activity.setupSpreadLayout();
            activity.setupVideoLayoutUI(carObject.optJSONObject("video_info"));
            // Reached only when every step above succeeded.
            activity.mLoadingView.setVisibility(View.GONE);
        } catch (Throwable th) {
            activity.showErrorView();
        }
    }
}
