/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.ss.android.editor;

public interface EditorListener {
}
