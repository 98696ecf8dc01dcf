/*
 * A switch whose state changes go through setCheckedWithListener, which lets a listener veto each
 * change before setChecked applies it. Both toggle and the onCheckedChanged hook route there.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带状态改变监听的开关组件
 */
public class SwitchButton extends CheckableBase {

	public static interface OnCheckStateChangeListener {

		/**
		 * 组件的开关状态改变，参数为true时表示组件状态是on，否则是off
		 * @param checked 要设置的状态
		 * @return false则停止继续处理，此时UI状态不改变；true则可继续处理，UI状态随之改变
		 */
		public boolean onCheckStateChange(boolean checked);

	}

	// 开关状态改变的回调监听器
	private OnCheckStateChangeListener checkStateListener;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置Checkable的状态改变回调监听器，用于拦截状态改变。
	 *					
	 * @param listener 状态改变监听器
	 */
	public void setOnCheckStateChangeListener(
			OnCheckStateChangeListener listener) {
		checkStateListener = listener;
	}

	@Override
	protected final void onCheckedChanged(boolean checked) {
		// 交给监听器决定是否改变状态
		setCheckedWithListener(checked);
	}

	@Override
	public void toggle() {
		setCheckedWithListener(!isChecked());
	}

	/**
	 * 
	 * @param checked
	 *            要设置的状态
	 */
	public void setCheckedWithListener(boolean checked) {
		// A call with the current state returns before the listener is consulted.
		if (checked == isChecked()) {
			// 状态未改变，不需处理
			return;
		}

		// On a veto, checked is flipped back to the current state, and setChecked is still called
		// with that value.
		if (checkStateListener != null
				&& !checkStateListener.onCheckStateChange(checked)) {
			// 不需要继续处理，恢复原状态
			checked = !checked;
		}
		setChecked(checked);
	}

}
