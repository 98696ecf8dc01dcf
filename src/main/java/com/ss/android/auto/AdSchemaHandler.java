/*
 * Routes ad and web URLs to activities for the application. Two methods build launch intents and
 * one adds display options to a URI. createIntentWithExtras always targets AdsAppActivity: it puts
 * the given uri in as data and copies five of its query parameters, the ad id and an optional
 * bundle into extras. resolveUri reads back-button and history settings from the AppLaunchState
 * singleton and appends them as query parameters only when that state asks for it. createIntent
 * chooses AdBrowserActivity, ProfileActivity or BrowserActivity from the ad id and whether the url
 * names a profile page.
 */
package com.ss.android.auto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.ProfileActivity;
import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.auto.router.UrlDelegate;
import com.ss.android.event.BasicEventField;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

final class AdSchemaHandler implements UrlDelegate {
    final AutoApplication owner;

    AdSchemaHandler(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final Intent createIntentWithExtras(Context context, String url, long adId, Bundle bundle, Uri uri){
        AppLaunchState.getInstance();
        Intent intent = new Intent(context, AdsAppActivity.class);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is added here unconditionally, so the later check only repeats
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_from_self", true);
        if(!StringUtils.isEmpty(null))
            intent.putExtra("bundle_download_app_log_extra", (String) null);
        String category = null;
        String prePagePosition = null;
        String materialUrl = null;
        String materialId = null;
        String cardId = null;
        // The parameters are read from uri, not url, but only when url is non-empty; an empty url
        // leaves all five null, so none of those extras are added.
        if(!StringUtils.isEmpty(url)){
            // values read before a failing lookup are kept
            try{
                // A non-hierarchical uri such as "mailto:a" makes getQueryParameter throw
                // UnsupportedOperationException, and a null uri throws NullPointerException; both
                // are caught below.
                category = uri.getQueryParameter("category");
                prePagePosition = uri.getQueryParameter("pre_page_position");
                materialUrl = uri.getQueryParameter("material_url");
                materialId = uri.getQueryParameter("material_id");
                cardId = uri.getQueryParameter("card_id");
            }
            catch(Exception exception){
                if(Logger.debug())
                    Logger.d("AdsAppBaseActivity", (new StringBuilder()).append("openUrl is not a url ").append(exception).toString());
            }
        }
        // Each extra is written only for a non-empty value, so "?category=&card_id=7" adds card_id
        // but no category.
        if(!TextUtils.isEmpty(category))
            intent.putExtra("category", category);
        if(!TextUtils.isEmpty(prePagePosition))
            intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
        if(!TextUtils.isEmpty(materialUrl))
            intent.putExtra("material_url", materialUrl);
        if(!TextUtils.isEmpty(materialId))
            intent.putExtra("material_id", materialId);
        if(!TextUtils.isEmpty(cardId))
            intent.putExtra("card_id", cardId);
        // ad_id is written every time, including for zero or negative ids.
        intent.putExtra("ad_id", adId);
        if(!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(bundle != null)
            intent.putExtra("extra_param", bundle);
        return intent;
    }

    @Override
    public final Uri resolveUri(Uri uri){
        AppLaunchState appLaunchState = AppLaunchState.getInstance();
        // When no parameters are wanted, the same Uri object comes back untouched.
        if(!appLaunchState.shouldAppendParams())
            return uri;
        android.net.Uri.Builder builder = uri.buildUpon();
        // A value outside the listed cases, such as 0, appends nothing for that key; the three
        // switches below work the same way.
        switch(appLaunchState.backButtonColor){
        case 1:
	        builder.appendQueryParameter("back_button_color", "black");
            break;

        case 2:
        	builder.appendQueryParameter("back_button_color", "white");
            break;
        }
        switch(appLaunchState.backButtonIcon){
	case 1:
	        builder.appendQueryParameter("back_button_icon", "back_arrow");
                break;

        case 2:
                builder.appendQueryParameter("back_button_icon", "down_arrow");
                break;

        case 3:
                builder.appendQueryParameter("back_button_icon", "close");
                break;
        }
        switch(appLaunchState.backButtonPosition){
        case 1:
            	builder.appendQueryParameter("back_button_position", "top_left");
                break;

        case 2:
            	builder.appendQueryParameter("back_button_position", "top_right");
                break;

        case 3:
            	builder.appendQueryParameter("back_button_position", "bottom_left");
                break;

        case 4:
            	builder.appendQueryParameter("back_button_position", "bottom_right");
                break;
        }
        // disableHistory 1 becomes "1" and 2 becomes "0", so the number is not copied through as
        // is.
        switch(appLaunchState.disableHistory){
        case 1:
                builder.appendQueryParameter("disableHistory", "1");
                break;

        case 2:
        		builder.appendQueryParameter("disableHistory", "0");
                break;
        }
        	return builder.build();
    }

    @Override
    public final Intent createIntent(Context context, String url, long adId){
        // A positive adId chooses AdBrowserActivity unless the url is a profile page.
        Intent intent = new Intent();
        if(adId > 0L)
        	intent = new Intent(context, AdBrowserActivity.class);
        // A null or empty url falls through to BrowserActivity when adId is not positive.
        if(!TextUtils.isEmpty(url) && url.contains("profile.html"))
           intent = new Intent(context, ProfileActivity.class);
        else if(adId <= 0L)
            intent = new Intent(context, BrowserActivity.class);
        // Every path replaces the blank intent made first, so a component is always set; neither
        // url nor adId is put into the intent here.
        return intent;
    }
}
