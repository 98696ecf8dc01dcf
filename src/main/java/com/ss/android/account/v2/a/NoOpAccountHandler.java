/*
 * Implements AccountHandler with no behaviour: every getter returns null, both setters discard
 * their argument, and the login state is fixed.
 */
package com.ss.android.account.v2.a;

public final class NoOpAccountHandler implements AccountHandler {
   
   @Override
   public final boolean isLoggedIn() {
      // Reports logged in unconditionally, even though every profile getter here returns null.
      return true;
   }
   
   @Override
   public final String getUsername() {
      return null;
   }
   
   @Override
   public final String getAvatarUrl() {
      return null;
   }
   
   @Override
   public final String getMobile() {
      return null;
   }
   
   @Override
   public final String getAccountTypeName() {
      return null;
   }

   @Override
   public final String getSharePlatforms() {
      return null;
   }

   @Override
   public final void saveSession(String session) {}

   @Override
   public final void setLoginList(String loginList) {}
}
