/*
 * A header bar laid out as a RelativeLayout that, once its XML children are inflated, finds a
 * cancel button, an ok button and a title text view by id, then gives each button a click handler
 * built with this bar. Callers set the title text and register an ActionBarListener.
 */
package com.ss.android.media.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.media.R;

public class MediaChooserActionBar extends RelativeLayout {
    public MediaChooserActionBar(Context context) {
        super(context);
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View cancelButton;
    private View okButton;
    private TextView titleView;

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so the click handler classes in this package can read it; it stays null
     * until setListener is called.
     */
    ActionBarListener listener;

    /**
     * All three ids must be in the inflated layout, because a missing button makes findViewById
     * return null and setOnClickListener then throws.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));
    }

    /**
     * Works only after onFinishInflate has set titleView; an earlier call throws
     * NullPointerException.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public interface ActionBarListener {

        public void onClickCancel();

        public void onClickOk();

    }
}
