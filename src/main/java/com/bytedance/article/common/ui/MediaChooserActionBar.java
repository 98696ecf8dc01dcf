/*
 * Action bar for a media chooser, built from inflated children: an icon, a title, a DrawableButton
 * and a clickable container. onFinishInflate finds the children by id and wires clicks on the
 * container and icon to package-private listener classes, which call the ChooserActionListener
 * given through setListener. The checked flag set by setChecked restyles the button and title and
 * stops container clicks from reaching the listener.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.cache.TintHelper;

public class MediaChooserActionBar extends RelativeLayout {
    /**
     * Read by ContainerClickListener; while true, container clicks are dropped.
     */
    boolean checked = false;

    public static interface ChooserActionListener {
        void onImageClick();
        void onContainerClick();
    }

    private ImageView icon;
    private TextView titleView;
    private DrawableButton actionButton;
    /**
     * Package-private so both click listeners can read it; may be null, in which case clicks do
     * nothing.
     */
    ChooserActionListener listener;
    private ViewGroup container;

    public MediaChooserActionBar(Context context) {
        super(context);
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setListener(final ChooserActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // Children are found only here, so the title, button and checked setters must not run
        // before inflation finishes.
        super.onFinishInflate();
        icon = ((ImageView)findViewById(R.id.awt));
        (new TintHelper.TintBuilder()).setView(icon).setDefaultDrawable().setDefaultTint().build();
        titleView = (TextView)findViewById(R.id.bt);
        actionButton = (DrawableButton)findViewById(R.id.awv);
        container = ((ViewGroup)findViewById(R.id.awu));
        actionButton.setTextBold(true);
        container.setOnClickListener(new ContainerClickListener(this));
        icon.setOnClickListener(new IconClickListener(this));
    }

    public void setTitle(final CharSequence charSequence) {
        titleView.setText(charSequence);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setIcTitle(String text) {
        actionButton.setText(text);
    }

    public final void setArrowExpanded(boolean expanded) {
        if (expanded) {
            actionButton.setDrawableRight(getResources().getDrawable(R.drawable.aa_));
        } else {
            actionButton.setDrawableRight(getResources().getDrawable(R.drawable.aaa));
        }
    }

    /**
     * Only true changes the look; false clears the flag alone and leaves any earlier styling in
     * place.
     */
    public final void setChecked(boolean value) {
        checked = value;
        if (checked) {
            actionButton.setDrawableRight(getResources().getDrawable(R.drawable.afa));
            actionButton.setTextColor(getResources().getColorStateList(R.color.si));
            titleView.setTextColor(getResources().getColor(R.color.si));
        }
    }
}
