package com.ss.android.account.v2.a;

/**
 * Source of the current account's session and profile fields.
 */
public interface AccountHandler {
   void saveSession(String session);
   
   boolean isLoggedIn();
   
   String getUsername();
   
   String getAvatarUrl();
   
   String getMobile();
}
