/*
 * Title bar layout that binds its left button, title, right button and divider from the inflated
 * children in onFinishInflate. Clicks on both buttons go to one shared inner handler. The setters
 * dereference these views, so they may be called only after inflation has finished; before that,
 * the view fields are null and the setters throw NullPointerException.
 */
package com.ss.android.article.base.feature.ugc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public class SSTitleBar extends RelativeLayout {
    private TitleBarActionListener actionListener;
    private ClickHandler clickHandler = new ClickHandler();
    public View divider;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;

    public void setTitleBarActionClickListener(TitleBarActionListener titleBarActionListener) {
        this.actionListener = titleBarActionListener;
    }

    /**
     * Clears the text so only the icon shows, puts the drawable on the left with no drawable on
     * the other sides, and makes the button visible.
     */
    public void setLeftIcon(int resourceId) {
        this.leftButton.setText("");
        this.leftButton.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        this.leftButton.setVisibility(View.VISIBLE);
    }

    public SSTitleBar(Context context) {
        super(context);
    }

    public SSTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SSTitleBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * All four ids must exist in the inflated layout. If the left or right button is missing,
     * findViewById returns null and the listener calls below throw.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftButton = (TextView) findViewById(R.id.b5m);
        this.titleView = (TextView) findViewById(R.id.ih);
        this.rightButton = (TextView) findViewById(R.id.agm);
        this.divider = findViewById(R.id.ti);
        this.leftButton.setOnClickListener(clickHandler);
        this.rightButton.setOnClickListener(clickHandler);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    public void setTitleColor(int i) {
        this.titleView.setTextColor(getContext().getResources().getColor(i));
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    /**
     * The overload for a string resource id.
     */
    public void setTitle(int resId) {
        this.titleView.setText(resId);
    }

    /**
     * One instance serves both buttons, so the clicked button is told apart by its view id.
     */
    final class ClickHandler implements View.OnClickListener {
        public final void onClick(View view) {
            // The listener interface declares no callbacks, so nothing is invoked on it.
            if (view.getId() == R.id.b5m) {
                if (SSTitleBar.this.actionListener != null) {
                    TitleBarActionListener listener = SSTitleBar.this.actionListener;
                    return;
                }
            } else if (view.getId() == R.id.agm && SSTitleBar.this.actionListener != null) {
                TitleBarActionListener listener = SSTitleBar.this.actionListener;
            }
        }
    }

    public interface TitleBarActionListener {
    }
}
