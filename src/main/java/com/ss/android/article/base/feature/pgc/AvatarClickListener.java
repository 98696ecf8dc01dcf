/*
 * Handles a tap on the profile avatar. Once the fragment's profile bean and its info are loaded,
 * it reports a click event carrying the user's verification type, follow status, sub tab and
 * avatar URL. It then opens the thumbnail preview scheme with that avatar as a one-image list.
 * While the bean or its info is null, a tap does nothing at all.
 */
package com.ss.android.article.base.feature.pgc;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class AvatarClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    AvatarClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        if (mFragment.mMotorProfileInfoBean != null && mFragment.mMotorProfileInfoBean.info != null) {
            // With no auth info the verification type falls back to "0"; otherwise the numeric
            // auth type is turned into text, so an auth type of 3 is reported as "3".
            String user_verify_type =
                    mFragment.mMotorProfileInfoBean.info.auth_info != null ? String
                            .valueOf(mFragment.mMotorProfileInfoBean.info.auth_info.auth_type) : "0";
            String follow_status = mFragment.mMotorProfileInfoBean.info.is_subscribed ? "followed" : "not_followed";
            // A null or empty large avatar URL is reported as an empty string rather than null.
            String material_url = TextUtils.isEmpty(mFragment.mMotorProfileInfoBean.info.large_avatar_url) ? "" : mFragment.mMotorProfileInfoBean.info.large_avatar_url;

            new EventClick()
                    .obj_id("user_profile_portrait")
                    .page_id(GlobalStatManager.getCurPageId())
                    .user_id(mFragment.mRealUserId)
                    .demand_id("102346")
                    .user_verfy_type(user_verify_type)
                    .follow_status(follow_status)
                    .sub_tab(mFragment.getSubTab())
                    .addSingleParam("material_url", material_url)
                    .report();

            // The large avatar is preferred and the regular avatar is the fallback; with neither
            // set, the click only reports the event. Both branches build the same URL with index
            // 0, so the preview opens on the single image in the list.
            if (!TextUtils.isEmpty(mFragment.mMotorProfileInfoBean.info.large_avatar_url)) {
                UrlBuilder builder = new UrlBuilder("sslocal://thumb_preview");
                builder.addParam("index" , 0);
                builder.addParam("image_list" , new Gson().toJson(mFragment.gsonCovertForSeeBigPictures(mFragment.mMotorProfileInfoBean.info.large_avatar_url)));
                builder.addParam("display_large_avatar" , "display_large_avatar");
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(mFragment.getContext(), builder.build());
            } else if (!TextUtils.isEmpty(mFragment.mMotorProfileInfoBean.info.avatar_url)) {
                UrlBuilder builder = new UrlBuilder("sslocal://thumb_preview");
                builder.addParam("index" , 0);
                builder.addParam("image_list" , new Gson().toJson(mFragment.gsonCovertForSeeBigPictures(mFragment.mMotorProfileInfoBean.info.avatar_url)));
                builder.addParam("display_large_avatar" , "display_large_avatar");
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(mFragment.getContext(), builder.build());
            }
        }
    }


}
