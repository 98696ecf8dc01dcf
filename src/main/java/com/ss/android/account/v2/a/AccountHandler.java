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

   /**
    * Name of the account type offered for share login, shown on the confirm button.
    */
   String getAccountTypeName();

   /**
    * The platforms share login may use, as a JSON array of names; null or empty for none.
    */
   String getSharePlatforms();

   /**
    * The third-party platforms offered on the login screen, as a JSON array of names.
    */
   void setLoginList(String loginList);
}
