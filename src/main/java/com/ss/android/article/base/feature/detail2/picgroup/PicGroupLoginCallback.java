/*
 * Share callback that acts only on error. It shows an image toast with an error string from
 * resources. Success and cancel do nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.autoprice.R;

final class PicGroupLoginCallback implements QzoneShareHelper.ShareCallback {
    final NewPicGroupDetailFragment fragment;

    PicGroupLoginCallback(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int type, String errMsg) {
      String errStr = this.fragment.getString(R.string.a1f);
      // For example, errMsg "timeout" gives the base text followed by ": timeout". A null or empty
      // message leaves the base text alone.
      if (!StringUtils.isEmpty(errMsg)) {
        errStr = errStr + ": " + errMsg;
      }

      ViewUtils.showImageToast(this.fragment.getDetailActivity(), R.drawable.yl, errStr);
    }

    @Override
    public void onCancel() {
    }
  }
