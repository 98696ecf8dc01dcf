/*
 * Opens the report screen for the post shown. It needs a live activity and a loaded info bean. The
 * post's group id is wrapped in a WeiToutiao item that carries the fragment's log data. Any
 * exception, such as from a non-numeric group id or a host activity that is not a
 * UgcNewDetailActivity, is caught and its stack trace printed.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.ugc.video.activity.UgcNewDetailActivity;
import com.ss.android.auto.ugc.video.model.WeiToutiao;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper.ReportListener;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

final class ReportClickListener implements ReportListener {
    
    private final UgcDetailFragment fragment;
    
    ReportClickListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onReport() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (fragment.mMotorUgcInfoBean != null) {
            try {
                String from = ((UgcNewDetailActivity) fragment.getActivity()).getDetailPageFrom();
                long id = Long.parseLong(fragment.mMotorUgcInfoBean.group_id);
                SpipeItem item = new WeiToutiao(ItemType.WEITOUTIAO, id);
                item.mLogPb = fragment.mLogPb;
                // Example: getDetailPageFrom() returning "drivers" passes 5 as the last argument;
                // null or any other value passes 2, since equals is called on the constant.
                ReportActivity.startReport(fragment.getActivity(), item, 0L, "drivers".equals(from) ? 5 : 2);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
