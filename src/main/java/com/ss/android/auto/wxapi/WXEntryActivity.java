/*
 * Exposes the inherited share-result activity under this package, adding no behaviour.
 */
package com.ss.android.auto.wxapi;

import com.ss.android.article.base.feature.share.WeChatShareResultActivity;

public class WXEntryActivity extends WeChatShareResultActivity {
}
