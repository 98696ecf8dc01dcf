/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.ss.android.garage.binding;

public final class BindingHolder {
}
