package com.ss.android.emoji;

public interface EmojiObserver {
}
