/*
 * Declares an empty marker interface with no methods.
 */
package com.ss.android.account;

public interface AccountObserver {
}
