/*
 * Keeps a String in a public mutable field; nothing in the constructor rejects null.
 */
package com.ss.android.account.model2;

/**
 * Holder of name.
 */
public final class AccountNameHolder {

  public String name;

  public AccountNameHolder(String name) {
    this.name = name;
  }
}
