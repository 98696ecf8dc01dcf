/*
 * Profile data with the same fields as NewUserInfo, plus a verified car, auth type, function
 * entries, check-in entry, dynamic count and medal info.
 */
package com.ss.android.account.model;

import java.util.List;

public class NewUserInfoV3
{
  public String profile_url;
  public MainVerifiedCarInfo main_verified_car;
  public int following_num;
  public int fans_num;
  public int anonymous_fans_num;
  public int auth_v_type;
  public boolean is_dealer;
  public boolean is_verify;

  public List<CommonFunctionV3Entrance> entrance_list;
  public CheckInEntrance right_up_check_in;
  public int dynamic_count;
  public MedalInfo medal_info;
}
