/*
 * Ad model that adds action type, phone number, button text and alert text read from JSON. It is
 * valid only with a positive id and type 3.
 */
package com.ss.android.article.base.feature.model;

import org.json.JSONObject;

public class ActionAd extends AppAd {

    public int mActionType;
    public String mPhoneNumber;
    public String mBtnText;
    public String mAlertText;

    public ActionAd(int type) {
        super(type);
    }

    @Override
    public void extractFields(JSONObject json) {
        super.extractFields(json);

        // After the superclass runs, null JSON leaves these fields unchanged.
        if (json == null)
            return;

        try {
            this.mActionType = json.optInt("action_type");
            // org.json's optString yields an empty string for a missing key, not null.
            this.mPhoneNumber = json.optString("phone_number");
            this.mBtnText = json.optString("btn_text");
            this.mAlertText = json.optString("alert_text");
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isValid() {
        if (mId <= 0) {
            return false;
        } else if (this.mType != 3) {
            return false;
        }
        return true;
    }
}
