/*
 * Public final class with no fields or methods; it carries nothing.
 */
package com.ss.android.baseframework.binding;

public final class BindingTags {
}
