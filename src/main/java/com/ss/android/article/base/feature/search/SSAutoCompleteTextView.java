/*
 * Extends AutoCompleteTextView for the search box. It blocks filtering while loading, lets empty
 * text filter, and can ignore window focus changes for its drop-down. It also lets Back hide the
 * keyboard before anything else while the popup shows, and it records the text offset of each
 * press. BaseSearchFragment drives it through setIsLoading and setDropDownAlwaysVisiable.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.ss.android.autoprice.R;

public class SSAutoCompleteTextView extends AutoCompleteTextView {
    private boolean loading = false;
    private boolean dropDownAlwaysVisible = false;
    public int lastTouchOffset = 0;

    public SSAutoCompleteTextView(Context context) {
        super(context);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Both this constructor and the three-argument one pass R.style.nf as the default style.
        // The defStyle argument is not used.
        super(context, attrs, R.style.nf);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, R.style.nf);
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean enoughToFilter() {
        // While loading, no filtering happens. Empty or null text counts as enough, so the
        // drop-down can filter with no input. Any other text uses the normal threshold check.
        if (loading) {
            return false;
        }
        if (getText() == null || getText().length() == 0) {
            return true;
        }
        return super.enoughToFilter();
    }

    @Override
    protected void onFocusChanged (boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
        if (focused && getText() != null) {
            int len = getText().length();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setDropDownAlwaysVisiable(boolean value){
        dropDownAlwaysVisible = value;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        // Window focus is forwarded only when the flag is off and focus is being gained. Otherwise
        // the base class never sees the change.
        if(!dropDownAlwaysVisible && hasWindowFocus){
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean res = false;
        // With the popup showing, Back first tries to hide the keyboard. If that succeeds, the key
        // is consumed and default Back handling is skipped.
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            if (isPopupShowing()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if(imm.hideSoftInputFromWindow(findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                        res = true;
                    }
                }
            }
        }

        if (!res) {
            res = super.onKeyPreIme(keyCode, event);
        }
        return res;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each press, records the touched character offset, clamped to the text length.
        // Example: in a 5-character text, a touch past the end stores 5.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int length = (getText() != null && !getText().toString().isEmpty()) ? getText().toString().length() : 0;
            // empty text: no offset lookup, caret position is 0
            int offset = length == 0 ? 0 : getOffsetForPosition(event.getX(), event.getY());
            if (offset > length) {
                offset = length;
            }
            lastTouchOffset = offset;
        }
        return super.onTouchEvent(event);
    }
}
