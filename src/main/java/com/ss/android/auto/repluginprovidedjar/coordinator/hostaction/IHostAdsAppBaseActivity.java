/*
 * Declares two ways to start an ad app activity, each returning a boolean and throwing Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IHostAdsAppBaseActivity {

    boolean startAdsAppActivity(String appPackage)throws Throwable ;

    boolean startAdsAppActivity(String downloadUrl, String appName, String logExtra, long extraValue)throws Throwable ;
}
