/*
 * A profile's role label; role_display_type values 1 to 3 match UserRoleDisplayType's RED, YELLOW
 * and BLUE in that order.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

/**
 * The user_role object of a profile: the role's name and how it is shown (1 red, 2 yellow, 3 blue).
 */
public class UserRoleEntity implements Serializable {

    public String role_name;
    public int role_display_type;

}
