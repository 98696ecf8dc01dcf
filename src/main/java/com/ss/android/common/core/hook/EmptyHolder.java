/*
 * Declares a final class with no members.
 */
package com.ss.android.common.core.hook;

public final class EmptyHolder {
}
