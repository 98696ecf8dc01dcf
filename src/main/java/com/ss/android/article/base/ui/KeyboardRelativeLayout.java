/*
 * A RelativeLayout that stores a comment keyboard listener and the view it looks up as the input
 * layout.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.auto.commentpublish.listener.CommentKeyboardListener;

public class KeyboardRelativeLayout extends RelativeLayout{

	private View inputLayout;
	private CommentKeyboardListener keyboardListener;
	
	public void setKeyboardListener(
			CommentKeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	public void setInputLayoutId(int id) {
		// Searches this layout's descendants, so it must be called after the children exist; an
		// unknown id stores null.
		inputLayout = findViewById(id);
	}

	protected KeyboardRelativeLayout() {
		super(null);
	}
}
