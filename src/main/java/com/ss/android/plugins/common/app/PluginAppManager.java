package com.ss.android.plugins.common.app;

import android.content.Context;

import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.router.SchemaRouter;

/**
 *插件  处理一些 宿主内的一些操作 的处理跳转
 */
public class PluginAppManager {

    /**
     * finishActivityAbove
     * @param cls
     * @param isIncludeSelf
     */
    public static void finishActivityAbove(Class cls , boolean isIncludeSelf){
        // prepare must run before finishAbove on every call; finishAbove alone skips that setup.
        ActivityNavigator.prepare();
        ActivityNavigator.finishAbove(cls, isIncludeSelf);
    }

    /**
     * 打开广告app
     * @param context 上下文
     * @param openUrl 打开的url
     * @param webUrl web跳转的url
     */
    public static void startAdsAppActivity(Context context, String openUrl, String webUrl){
        // The trailing null is passed through to SchemaRouter as is; both URLs go through
        // unchanged.
        SchemaRouter.open(context,openUrl,webUrl,null);
    }
}
