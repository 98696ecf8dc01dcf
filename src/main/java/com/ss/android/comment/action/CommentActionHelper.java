/*
 * Declares a final class with no fields or methods.
 */
package com.ss.android.comment.action;

public final class CommentActionHelper {
}
