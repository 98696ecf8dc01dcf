/*
 * Holds one dealer entry parsed from a JSON object and chooses which row item renders it. The JSON
 * constructor copies flat fields and builds nested beans for verification, instalment and the
 * three gift kinds. The is...Valid helpers and showPhoneNum turn those into display decisions used
 * by DealerItem and DealerSelectItem. createItem picks the select-mode or plain row from
 * isInSelectMode, which the JSON constructor never sets.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 经销商列表项 - model
 */
public class DealerModel extends SimpleModel implements Serializable {
    public String dealerId;
    public String dealerName;
    public String dealerFullName;
    public String dealerType;
    public String saleRegion;
    public String address;
    public String price;
    public String additional;
    public String calculator;
    public double lat;
    public double lng;

    /**
     * Selection state for the select-mode row; neither flag is read from JSON.
     */
    public boolean isSelected;
    public boolean isInSelectMode;
    /**
     * Raw flag from JSON; only the value 1 turns phone display on, and it is read only through
     * showPhoneNum and isPhoneNumValid.
     */
    private int show_phone_number;
    public String dealer_phone;
    public VerificationBean verificationBean;
    public String reportSchema;
    public String reportDesc;

    public InstalmentBean instalmentBean;
    public GiftBean specialBean;
    public GiftBean packageBean;
    public GiftBean serviceBean;

    /**
     * True when an instalment object or any gift sub-object is present, regardless of each bean's
     * own show flag.
     */
    public boolean hasGift;

    public DealerModel() {
    }

    /**
     * A null object leaves every field at its default, including verificationBean, which then
     * stays null. Missing string keys become empty strings through optString, and a missing
     * show_phone_number becomes 0.
     */
    public DealerModel(JSONObject obj) {
        if (obj == null) return;

        dealerId = obj.optString("dealer_id");
        dealerName = obj.optString("dealer_name");
        dealerFullName = obj.optString("dealer_full_name");
        dealerType = obj.optString("dealer_type");
        saleRegion = obj.optString("sale_region");
        address = obj.optString("address");
        price = obj.optString("price");
        additional = obj.optString("additional");
        calculator = obj.optString("url");
        // optDouble yields NaN, not 0, when lati or longi is missing.
        lat = obj.optDouble("lati");
        lng = obj.optDouble("longi");
        show_phone_number = obj.optInt("show_phone_number");
        dealer_phone = obj.optString("dealer_phone");
        // Built whenever obj is non-null, even without a verification key; that bean then has show
        // false and null text and icon.
        verificationBean = new VerificationBean(obj.optJSONObject("verification"));

        // Report fields stay null unless fake_report is a JSON object.
        JSONObject fakeReportObj = obj.optJSONObject("fake_report");
        if (fakeReportObj != null) {
            reportSchema = fakeReportObj.optString("open_url");
            reportDesc = fakeReportObj.optString("text");
        }

        JSONObject instalmentObj = obj.optJSONObject("instalment");
        if (instalmentObj != null) {
            instalmentBean = new InstalmentBean(instalmentObj);
            hasGift = true;
        }

        JSONObject giftObj = obj.optJSONObject("gift");
        if (giftObj != null) {
            JSONObject specialObj = giftObj.optJSONObject("special");
            if (specialObj != null) {
                specialBean = new GiftBean(specialObj);
                hasGift = true;
            }
            JSONObject packageObj = giftObj.optJSONObject("package");
            if (packageObj != null) {
                packageBean = new GiftBean(packageObj);
                hasGift = true;
            }
            JSONObject serviceObj = giftObj.optJSONObject("service");
            if (serviceObj != null) {
                serviceBean = new GiftBean(serviceObj);
                hasGift = true;
            }
        }


    }

    /**
     * Requires the flag to be exactly 1 and dealer_phone to be non-empty. With flag 1 and an empty
     * number this is false while showPhoneNum is true, which DealerItem shows as a disabled phone
     * button.
     */
    public boolean isPhoneNumValid() {
        return show_phone_number == 1 && dealer_phone != null && !TextUtils.isEmpty(dealer_phone);
    }

    public boolean showPhoneNum() {
        return show_phone_number == 1;
    }

    public boolean isBargainPriceValid() {
        return specialBean != null && specialBean.show;
    }

    public boolean isGiftValid() {
        return packageBean != null && packageBean.show;
    }

    public boolean isGoodServerValid() {
        return serviceBean != null && serviceBean.show;
    }

    public boolean isInstallmentValid() {
        return instalmentBean != null && instalmentBean.show;
    }

    /**
     * Stricter than the badge checks in the item classes: the text must also be non-empty.
     */
    public boolean isVerificationValid() {
        return verificationBean != null && verificationBean.show
                && !TextUtils.isEmpty(verificationBean.icon) && !TextUtils.isEmpty(verificationBean.text);
    }

    /**
     * isInSelectMode must be set before this call; changing it later does not alter an item
     * already created.
     */
    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        if (isInSelectMode) {
            return new DealerSelectItem(this, showNegativeFeedback);
        } else {
            return new DealerItem(this, showNegativeFeedback);
        }
    }

    public static class GiftBean implements Serializable{
        public String text;
        public String label;
        public boolean show;

        public GiftBean() {
        }

        /**
         * Missing label or text become empty strings and a missing show becomes false, so an
         * object without show stays hidden.
         */
        public GiftBean(JSONObject obj) {
            if (obj == null) return;
            this.label = obj.optString("label");
            this.text = obj.optString("text");
            this.show = obj.optBoolean("show");
        }
    }

    public static class InstalmentBean extends GiftBean {
        public String first_payment;
        public String month_payment;

        /**
         * The second null check is needed because the return inside the GiftBean constructor only
         * ends that constructor.
         */
        public InstalmentBean(JSONObject obj) {
            super(obj);
            if (obj == null) return;
            this.first_payment = obj.optString("first_payment");
            this.month_payment = obj.optString("month_payment");
        }
    }

    public static class VerificationBean implements Serializable {
        public String text;
        public String icon;
        public boolean show;

        public VerificationBean() {
        }

        public VerificationBean(JSONObject obj) {
            if (obj == null) return;
            this.text = obj.optString("text");
            this.icon = obj.optString("icon_url");
            this.show = obj.optBoolean("show");
        }
    }
}
