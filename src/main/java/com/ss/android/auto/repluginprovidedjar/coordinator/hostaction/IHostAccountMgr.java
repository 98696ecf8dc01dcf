/*
 * Declares host account queries: login state, user id, platform binding checks, a cookie lookup
 * and a user info refresh, all throwing Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IHostAccountMgr {
    void refreshUserInfo() throws Throwable;

    boolean isLogin()throws Throwable ;

    String getUserId()throws Throwable ;

    boolean isPlatformBinded(String platform)throws Throwable ;

    boolean hasPlatformBinded()throws Throwable ;

    String getCookie(String cookieStr)throws Throwable ;
}
