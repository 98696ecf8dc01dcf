/*
 * Opens the share dialog for the shown profile with the title, description, image, profile URL and
 * weixin share schema from the loaded share data. Nothing happens until the profile bean, its info
 * and its share_data are all present.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class ShareClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    ShareClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        if (mFragment.mMotorProfileInfoBean == null || mFragment.mMotorProfileInfoBean.info == null || mFragment.mMotorProfileInfoBean.info.share_data == null) {
            return;
        }
        MotorUserProfileInfoBean.InfoBean.ShareDataBean shareBean = mFragment.mMotorProfileInfoBean.info.share_data;
        mFragment.showShareDlg(shareBean.title, shareBean.desc, shareBean.image, shareBean.profile_url, shareBean.weixin_share_schema);
    }


}
