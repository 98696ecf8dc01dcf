/*
 * Holds a group id together with a flag for whether it is liked.
 */
package com.ss.android.auto.model;

public class FavorEntity {
    public String mGroupId;
    public boolean mIsFavor;//是否喜欢
}
