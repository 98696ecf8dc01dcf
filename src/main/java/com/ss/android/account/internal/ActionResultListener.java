/*
 * Callback receiving an action outcome: a success flag, an error code and a message.
 */
package com.ss.android.account.internal;

public abstract interface ActionResultListener
{
  public abstract void onActionResult(boolean success, int errorCode, String message);
}
