/*
 * Makes a WebView act as a text editor for the soft keyboard by reporting itself as one and
 * wrapping the input connection the keyboard receives. The wrapper turns a one-character delete
 * before the cursor into a backspace key-down and key-up pair, and both events then pass through
 * the wrapper's own sendKeyEvent. Below API 21 that method swallows backspace key-downs whenever
 * backspaceListener is non-null. Layout listeners are registered only on API 11 and later.
 */
package com.ss.android.editor;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.WebView;

public abstract class ImeWebViewBase extends WebView {
  /**
   * Passing true as the second argument makes the wrapper mutable, so its target can be replaced
   * later.
   */
  private final class ImeInputConnection extends InputConnectionWrapper {
    public ImeInputConnection(InputConnection target) { super(target, true); }

    @Override
    public final boolean sendKeyEvent(KeyEvent event) {
      // Below API 21, a backspace key-down is consumed when a backspace listener is set.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && event.getAction() == KeyEvent.ACTION_DOWN &&
          event.getKeyCode() == KeyEvent.KEYCODE_DEL && backspaceListener != null) {
        return true;
      }
      // Key-up events always reach the wrapped connection, and so does every event on API 21 and
      // later.
      return super.sendKeyEvent(event);
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // Deleting a single character before the cursor is sent as a backspace key down/up pair.
      if (beforeLength == 1 && afterLength == 0) {
        // Both sends go through the sendKeyEvent override above, so below API 21 with a listener
        // set the key-down is swallowed but still returns true. Because && short-circuits, a
        // failed key-down skips the key-up and the method returns false.
        return (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)));
      }
      // Any other lengths, such as (2, 0) or (0, 1), go to the wrapped connection unchanged.
      return super.deleteSurroundingText(beforeLength, afterLength);
    }
  }

  public interface BackspaceListener {}

  private OnImeBackListener imeBackListener;
  /**
   * Only whether this is null matters: ImeInputConnection reads it on each backspace key-down
   * below API 21.
   */
  private BackspaceListener backspaceListener;

  public void setOnImeBackListener(OnImeBackListener listener) { imeBackListener = listener; }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      event.getAction();
    }

    // Every key, back included, gets the default WebView handling, and its result is returned.
    return super.onKeyPreIme(keyCode, event);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
    InputConnection original = super.onCreateInputConnection(editorInfo);
    // A null connection means the WebView offers no text input, so nothing is wrapped.
    if (original == null) {
      return null;
    }

    // The keyboard talks to this wrapper, which is why deletions and key events pass through the
    // overrides above.
    return new ImeInputConnection(super.onCreateInputConnection(editorInfo));
  }

  @Override
  public void addOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
    // Below API 11 the listener is dropped without being registered or reported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      super.addOnLayoutChangeListener(listener);
    }
  }

  @Override
  public boolean onCheckIsTextEditor() {
    // Returning true lets the system treat this view as a text editor and show the soft keyboard
    // for it.
    return true;
  }

  protected ImeWebViewBase() { super(null); }
}
