/*
 * Carries a share request from a caller to a share page. start packs the content, item ids,
 * platform and utm values into an Intent under the EXTRA_ keys, and onCreate unpacks the same keys
 * into the protected fields that subclasses read after super.onCreate. Only the content is
 * required; without it the page finishes at once. toSdkPlatform is a standalone mapping of
 * share-mode names.
 */
package com.ss.android.article.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareItemIdInfo;
import com.ss.android.article.share.entity.UtmMedia;

/**
 * Base of the share pages that are opened with a share payload: start() hands the content, item
 * ids, platform and utm values to the page class, which reads them back in onCreate.
 */
public class ShareBaseActivity extends Activity {
    protected static final String EXTRA_CONTENT = "share_content";
    protected static final String EXTRA_ITEM_ID_INFO = "share_item_id_info";
    protected static final String EXTRA_PLATFORM = "share_platform";
    protected static final String EXTRA_UTM_MEDIA = "share_utm_media";

    protected BaseShareContent mContent;
    protected ShareItemIdInfo mItemIdInfo;
    protected String mPlatform;
    protected UtmMedia mUtmMedia;

    /**
     * onCreate reads the extras back under the same keys, so cls is expected to be a
     * ShareBaseActivity subclass.
     */
    public static void start(Context context, Class cls, BaseShareContent content, ShareItemIdInfo itemIdInfo,
                             String platform, UtmMedia utmMedia) {
        // A missing context, class or content starts nothing. Item ids, platform and utm may be
        // null and are passed on as null extras.
        if (context == null || cls == null || content == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_ITEM_ID_INFO, itemIdInfo);
        intent.putExtra(EXTRA_PLATFORM, platform);
        intent.putExtra(EXTRA_UTM_MEDIA, utmMedia);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context such as the application. From an Activity context the page opens in the caller's
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Maps a share mode to the platform name of the share SDKs ("weibo" to "sina_weibo", "qzone"
     * to "qzone_sns"); other names are already platform names.
     */
    public static String toSdkPlatform(String shareMode) {
        // Null or empty input comes back as given.
        if (TextUtils.isEmpty(shareMode)) {
            return shareMode;
        }
        if ("weibo".equals(shareMode)) {
            return "sina_weibo";
        }
        if ("qzone".equals(shareMode)) {
            return "qzone_sns";
        }
        return shareMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // These getters must match the way start stored each value: the content as a
            // Parcelable, and the item ids and utm as Serializable.
            mContent = intent.getParcelableExtra(EXTRA_CONTENT);
            mItemIdInfo = (ShareItemIdInfo) intent.getSerializableExtra(EXTRA_ITEM_ID_INFO);
            mPlatform = intent.getStringExtra(EXTRA_PLATFORM);
            mUtmMedia = (UtmMedia) intent.getSerializableExtra(EXTRA_UTM_MEDIA);
        }
        // A null intent or missing content finishes the page. finish() does not stop a subclass's
        // onCreate from continuing, so subclasses must still check mContent after calling
        // super.onCreate.
        if (mContent == null) {
            finish();
        }
    }
}
