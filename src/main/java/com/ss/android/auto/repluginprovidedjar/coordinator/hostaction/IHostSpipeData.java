/*
 * Declares host account and session access: login state, user id and profile strings, login,
 * logout and continue URLs, platform binding checks, action lookups in both directions, and an
 * account refresh listener. Every method may throw any Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import com.ss.android.auto.repluginprovidedjar.coordinator.hostcallback.IOnRemoteAccountRefreshListener;

public interface IHostSpipeData {
    /**
     * getActionById and getActionId map between an int id and a String in opposite directions.
     */
    String getActionById(int actionId)throws Throwable ;

    void invalidateSession()throws Throwable ;

    String getErrorConnectSwitchTip()throws Throwable ;

    String getLoginUrl(String from)throws Throwable ;

    void addAccountListener(IOnRemoteAccountRefreshListener defaultListener) throws Throwable;

    boolean isLogin() throws Throwable;

    /**
     * Returns the user id as a long, while IHostAccountMgr.getUserId returns a String.
     */
    long getUserId()throws Throwable ;

    String getUserName() throws Throwable;

    String getAvatarUrl() throws Throwable;

    String getAppId() throws Throwable;

    String getLoginContinueUrl(String from, String source)throws Throwable ;

    String getLogoutUrl(String from)throws Throwable ;

    boolean isPlatformBinded(String platformName)throws Throwable ;

    boolean hasPlatformBinded()throws Throwable ;

    int getActionId(String actionName)throws Throwable ;

    void refreshUserInfo()throws Throwable ;
}
