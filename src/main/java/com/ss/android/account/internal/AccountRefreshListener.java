/*
 * Callback receiving an account refresh outcome: a success flag and an error code.
 */
package com.ss.android.account.internal;

public abstract interface AccountRefreshListener
{
  public abstract void onAccountRefresh(boolean success, int errorCode);
}
