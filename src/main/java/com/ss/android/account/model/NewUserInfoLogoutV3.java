/*
 * Holds a list of function entries as its single field.
 */
package com.ss.android.account.model;

import java.util.List;

public class NewUserInfoLogoutV3 {


    public List<CommonFunctionV3Entrance> entrance_list;
}
