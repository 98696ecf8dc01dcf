/*
 * Groups public mutable fields for type, verification, name, success and error details.
 */
package com.ss.android.account.model2;

public final class AccountInfo {

  public int type;

  public boolean verified;

  public String name;

  public boolean success;

  public int errorCode;

  public String errorMessage;
}
