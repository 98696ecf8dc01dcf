/*
 * An immutable pair of the JS callback id and the withdrawal id, both final and set only in the
 * constructor.
 */
package com.ss.android.withdraw.bridge;

/**
 * A withdrawal asked for by a page: the JS callback id to answer and the withdrawal's id.
 */
public class WithdrawInfo {
    public final String callbackId;
    public final String withdrawId;

    public WithdrawInfo(String callbackId, String withdrawId) {
        this.callbackId = callbackId;
        this.withdrawId = withdrawId;
    }
}
