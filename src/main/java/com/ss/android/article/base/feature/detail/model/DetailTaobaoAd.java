/*
 * Taobao SDK ad entry that reads an ad id and a slot id on top of the base ad info.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.ad.action.BaseAdInfo;

import org.json.JSONObject;

public class DetailTaobaoAd extends BaseAdInfo {

    public long mAdId;
    public String mSlotId;

    @Override
    public boolean isValid() {
        // The parent checks run only when mType is 3 and the ad id is positive; otherwise the ad
        // is invalid.
        if (mType == 3 && mAdId > 0) {
            return super.isValid();
        }
        return false;
    }

    @Override
    public void extractFields(JSONObject object) {
        if (null == object) {
            return;
        }
        super.extractFields(object);
        mAdId = object.optLong("ad_id");
        mSlotId = object.optString("slot_id");
    }

}
