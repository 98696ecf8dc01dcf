/*
 * Placeholder view with a message and an image that turns a confirmed single tap into either a
 * page load request or a click callback, depending on its mode. bindViews routes the content
 * view's touches through EmptyViewTouchListener into a GestureDetector. That detector's
 * EmptyViewTapListener reads mode, refreshListener and emptyModeClickListener directly from this
 * view. setMessage and setImage set the mode along with the text or image, and showLoading and
 * hideLoading only toggle this view's visibility.
 */
package com.ss.android.article.base.autocomment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.GestureTracker;
import com.ss.android.baseframework.ui.emptyview.BaseEmptyView;

public class CommonDetailEmptyView extends BaseEmptyView implements RefreshView {

	private TextView textView;
	private ImageView imageView;
	/**
	 * Package-private, like refreshListener, gestureDetector and emptyModeClickListener, so the
	 * two listener classes can read it. Mode 2 makes a tap request a page load; mode 1 makes it
	 * call emptyModeClickListener.
	 */
	int mode;
	RefreshListener refreshListener;
	GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	OnEmptyModeClickListener emptyModeClickListener;
	private GestureTracker touchDetector;

	public CommonDetailEmptyView(@NonNull Context context) {
		super(context);
		init();
	}

	public CommonDetailEmptyView(@NonNull Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonDetailEmptyView(@NonNull Context context,
			@Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init(){
		touchDetector = new GestureTracker(getContext());
	}
	
	@Override
	protected final void bindViews() {
		textView = (TextView) contentView.findViewById(R.id.q2);
		gestureListener = new EmptyViewTapListener(this);
		gestureDetector = new GestureDetector(MainProcessApp.getAppContext(), gestureListener);
		// Touches on the content view go to gestureDetector, and its result becomes the touch
		// listener's return value.
		contentView.setOnTouchListener(new EmptyViewTouchListener(this));

		imageView = (ImageView) contentView.findViewById(R.id.x);
		// The image is kept square at 40% of LayoutUtils.getShortSide(), truncated to int; a value
		// of 1080 gives 432 by 432.
		UiUtils.setSizeIfChanged(imageView,(int)(LayoutUtils.getShortSide()*0.4),(int)(LayoutUtils.getShortSide()*0.4));

	}

	@Override
	public void setOnRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public final void setMessage(CharSequence message, int mode) {
		// The mode is set first, so it changes even when the message is empty and the text is left
		// as it was.
		setMode(mode);
		if (textView != null && !TextUtils.isEmpty(message)) {
			textView.setText(message);
		}
	}

	@Override
	public final void setImage(Drawable resourceId, int mode) {
		setMode(mode);
		if (imageView != null) {
			imageView.setImageDrawable(resourceId);
		}
	}

	@Override
	public final void showLoading() {
		// Only visibility changes here; mode, text and image are left alone.
		setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideLoading() {
		setVisibility(View.GONE);
	}

	public void setMode(int mode) {
		this.mode = mode;

		// Modes 1 and 2 both show the text and make the content view clickable. Any other mode
		// leaves both as they were. textView and contentView are used without null checks, so
		// bindViews must have run first.
		if (mode == 1) {
			textView.setVisibility(View.VISIBLE);
			contentView.setClickable(true);
		} else if (mode == 2) {
			textView.setVisibility(View.VISIBLE);
			contentView.setClickable(true);
		}
	}

	private MoveListener moveListener;

	public interface MoveListener {
		
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event goes to touchDetector before normal dispatch.
		touchDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setMoveListener(MoveListener listener) {
		this.moveListener = listener;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.ek;
	}
	
	public void setOnEmptyModeClickListener(OnEmptyModeClickListener listener) {
		// Called on a confirmed tap while mode is 1; a null listener makes such taps do nothing.
		this.emptyModeClickListener = listener;
	}
	
}
