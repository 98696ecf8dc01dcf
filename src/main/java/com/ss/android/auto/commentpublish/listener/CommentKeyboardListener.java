package com.ss.android.auto.commentpublish.listener;

/**
 * Listener that a keyboard-aware layout of the comment input holds; no callback is called on it.
 */
public interface CommentKeyboardListener {
}
