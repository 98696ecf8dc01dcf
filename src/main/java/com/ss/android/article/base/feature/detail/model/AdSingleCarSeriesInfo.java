/*
 * Builds one car-series ad card model from a JSONObject in a single constructor pass. The pass
 * copies strings, parses the series id, and turns nested arrays and objects into dealer id lists,
 * car model beans, entrance beans, rent info and the cheyouquan_info entrance. Missing keys become
 * empty strings, false or zero. Nested parts that are absent stay null, except entranceInfoList,
 * which is created whenever the input is non-null. Failures inside the car model and entrance
 * steps are only logged, so the rest of the object is still filled, and the two getters then read
 * this parsed state.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.gson.GsonProvider;
import com.ss.android.model.RentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSingleCarSeriesInfo {

    public boolean has_price;
    public String seriesTitle;
    public String seriesPrice;
    public String seriesImage;
    public String agentPrice;
    public String guidePrice;
    public String button_content;
    public long seriesId;
    public String openUrl;
    public String brandName;
    public String concernId;
    public String lowPriceOpenUrl;
    public List<String> dealerIds;
    public RentInfo rentInfo;
    public DriversEntrance cheyouquan_info;
    public String percent;
    public String price;
    public List<CarModelsListBean> carModelList;
    public List<EntranceInfoListBean> entranceInfoList;

    /**
     * A null input returns at once and leaves every field at its default of null, 0 or false.
     */
    public AdSingleCarSeriesInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        this.seriesTitle = jsonObject.optString("series_name");
        // seriesPrice and price, set further down, both read the same "price" key.
        this.seriesPrice = jsonObject.optString("price");
        this.seriesImage = jsonObject.optString("cover");
        this.agentPrice = jsonObject.optString("agent_price_wenan");
        this.guidePrice = jsonObject.optString("official_price_wenan");
        this.button_content = jsonObject.optString("button_content");
        // optString returns "" for a missing key and the text form of a numeric one, so 123
        // becomes "123" and parses to 123. A missing or non-numeric id such as "" or "abc" lands
        // in the catch and is stored as -1.
        String idString = jsonObject.optString("series_id");
        try {
            this.seriesId = Long.parseLong(idString);
        } catch (NumberFormatException e) {
            this.seriesId = -1;
        }
        this.openUrl = jsonObject.optString("open_url");
        this.brandName = jsonObject.optString("brand_name");
        this.concernId = jsonObject.optString("concern_id");
        this.lowPriceOpenUrl = jsonObject.optString("low_price_open_url");
        // dealerIds stays null when the key is absent, and empty entries are skipped, so ["7", "",
        // "9"] yields ["7", "9"].
        JSONArray jsonArray = jsonObject.optJSONArray("dealer_ids");
        if (jsonArray != null) {
            dealerIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String dealerId = jsonArray.optString(i);
                if (!TextUtils.isEmpty(dealerId)) {
                    dealerIds.add(dealerId);
                }
            }
        }
        has_price = jsonObject.optBoolean("has_price");
        percent = jsonObject.optString("percent");
        price = jsonObject.optString("price");
        try {
            // The array is read back as JSON text and handed to Gson; any failure is only logged
            // and leaves carModelList null, which getValidCarModelsListBean tolerates.
            String car_models_list = jsonObject.optString("car_models_list");
            carModelList = GsonProvider.getGson().fromJson(car_models_list, new TypeToken<List<CarModelsListBean>>() {}.getType());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            // Created before the lookup so the list is non-null even when the key is missing or
            // parsing throws part way, in which case the entries added so far are kept.
            entranceInfoList = new ArrayList<>();
            JSONArray entranceInfoArray = jsonObject.optJSONArray("entrance_info_list");
            if (entranceInfoArray != null) {
                for (int n = 0; n < entranceInfoArray.length(); n++) {
                    // Each element is passed as text; parseJson returns null for an empty or
                    // unparsable element, and such entries are dropped.
                    EntranceInfoListBean bean = EntranceInfoListBean.parseJson(entranceInfoArray.optString(n));
                    if (bean != null) {
                        entranceInfoList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogHelper.logStackTrace();
        }

        // rent_info is copied by hand. Its store ids are filtered like dealer_ids and joined with
        // commas, so ["12", "", "34"] becomes "12,34" and an absent array becomes "".
        JSONObject rent_info = jsonObject.optJSONObject("rent_info");
        if (rent_info != null) {
            this.rentInfo = new RentInfo();
            this.rentInfo.show_text = rent_info.optString("show_text");
            this.rentInfo.title = rent_info.optString("title");
            this.rentInfo.car_id = rent_info.optString("car_id");
            this.rentInfo.car_name = rent_info.optString("car_name");
            List<String> dealerIds = new ArrayList<>();
            JSONArray array = rent_info.optJSONArray("rent_store_ids");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String dealerId = array.optString(i);
                    if (!TextUtils.isEmpty(dealerId)) {
                        dealerIds.add(dealerId);
                    }
                }
            }
            this.rentInfo.rent_store_ids = TextUtils.join(",", dealerIds);
        }

        // Copied field by field only when the object is present; otherwise cheyouquan_info stays
        // null.
        JSONObject cheyouquan_info = jsonObject.optJSONObject("cheyouquan_info");
        if (cheyouquan_info != null) {
            this.cheyouquan_info = new DriversEntrance();
            this.cheyouquan_info.motor_id = cheyouquan_info.optString("motor_id");
            this.cheyouquan_info.open_url = cheyouquan_info.optString("open_url");
            this.cheyouquan_info.show_text = cheyouquan_info.optString("show_text");
            this.cheyouquan_info.title = cheyouquan_info.optString("title");
            this.cheyouquan_info.motor_type = cheyouquan_info.optString("motor_type");
            this.cheyouquan_info.motor_name = cheyouquan_info.optString("motor_name");
        }
    }

    /**
     * Returns "" for a null or empty list, otherwise the ids joined with commas, so ["7", "9"]
     * gives "7,9".
     */
    public String getDealerIds() {
        if (dealerIds == null || dealerIds.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", dealerIds);
    }

    /**
     * Scans carModelList in order and returns the first bean whose car_name and car_id are both
     * non-empty. Returns null when the list is null or empty, or when it has no such bean.
     */
    public CarModelsListBean getValidCarModelsListBean() {
        if (carModelList != null && !carModelList.isEmpty()) {
            for (CarModelsListBean carModelsListBean : carModelList) {
                String carName = carModelsListBean.car_name;
                String carId = carModelsListBean.car_id;
                if (!TextUtils.isEmpty(carName) && !TextUtils.isEmpty(carId)) {
                    return carModelsListBean;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static class DriversEntrance {
        public String motor_id;
        public String open_url;
        public String show_text;
        public String title;
        //车友圈类型
        public String motor_type;
        public String motor_name;
    }

    public static class CarModelsListBean {
        public String car_id;
        public String car_name;

    }

    /**
     * Parsed separately from each element of entrance_info_list; type and enable default to 0 when
     * missing.
     */
    public static class EntranceInfoListBean {
        public String text;
        public String open_url;
        public int type;
        public int enable;
        public RentInfo rent_info;

        /**
         * Returns null for empty text, or for text that is not a JSON object, after logging the
         * failure. Otherwise returns a bean with every field read, with rent_info delegated to
         * RentInfo.parseJson.
         */
        public static EntranceInfoListBean parseJson(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            EntranceInfoListBean bean = new EntranceInfoListBean();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                bean.text = jsonObject.optString("text");
                bean.open_url = jsonObject.optString("open_url");
                bean.type = jsonObject.optInt("type");
                bean.enable = jsonObject.optInt("enable");
                bean.rent_info = RentInfo.parseJson(jsonObject.optString("rent_info"));

                return bean;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogHelper.logStackTrace();
            }
            return null;
        }
    }
}
