/*
 * Builds one fixed chain of share handlers (tt, then article, then lite, then video) and exposes
 * it as a lazily created singleton. Insert and query requests enter at the tt handler. That
 * handler either serves the URI itself or passes it down the chain through each handler's next
 * link.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.ss.android.account.share.provider.article.ArticleShareProvider;
import com.ss.android.account.share.provider.lite.ShareProviderLegacy;
import com.ss.android.account.share.provider.tt.TtShareHandler;
import com.ss.android.account.share.provider.video.VideoShareProvider;

public class ShareHandlerChain {

    private static final String TAG = "com.ss.android.account.share.provider.b";

    private static ShareHandlerChain instance;

    /**
     * Field initializers run before this constructor body, so all four handlers exist when the
     * links are set; video is the last link and keeps a null next.
     */
    private ShareHandlerChain() {
        ttHandler.setNext(articleHandler);
        articleHandler.setNext(liteHandler);
        liteHandler.setNext(videoHandler);
    }

    private ShareProvider ttHandler = new TtShareHandler();
    private ShareProvider videoHandler = new VideoShareProvider();
    private ShareProvider articleHandler = new ArticleShareProvider();
    private ShareProvider liteHandler = new ShareProviderLegacy();

    /**
     * The instance is created on the first call under the class lock; later calls return that same
     * instance.
     */
    public static ShareHandlerChain getInstance() {
        if (instance == null) {
            synchronized (ShareHandlerChain.class) {
                if (instance == null) {
                    instance = new ShareHandlerChain();
                }
            }
        }
        return instance;
    }

    public final void insertOrUpdateData(String uriStr, final ContentValues contentValues, final ContentResolver resolver, final int type) {
        if (ttHandler != null) {
            ttHandler.insertOrUpdateData(uriStr, contentValues, resolver, type);
        }
    }

    public final void queryData(String uriStr, final ContentResolver resolver, final int type) {
        if (ttHandler != null) {
            ttHandler.queryData(uriStr, resolver, type);
        }
    }
}
