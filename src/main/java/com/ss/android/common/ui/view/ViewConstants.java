/*
 * Declares an empty, package-private final class with no members.
 */
package com.ss.android.common.ui.view;

final class ViewConstants {
}
