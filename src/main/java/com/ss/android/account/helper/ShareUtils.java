/*
 * Helpers for an account shared from another installed app. A static AccountShareModel holds the
 * shared login: isUserLoggedIn and canShare test it, and copyShareModel duplicates it.
 * toAccountUser turns a server user model into the UserInfo form used by UserInfoThread.
 * addShareIcons builds a centered, horizontally scrolling row of login icons, whose clicks go
 * through ShareClickListener to a platform-selected callback. The static model is shared by every
 * caller, so setShareModel replaces it for all of them.
 */
package com.ss.android.account.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.share.http.ShareHttpClient;
import com.ss.android.account.share.model.AccountShareModel;
import com.ss.android.account.share.model.ConnectModel;
import com.ss.android.account.share.model.UserInfoModel;
import com.ss.android.autoprice.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.common.util.PackageUtils;

import im.quar.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShareUtils {

    /**
     * Null until setShareModel is called; isUserLoggedIn treats null as logged out.
     */
    private static AccountShareModel shareModel;

    public static boolean canShare(Context context) {
        // Both are required: a usable shared session and the package checked here being installed.
        return isUserLoggedIn() && PackageUtils.isAppInstalled(context, "com.ss.android.article.news");
    }

    public static boolean sendShareRequest(String session, String accountType) {
        return ShareHttpClient.getInstance().requestUserInfo(session, accountType);
    }

    public static AccountShareModel getShareModel() {
        return shareModel;
    }

    public static void setShareModel(AccountShareModel shareModel) {
        ShareUtils.shareModel = shareModel;
    }

    public static boolean isUserLoggedIn() {
        // Needs both a non-empty user id and a non-empty session; a model with only one of them
        // counts as logged out.
        return shareModel != null && !TextUtils.isEmpty(shareModel.getUserId()) && !TextUtils.isEmpty(shareModel.getUserSession());
    }

    public static AccountShareModel copyShareModel(AccountShareModel shareModel) {
        if (shareModel == null) {
            return null;
        } else {
            // Builds a new model field by field, so setters called on the result do not change the
            // source; null in gives null out.
            AccountShareModel copyModel = new AccountShareModel();
            copyModel.setUserId(shareModel.getUserId());
            copyModel.setUserName(shareModel.getUserName());
            copyModel.setUserAvatar(shareModel.getUserAvatar());
            copyModel.setUserSession(shareModel.getUserSession());
            copyModel.setAccountType(shareModel.getAccountType());
            copyModel.setIsOnline(shareModel.getIsOnline());
            copyModel.setFromInstallId(shareModel.getFromInstallId());
            return copyModel;
        }
    }

    public static UserInfoThread.UserInfo toAccountUser(UserInfoModel user) {
        if (user == null) {
            return null;
        } else {
            UserInfoThread.UserInfo ui = new UserInfoThread.UserInfo();
            ui.userId = user.getUserId();
            ui.name = user.getUserName();
            ui.mediaId = user.getMediaId();
            ui.avatarUrl = user.getAvatarUrl();
            ui.gender = user.getGender();
            ui.screenName = user.getScreenName();
            ui.description = user.getDescription();
            ui.isGenerated = user.isGenerated();
            ui.isVerified = user.isUserVerified();
            ui.isNewUser = user.isNewUser();
            // Any nonzero flag means allowed; for example, 2 maps to true and 0 to false.
            ui.isRecommendAllowed = user.getIsRecommendAllowed() != 0;
            ui.recommendHintMessage = user.getRecommendHintMessage();
            ui.sessionKey = user.getSessionKey();
            String mobile = user.getMobile();
            // MOBILE is a shared static item, so its nickname is overwritten on every conversion,
            // even with an empty mobile. The item is put into the map only when the mobile is
            // non-empty.
            PlatformItem.MOBILE.mNickname = mobile;
            if (!TextUtils.isEmpty(mobile)) {
                ui.platformItems.put(PlatformItem.MOBILE.mName, PlatformItem.MOBILE);
            }

            List connects = user.getConnects();
            if (connects != null) {
                // One timestamp serves every connect, so all expiries in this call count from the
                // same instant.
                long time = System.currentTimeMillis();

                for(int i = 0; i < connects.size(); ++i) {
                    ConnectModel connectModel = (ConnectModel)connects.get(i);
                    if (connectModel != null) {
                        String platform = connectModel.getPlatform();
                        if (!TextUtils.isEmpty(platform)) {
                            PlatformItem item = new PlatformItem(platform, 0, 0);
                            item.mNickname = connectModel.getPlatformScreenName();
                            item.mAvatar = connectModel.getProfileImageUrl();
                            item.mPlatformUid = connectModel.getPlatformUid();

                            // expiresIn is in seconds: at time T, an expiresIn of 3600 gives
                            // mExpire = T + 3,600,000 ms. A null or non-positive value leaves
                            // mExpire unset, while mExpireIn still records it.
                            long expiresIn = connectModel.getExpiresIn() != null ? connectModel.getExpiresIn() : 0L;
                            if (expiresIn > 0L) {
                                item.mExpire = time + expiresIn * 1000L;
                            }

                            item.mExpireIn = expiresIn;
                            // Keyed by platform name, so a later connect with the same platform
                            // replaces an earlier one.
                            ui.platformItems.put(platform, item);
                        }
                    }
                }
            }

            // When media is present, its id replaces the mediaId copied from the user above.
            if (user.getMedia() != null) {
                ui.mediaAvatarUrl = user.getMedia().getAvatarUrl();
                ui.mediaId = user.getMedia().getId();
                ui.mediaName = user.getMedia().getName();
            }

            return ui;
        }
    }

    /**
     * Builds the icon row, wraps it in a horizontal scroll view and adds that, centered, to
     * iconContainer. Each icon created is added both to the caller's shareIcons list and to a
     * local list. The return value is the first entry of shareIcons, which may be an icon the
     * caller added earlier, or null if the list is still empty.
     */
    public static View addShareIcons(Context context, RelativeLayout iconContainer,
                                     List<ImageView> shareIcons, AppInstallChecker.OnPlatformSelectedListener platformClickListener,
                                     String[] platforms) {
        LinearLayout shareIconsLayout = new LinearLayout(context);
        shareIconsLayout.setGravity(Gravity.CENTER);
        shareIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int shareIconSize = context.getResources().getDimensionPixelSize(R.dimen.bq);
        int shareIconMargin = context.getResources().getDimensionPixelOffset(R.dimen.bp);
        // Pixel sizes read from resources are scaled again by the auto-layout helper, so the icons
        // match the rest of the scaled layout.
        shareIconSize = AutoUtils.scaleValue(shareIconSize);
        shareIconMargin = AutoUtils.scaleValue(shareIconMargin);
        View.OnClickListener onClickListener = new ShareClickListener(platformClickListener);
        // The medium list is fixed, so each contains test below passes. Which icons appear depends
        // only on installed packages and on the platforms argument.
        List<String> accountShareMediums = new ArrayList<>();
        accountShareMediums.add("weixin");
        accountShareMediums.add("qzone_sns");
        accountShareMediums.add("sina_weibo");
        accountShareMediums.add("share_mobile");

        List<ImageView> shareItems = new ArrayList<>();
        // The "share_mobile" icon comes first, with no left margin, and only when the package
        // checked here is installed.
        if (accountShareMediums.contains("share_mobile") && PackageUtils.isAppInstalled(context, "com.ss.android.article.news")) {
            AsyncImageView selfImage = new AsyncImageView(context);
            selfImage.setId(R.id.a0);
            selfImage.setImageResource(R.drawable.af1);
            selfImage.setOnClickListener(onClickListener);
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(shareIconSize, shareIconSize);
            shareIconsLayout.addView(selfImage, params);
            shareIcons.add(selfImage);
            shareItems.add(selfImage);
        }
        boolean isQQLoginEnabled = false;
        boolean isWXLoginEnabled = false;
        boolean isWeiboLoginEnabled = false;
        // Matching is exact and case-sensitive on "QQ", "weibo" and "wechat"; a null or empty
        // array enables none of them.
        if (platforms != null && platforms.length != 0) {
            for(int i = 0; i < platforms.length; ++i) {
                String platform = platforms[i];
                if ("QQ".equals(platform)) {
                    isQQLoginEnabled = true;
                }

                if ("weibo".equals(platform)) {
                    isWeiboLoginEnabled = true;
                }

                if ("wechat".equals(platform)) {
                    isWXLoginEnabled = true;
                }
            }
        }

        if (accountShareMediums.contains("weixin")) {
            PackageUtils.isAppInstalled(context, "com.tencent.mm");
        }

        // The icon needs three things: the medium listed, its package installed, and its platform
        // enabled in the platforms argument.
        if (accountShareMediums.contains("qzone_sns") && isAppInstalled(context, "com.tencent.mobileqq") && isQQLoginEnabled) {
            AsyncImageView qqImage = new AsyncImageView(context);
            qqImage.setId(R.id.a1);
            qqImage.setImageResource(R.drawable.af2);
            qqImage.setOnClickListener(onClickListener);
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(shareIconSize, shareIconSize);
            if (PackageUtils.isAppInstalled(context, "com.tencent.mm")) {
                params.leftMargin = shareIconMargin;
            }
            shareIconsLayout.addView(qqImage, params);
            shareIcons.add(qqImage);
            shareItems.add(qqImage);
        }

        if (accountShareMediums.contains("sina_weibo") && isAppInstalled(context, "com.sina.weibo") && isWeiboLoginEnabled) {
            AsyncImageView weiboImage = new AsyncImageView(context);
            weiboImage.setId(R.id.a2);
            weiboImage.setImageResource(R.drawable.agi);
            weiboImage.setOnClickListener(onClickListener);
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(shareIconSize, shareIconSize);
            if (PackageUtils.isAppInstalled(context, "com.tencent.mm") || isAppInstalled(context, "com.tencent.mobileqq")) {
                params.leftMargin = shareIconMargin;
            }
            shareIconsLayout.addView(weiboImage, params);
            shareIcons.add(weiboImage);
            shareItems.add(weiboImage);
        }

        HorizontalScrollView shareLayout = new HorizontalScrollView(context);
        shareLayout.addView(shareIconsLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        shareIconsLayout.setVisibility(View.VISIBLE);
        android.widget.RelativeLayout.LayoutParams params =
                new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconContainer.addView(shareLayout, params);
        // The scroll view gets a fixed id after it is added, so other views can look it up.
        shareLayout.setId(R.id.w);


        if (shareIcons != null && !shareIcons.isEmpty()) {
            return shareIcons.get(0);
        }

        return null;
    }

    /**
     * Checks only the first package name passed in; each call in this class passes a single name.
     */
    private static boolean isAppInstalled(Context context, String... packageNames) {
        for(int i = 0; i <= 0; ++i) {
            if (PackageUtils.isAppInstalled(context, packageNames[0])) {
                return true;
            }
        }

        return false;
    }
}
