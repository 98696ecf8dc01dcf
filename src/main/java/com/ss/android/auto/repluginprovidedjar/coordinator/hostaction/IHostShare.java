/*
 * Declares host sharing: sharing a content adapter at a position, preloading an icon by URL,
 * fetching the app id, and boolean checks for which share targets are available. Every method may
 * throw any Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import com.ss.android.auto.repluginprovidedjar.coordinator.hostdata.HostShareContentAdapter;

public interface IHostShare {
    boolean share(HostShareContentAdapter content, int position)throws Throwable ;

    void preloadShareIcon(String iconUrl)throws Throwable ;

    String getAppId()throws Throwable ;

    boolean isWXShareAvailable()throws Throwable ;

    boolean isWXExtendObjectEnable()throws Throwable ;

    boolean supportShareToQQ()throws Throwable ;

    boolean supportShareToQzone()throws Throwable ;

    boolean supportShareSinaWeibo()throws Throwable ;
}
