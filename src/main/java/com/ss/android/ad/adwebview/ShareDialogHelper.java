/*
 * Shows the share sheet for an activity; a null activity, a finishing activity or a null bean
 * shows nothing. The sheet always offers the same seven ShareModels entries in the listed order
 * and uses the bean's share_image as its picture. The chosen entry goes to ShareDialogCallback,
 * which shares with the same bean and activity.
 */
package com.ss.android.ad.adwebview;

import android.app.Activity;

import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.globalcard.bean.ShareInfoBean;

import java.util.ArrayList;

public final class ShareDialogHelper {
    
    public static void showShareDialog(final Activity activity, final ShareInfoBean shareInfoBean) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                if (shareInfoBean != null) {
                    final ArrayList<DialogModel> list = new ArrayList<DialogModel>();
                    list.add(ShareModels.weixin);
                    list.add(ShareModels.weixinMoments);
                    list.add(ShareModels.qq);
                    list.add(ShareModels.qzone);
                    list.add(ShareModels.sinaWeibo);
                    list.add(ShareModels.modelType5);
                    list.add(ShareModels.modelType7);
                    new ShareDialogBuilder(activity, shareInfoBean, "")
                            .setShareCallback(new ShareDialogCallback(shareInfoBean, activity))
                            .setDialogModels(list)
                            .setShareImage(shareInfoBean.share_image).build().show();
                }
            }
        }
    }
}
