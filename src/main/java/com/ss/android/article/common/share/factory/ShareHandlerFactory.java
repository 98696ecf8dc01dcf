/*
 * Maps a share action's item id to the ShareHandler for that channel. createHandler is static and
 * builds a new handler on each call, except for the Weixin ids, which come from
 * WeixinShareHelper.getInstance. Ids with no case return null.
 */
package com.ss.android.article.common.share.factory;

import android.content.Context;

import com.ss.android.article.common.share.channels.CopyLinkHandler;
import com.ss.android.article.common.share.channels.QqShareHandler;
import com.ss.android.article.common.share.channels.SystemShareHandler;
import com.ss.android.article.common.share.channels.TextShareHandler;
import com.ss.android.article.common.share.channels.WeiboShareHelper;
import com.ss.android.article.common.share.channels.WeixinShareHelper;
import com.ss.android.article.common.share.info.ShareHandler;
import com.ss.android.article.common.share.info.ShareTitleProvider;
import com.ss.android.article.share.entity.ShareAction;

public class ShareHandlerFactory  {
    private static ShareHandlerFactory instance;

    /**
     * Creates the instance on the first call. The check is repeated inside the class lock, so a
     * caller that waited on the lock does not build a second one.
     */
    public static ShareHandlerFactory getInstance(){
        if (instance == null) {
            synchronized (ShareHandlerFactory.class) {
                if (instance == null) {
                    instance = new ShareHandlerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Callers must check for null, because any id without a case, for example 6, returns null.
     */
    public static ShareHandler createHandler(Context context, ShareAction action, ShareTitleProvider titleProvider) {
        ShareHandler handler = null;
        switch (action.getItemId()) {
            case 5:
                handler = new WeiboShareHelper(context, titleProvider);
                break;
            case 3:
                handler = new QqShareHandler(context);
                break;
            case 4:
                // Id 4 reuses QqShareHandler with the Qzone flag set, so it sends on channel 4 but
                // keeps shareType 3, unlike QzoneShareHandler.
                handler = new QqShareHandler(context);
                ((QqShareHandler)handler).setShareToQzone(true);
                break;
            case 1:
                // Ids 1 and 2 pass 1 and 0 respectively to WeixinShareHelper.getInstance.
                handler = WeixinShareHelper.getInstance(context, 1);
                break;
            case 2:
                handler = WeixinShareHelper.getInstance(context, 0);
                break;
            case 11:
                handler = new TextShareHandler(context);
                break;
            case 10:
                handler = new SystemShareHandler(context);
                break;
            case 17:
                handler = new CopyLinkHandler(context);
                break;
            default:
                break;
        }
        return handler;
    }

}
