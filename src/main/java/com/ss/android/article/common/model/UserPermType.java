/*
 * Moderation permissions, each holding an action code in mActionType that is separate from its
 * ordinal.
 */
package com.ss.android.article.common.model;

public enum UserPermType {

    THREAD_SET_PASS(5),
    THREAD_SET_DELETE(6), // leader删帖
    THREAD_SET_ONLY(7),
    THREAD_SET_STAR(9), // leader加精
    THREAD_CANCEL_STAR(10), // leader取消加精
    THREAD_SET_TOP(11), // leader置顶
    THREAD_CANCEL_TOP(12), // leader取消置顶
    THREAD_SET_RATE(13), // leader打分
    THREAD_CANCEL_RATE(14); // leader取消打分

    /**
     * UserPermission does not parcel this value; it uses ordinal(), so THREAD_SET_STAR travels as
     * 3, not 9.
     */
    public final int mActionType;

    UserPermType(int actionType) {
        mActionType = actionType;
    }
}
