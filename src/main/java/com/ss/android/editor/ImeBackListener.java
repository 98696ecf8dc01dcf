/*
 * Has a single method, so a lambda can implement it.
 */
package com.ss.android.editor;

/**
 * Told when the back key closes the soft keyboard of the editor.
 */
public interface ImeBackListener {
    void onImeBack();
}
