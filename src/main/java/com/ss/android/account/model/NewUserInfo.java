/*
 * User profile summary: profile URL, follow and fan counts, and dealer and verified flags.
 */
package com.ss.android.account.model;

public class NewUserInfo {

  public String profile_url;
  public int following_num;
  public int fans_num;
  public int anonymous_fans_num;
  public boolean is_dealer;
  public boolean is_verify;
}
