/*
 * Supplies a fixed app id string held in a private static field.
 */
package com.ss.android.account.model;

public class SpipeCore
{
  private static String mAppId = "1225";

  public static String getAppId()
  {
    return mAppId;
  }
}
