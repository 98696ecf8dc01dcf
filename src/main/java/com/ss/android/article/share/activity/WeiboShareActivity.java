/*
 * Opens a page whose only job is to run one Weibo share. launch puts the content and the fixed
 * platform "sina_weibo" into the Intent, and the base onCreate reads them back. This onCreate then
 * sets itself as the content's start context, hands the content to the target from
 * WeiboShareTarget.getInstance and finishes.
 */
package com.ss.android.article.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.WeiboShareTarget;

/**
 * Hosts a Weibo share: the Weibo target needs an Activity as its start context, so the content
 * is shared from here and the page closes when done.
 */
public class WeiboShareActivity extends ShareBaseActivity {

    public static void launch(Context context, BaseShareContent content) {
        if (context == null || content == null) {
            return;
        }
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        // This is the value toSdkPlatform maps "weibo" to. No item ids or utm values are sent, so
        // those fields stay null on this page.
        intent.putExtra(EXTRA_PLATFORM, "sina_weibo");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already called finish() for missing content; returning here keeps
        // the share from running on null.
        if (mContent == null) {
            return;
        }
        mContent.setStartContext(this);
        WeiboShareTarget.getInstance(this).share(mContent);
        // The page finishes as soon as share() returns and does not wait for any result.
        finish();
    }
}
