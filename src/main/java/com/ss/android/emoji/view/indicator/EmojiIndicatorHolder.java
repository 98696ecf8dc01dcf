/*
 * Empty package-private final class that declares no fields or methods.
 */
package com.ss.android.emoji.view.indicator;

final class EmojiIndicatorHolder {
}
