/*
 * Shows a popup for one medal on the profile header when that medal is tapped. Each instance holds
 * the medal bean and its position in the row. The popup is built from the medal's title, icon and
 * URL and placed using the header user-name view and the tapped view.
 */
package com.ss.android.article.base.feature.pgc;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;
import com.ss.android.globalcard.bean.PopupMedalBean;
import com.ss.android.globalcard.util.DebouncedClickListener;
import com.ss.android.globalcard.util.ParamsProvider;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class MedalClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;
    final int mMedalIndex;
    final MotorUserProfileInfoBean.InfoBean.MedalListBean mMedalBean;

    MedalClickListener(UserProfileFragment fragment, MotorUserProfileInfoBean.InfoBean.MedalListBean medalBean,
            int index) {
        mFragment = fragment;
        mMedalBean = medalBean;
        mMedalIndex = index;
    }

    @Override
    public final void onSingleClick(View view) {
        // No popup is shown once the activity is gone or finishing.
        if (mFragment.getActivity() == null || mFragment.getActivity().isFinishing()) {
            return;
        }
        // url, title and icon must all be non-empty; otherwise the tap does nothing.
        if (TextUtils.isEmpty(mMedalBean.url) || TextUtils.isEmpty(mMedalBean.title) || TextUtils.isEmpty(mMedalBean.icon)) {
            return;
        }
        PopupMedalBean popupMedalBean = new PopupMedalBean();
        popupMedalBean.name = mMedalBean.title;
        popupMedalBean.icon = mMedalBean.icon;
        popupMedalBean.open_url = mMedalBean.url;
        // The offset grows by 19 dp per position, so index 2 passes twice the pixel value of 19 dp
        // and index 0 passes zero.
        ParamsProvider.showMedalPopup(mFragment.getActivity(), mFragment.mTvHeaderUserName , view, popupMedalBean, mMedalIndex * LayoutUtils.dpToPx(19.0F));
    }


}
