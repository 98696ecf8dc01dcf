/*
 * Holds one extra key and a LOGIN/PROFILE enum for account requests.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class AccountConstant {


    public static final String EXTRA_ACCOUNT_ACTION = "extra_account_type";

    public enum AccountAction {
        LOGIN,PROFILE
    }
}
