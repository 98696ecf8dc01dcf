/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.ss.android.utils;

final class EmptyHolder {
}
