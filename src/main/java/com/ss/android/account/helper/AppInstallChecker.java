/*
 * Builds a horizontal row of platform login icons inside a scrollable strip, and builds animations
 * that bring icons in. buildShareBar first adds an icon when ShareUtils.canShare passes. It then
 * adds icons for "qzone_sns" and "sina_weibo", each only when its app package is installed and the
 * matching name ("QQ" or "weibo") appears in plt. Every icon shares one PlatformClickListener,
 * which turns the clicked view id into a platform key for the caller's listener. Added icons are
 * also appended to the caller's imageIds list. buildAnimatorSet combines slide and fade animators
 * over given icon lists.
 */
package com.ss.android.account.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.common.ui.view.PressDimImageView;
import com.ss.android.common.util.PackageUtils;

import im.quar.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppInstallChecker {

    /**
     * Logs in with the tapped platform ("weixin", "qzone_sns", "sina_weibo", "share_mobile").
     */
    public static interface OnPlatformSelectedListener{
        void loginWithPlatform(String plat);
    }

    /**
     * Adds the scroll strip, centered, to layout with id R.id.w. It returns the first entry of
     * imageIds, or null when that list is empty. Since imageIds is appended to and then read, any
     * entries the caller put there beforehand come first. imageIds must be non-null whenever an
     * icon gets added.
     */
    public static View buildShareBar(Context context, RelativeLayout layout, List<ImageView> imageIds, OnPlatformSelectedListener listener, String[] plt) {
        LinearLayout shareBarItem = new LinearLayout(context);
        shareBarItem.setGravity(Gravity.CENTER);
        shareBarItem.setOrientation(LinearLayout.HORIZONTAL);


        int iconSize, iconMargin;
        // Dimensions are read in pixels and then rescaled by AutoUtils, so icon size and gap
        // follow the auto-layout scale.
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.bq);
        iconMargin = context.getResources().getDimensionPixelOffset(R.dimen.bp);
        iconSize=AutoUtils.scaleValue(iconSize);
        iconMargin=AutoUtils.scaleValue(iconMargin);
        PlatformClickListener listener1 = new PlatformClickListener(listener);
        boolean qq = false, wb = false;
        // sp lists the keys this bar handles. Each branch below runs only if its key is present,
        // and all four are added here.
        List<String> sp = new ArrayList<String>();
        sp.add("weixin");
        sp.add("qzone_sns");
        sp.add("sina_weibo");
        sp.add("toutiao");
        List<View> addedIcons = new ArrayList<>();
        // This icon is added first, with no left margin, so it sits at the start of the row.
        if (sp.contains("toutiao")) {
            if(ShareUtils.canShare(context)){
                ImageView v = new PressDimImageView(context);
                v.setId(R.id.z);
                v.setImageResource(R.drawable.agq);
                v.setOnClickListener(listener1);
                shareBarItem.addView(v, new LinearLayout.LayoutParams(iconSize, iconSize));
                imageIds.add(v);
                addedIcons.add(v);
            }
        }
        // Scans plt for the exact, case-sensitive names "QQ" and "weibo". A null or empty plt
        // leaves both flags false, which hides those two icons.
        if (plt != null && plt.length != 0) {
            for (String item : plt) {
                if ("QQ".equals(item)) {
                    qq = true;
                } else if ("weibo".equals(item)) {
                    wb = true;
                }
            }
        }
        if (sp.contains("weixin")) {
            boolean wxInstalled = PackageUtils.isPackageInstalled(context, "com.tencent.mm");
        }

        if (sp.contains("qzone_sns")) {
            if (isAppInstalled(context, "com.tencent.mobileqq") && qq) {
                ImageView v = new PressDimImageView(context);
                v.setId(R.id.a1);
                v.setImageResource(R.drawable.af2);
                v.setOnClickListener(listener1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                // The left margin depends only on whether this package is installed, not on which
                // icons were actually added to the left.
                if (PackageUtils.isPackageInstalled(context, "com.tencent.mm")) {
                    layoutParams.leftMargin = iconMargin;
                }
                shareBarItem.addView(v, layoutParams);
                imageIds.add(v);
                addedIcons.add(v);
            }
        }

        if (sp.contains("sina_weibo")) {

            if (isAppInstalled(context, "com.sina.weibo") && wb) {
                ImageView v = new PressDimImageView(context);
                v.setId(R.id.a2);
                v.setImageResource(R.drawable.agi);
                v.setOnClickListener(listener1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                // Gets a left margin when either of the two earlier packages is installed.
                if (PackageUtils.isPackageInstalled(context, "com.tencent.mm") || isAppInstalled(context, "com.tencent.mobileqq")) {
                    layoutParams.leftMargin = iconMargin;
                }
                shareBarItem.addView(v, layoutParams);
                imageIds.add(v);
                addedIcons.add(v);
            }
        }

        // Wrapping the row in a HorizontalScrollView lets it scroll sideways when the icons are
        // wider than the layout.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(shareBarItem, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        shareBarItem.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(scroll, scrollParams);
        scroll.setId(R.id.w);
        return (imageIds == null || imageIds.isEmpty()) ? null : imageIds.get(0);
    }

    /**
     * Plays all animators at once. Icons in hide get a slideIn with offset -delta. Icons in
     * transparent get the same slide plus a quick fade-in. Neither list may be null, and an empty
     * list simply adds nothing.
     */
    public static AnimatorSet buildAnimatorSet(int delta, List<ImageView> hide, List<ImageView> transparent) {
        List<Animator> animators = new ArrayList<>();
        for (ImageView imageView : hide) {
            animators.add(ViewAnimations.slideIn(imageView, -delta));
        }
        for (ImageView imageView : transparent) {
            animators.add(ViewAnimations.slideIn(imageView, -delta));
            animators.add(ViewAnimations.fadeInQuick(imageView));
        }
        AnimatorSet result = new AnimatorSet();
        result.playTogether(animators);
        return result;
    }

    // Only the first package name is checked.
    public static boolean isAppInstalled(Context context, String... packagename) {
        // Needs at least one name: with none, packagename[0] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 0; i++) {
            if (PackageUtils.isPackageInstalled(context, packagename[i])) {
                return true;
            }
        }
        return false;
    }
}
