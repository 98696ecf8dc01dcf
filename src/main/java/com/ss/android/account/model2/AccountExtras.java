/*
 * Wraps an Android Bundle in one public mutable field assigned by the constructor.
 */
package com.ss.android.account.model2;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Android Bundle extras.
 */
public final class AccountExtras {

  public Bundle extras;

  public AccountExtras(@NonNull Bundle extras) {
    this.extras = extras;
  }
}
