/*
 * Wraps a support-library Fragment in a public mutable field; the constructor marks its argument
 * non-null.
 */
package com.ss.android.account.model2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Holder of {@link Fragment}.
 */
public final class AccountFragmentHolder {

  public Fragment fragment;

  public AccountFragmentHolder(@NonNull Fragment fragment) {
    this.fragment = fragment;
  }
}
