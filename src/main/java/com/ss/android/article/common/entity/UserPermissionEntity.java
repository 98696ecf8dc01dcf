/*
 * Serializable pair of a user id and that user's permission codes as ints.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

public class UserPermissionEntity implements Serializable {

    public long user_id;
    public int[] user_perm;

}
