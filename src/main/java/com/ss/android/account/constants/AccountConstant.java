/*
 * Holds an enum naming two account actions, login and profile.
 */
package com.ss.android.account.constants;

public final class AccountConstant {
    public enum AccountAction{
        LOGIN,
        PROFILE
    }
}
