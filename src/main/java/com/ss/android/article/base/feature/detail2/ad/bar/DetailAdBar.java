/*
 * A full-width bar of fixed height showing a message with a left button and a right button, where
 * the right one stays hidden until showRightButton is called. bind sets the text and the Callback2
 * that receives the taps; until a listener is given, taps do nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public final class DetailAdBar extends RelativeLayout implements View.OnClickListener {

    private TextView messageView, leftView;
    private TextView rightView;
    private Callback2 listener;

    public interface Callback2 {
        void onRightClick();

        void onLeftClick();
    }

    private DetailAdBar(Context context, char x) {
        super(context, null, 0);
        inflate(context, R.layout.pg, this);
        // The height comes from getExpectedHeight, so a parent reserving room for the bar can use
        // the same value.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getExpectedHeight()));
        setBackgroundResource(R.drawable.kn);
        leftView = findViewById(R.id.amb);
        rightView = findViewById(R.id.amc);
        messageView = findViewById(R.id.amd);
        UiUtils.setVisibilityIfChanged(rightView, GONE);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public int getExpectedHeight(){
        return getContext().getResources().getDimensionPixelSize(R.dimen.j4);
    }

    public DetailAdBar(Context context) {
        // Delegates through the private byte and char constructors to the one that inflates the
        // layout and wires the views.
        this(context, (byte) 0);
    }

    private DetailAdBar(Context context, byte x){
        this(context, '\0');
    }

    public void bind(String message, Callback2 responder) {
        messageView.setText(message);
        // A new listener takes effect on the next tap; passing null makes both buttons do nothing.
        listener = responder;
    }

    public void showRightButton(){
        UiUtils.setVisibilityIfChanged(rightView, VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (null == listener) {
            return;
        }
        // Identity comparison picks the callback; clicks from any other view are ignored.
        if (v == leftView) {
            listener.onLeftClick();
        } else if (v == rightView) {
            listener.onRightClick();
        }
    }
}
