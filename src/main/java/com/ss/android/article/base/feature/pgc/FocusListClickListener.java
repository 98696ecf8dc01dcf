/*
 * Opens the list of accounts this profile follows and reports a click event. The focus_list scheme
 * URL carries the_user_id and media_id only when each id is non-empty, and SchemaRouter opens it
 * with the fragment's activity.
 */
package com.ss.android.article.base.feature.pgc;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class FocusListClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    FocusListClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://focus_list");
        if (!TextUtils.isEmpty(mFragment.mUgcUserId)) {
            urlBuilder.addParam("the_user_id", mFragment.mUgcUserId);
        }
        if (!TextUtils.isEmpty(mFragment.mPgcUserId)) {
            urlBuilder.addParam("media_id", mFragment.mPgcUserId);
        }
        SchemaRouter.open(mFragment.getActivity(), urlBuilder.toString(), null, null);
        // With no profile info yet, the event uses "0" for verification type and "not_followed"
        // for follow status. Routing runs first, so the report is sent whether or not the profile
        // has loaded.
        String user_verify_type = mFragment.mMotorProfileInfoBean != null && mFragment.mMotorProfileInfoBean.info != null && mFragment.mMotorProfileInfoBean.info.auth_info != null ? String
                .valueOf(mFragment.mMotorProfileInfoBean.info.auth_info.auth_type) : "0";
        String status = mFragment.mMotorProfileInfoBean != null && mFragment.mMotorProfileInfoBean.info != null ? mFragment.mMotorProfileInfoBean.info.is_subscribed ? "followed" : "not_followed" : "not_followed";
        new EventClick()
                .obj_id("user_followed_list")
                .addSingleParam("user_id", mFragment.mRealUserId)
                .addSingleParam("user_verify_type", user_verify_type)
                .addSingleParam("follow_status", status)
                .demand_id("101971")
                .report();
    }


}
