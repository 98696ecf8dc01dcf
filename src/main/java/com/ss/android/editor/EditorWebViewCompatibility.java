/*
 * Subclass of ImeWebViewBase whose only addition is an inner exception class that wraps a cause.
 */
package com.ss.android.editor;

public final class EditorWebViewCompatibility extends ImeWebViewBase {
  public class ReflectionException extends Exception {
    public ReflectionException(Throwable e) { super(e); }
  }
}
