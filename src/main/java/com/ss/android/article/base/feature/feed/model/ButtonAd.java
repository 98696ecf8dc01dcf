/*
 * Parses a button-style feed ad on top of the ActionAd fields and changes which ad events it
 * reports. Download status clicks get a fallback tag chosen by button type, and click reporting is
 * skipped for button type 6. extractFields must run before the fields are read, since they stay
 * null or zero until then.
 */
package com.ss.android.article.base.feature.feed.model;

import android.content.Context;
import android.text.TextUtils;

import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.article.base.feature.model.ActionAd;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

public class ButtonAd extends ActionAd {
    public String mBtnAdText;
    public String mBtnType;
    public String mDisplayInfo;
    public String mSource;
    public int mUiType;

    public boolean isShowed = false;
    public ButtonAd(int eventPosition)
    {
        super(eventPosition);
    }

    @Override
    public void extractFields(JSONObject json)
    {
        // The parent fields are filled before the null check, so a null json still reaches
        // super.extractFields.
        super.extractFields(json);
        if (null == json) {
            return;
        }
        try
        {
            mBtnType = json.optString("type");
            mBtnAdText = json.optString("button_text");
            // Only an "action" ad reads display_info and sets mActionType to 1; other types leave
            // both as the parent set them.
            if ("action".equals(mBtnType))
            {
                mDisplayInfo = json.optString("display_info");
                mActionType = 1;
            }
            // optString yields an empty string, not null, for a missing key, and a missing ui_type
            // falls back to 0.
            mSource = json.optString("source");
            mUiType = json.optInt("ui_type", 0);
            return;
        } catch (Exception localException) {
            return;
        }
    }

    @Override
    protected void onDownloadStatusEvent(DownloadModel downloadModel,Context context, String tag, String label, long groupId, long extValue, JSONObject extJson, int buttonType) {
        String adTag;
        // A caller's tag always wins and only an empty tag is replaced: an empty tag with
        // buttonType 7 reports under feed_download_ad, while with buttonType 3 the empty tag is
        // kept.
        if (TextUtils.isEmpty(tag)) {
            switch (buttonType) {
                case 6:
                    adTag = "detail_download_ad";
                    break;
                case 7:
                    adTag = "feed_download_ad";
                    break;
                default:
                    adTag = tag;
                    break;
            }
        } else {
            adTag = tag;
        }

        int status = downloadModel.status;
        // Status 4 reports click_continue, statuses 1 and 2 report click_pause, and any other
        // status reports nothing.
        switch (status) {
            case 4:
                AdEventReporter.onEvent(context, adTag, "click_continue", groupId, extValue, extJson, mEventPosition);
                break;
            case 1:
            case 2:
                AdEventReporter.onEvent(context, adTag, "click_pause", groupId, extValue, extJson, mEventPosition);
                break;
            default:
        }
    }

    @Override
    protected void onClickEvent(Context context, String adTag, String label, long groupId, long extValue, JSONObject extJson, int buttonType) {
        // For buttonType 6 no click event is sent at all; every other type goes through the
        // parent's reporting.
        if (6 != buttonType)
            super.onClickEvent(context, adTag, label, groupId, extValue, extJson, buttonType);
    }
}
