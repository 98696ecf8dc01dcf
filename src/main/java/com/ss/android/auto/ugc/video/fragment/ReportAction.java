/*
 * Opens the report screen for the current detail post. It builds a WeiToutiao item from the info
 * bean's group_id and the fragment's log_pb, and picks the report source from the activity's
 * page-from value. Nothing happens without a live activity or an info bean, and any exception
 * during this is printed and swallowed.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.ugc.video.activity.UgcNewDetailActivity;
import com.ss.android.auto.ugc.video.model.WeiToutiao;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

final class ReportAction implements UgcActionHelper.ReportListener {
    final UgcDetailFragmentV2 fragment;

    ReportAction(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReport() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (this.fragment.mMotorUgcInfoBean != null) {
                try {
                    // The hosting activity is cast to UgcNewDetailActivity; a different host
                    // throws ClassCastException, which is caught below and skips the report.
                    String pageFrom = ((UgcNewDetailActivity) this.fragment.getActivity()).getDetailPageFrom();
                    // A non-numeric or null group_id makes parseLong throw, so the report screen
                    // does not open.
                    long groupId = Long.parseLong(this.fragment.mMotorUgcInfoBean.group_id);
                    SpipeItem item = new WeiToutiao(ItemType.WEITOUTIAO, groupId);
                    item.mLogPb = this.fragment.mLogPb;
                    // A page-from of "drivers" passes 5 as the last argument; every other value,
                    // including null, passes 2.
                    ReportActivity.startReport(this.fragment.getActivity(), item, 0L, "drivers".equals(pageFrom) ? 5 : 2);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }
}
