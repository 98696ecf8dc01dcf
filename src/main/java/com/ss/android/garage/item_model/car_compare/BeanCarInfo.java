/*
 * Holds one car's data for a comparison: its ids, names, dealer price and a map of per-property
 * values. It builds display names, and it can label this car's price against another car as a
 * difference in 万 (units of ten thousand).
 */
package com.ss.android.garage.item_model.car_compare;

import java.text.DecimalFormat;
import java.util.Map;

public class BeanCarInfo extends CarCompareBaseModel {
    public String car_id;
    public String car_year;
    public String car_name;
    public String series_id;
    public String series_name;
    public String dealer_url;
    public String dealer_price;
    public float dealer_price_value;
    public Map<String, BeanInfo> info;
    public String dealer_text;
    public String dingStr;
    public boolean dingRed;

    /**
     * Joins series name, year plus 款 and car name with spaces. A null field appears as the text
     * "null".
     */
    public String getName() {
        return series_name + " " + car_year + "款 " + car_name;
    }

    public String getCarName() {
        return car_year + "款 " + car_name;
    }

    //本地添加标记
    private boolean isTopAdd = false;
    private boolean isDingSelect;

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 2.50 prints as
     * 2.5.
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    public BeanCarInfo() {
    }


    /**
     * Returns this so calls can be chained.
     */
    public BeanCarInfo setTopAdd(boolean topAdd) {
        isTopAdd = topAdd;
        return this;
    }

    public boolean isTopAdd() {
        return isTopAdd;
    }

    public boolean isDingSelect() {
        return isDingSelect;
    }

    public void setDingSelect(boolean dingSelect) {
        isDingSelect = dingSelect;
    }

    public void initDing(BeanCarInfo other) {
        // Leaves dingStr and dingRed unchanged when other is null, when either price is zero or
        // less, or when the prices are equal.
        if (other == null || other.dealer_price_value <= 0 || dealer_price_value <= 0 || other.dealer_price_value == dealer_price_value) {
            return;
        }

        String tip = "";
        if (other.dealer_price_value > dealer_price_value) {
            //比选中项便宜，显示少
            tip = "少";
            dingRed = false;
        } else {
            //比选中项贵，显示贵
            tip = "贵";
            dingRed = true;
        }

        // For example, other 20.5 and this 18.25 give "(少2.25万)" with dingRed false. Swapping the
        // two prices gives "(贵2.25万)" with dingRed true.
        dingStr = "(" + tip + df.format(Math.abs(other.dealer_price_value - dealer_price_value)) + "万)";
    }

    public void setDingStr(String dingStr) {
        this.dingStr = dingStr;
    }

    public void setDingRed(boolean dingRed) {
        this.dingRed = dingRed;
    }

}
