/*
 * Declares an empty final class with no members, usable only as a type.
 */
package com.ss.android.account.model2;

public final class AccountSignal {
}
