/*
 * Declares an empty final class that has no fields or methods.
 */
package com.ss.android.article.base.feature.detail2.ad;

public final class AdDetailUtils {
}
