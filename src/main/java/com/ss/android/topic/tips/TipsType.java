/*
 * Kinds of tip view, each tied to the layout resource that createTips inflates into a TipsView for
 * that state.
 */
package com.ss.android.topic.tips;

import android.content.Context;

import com.ss.android.wenda.WendaResources;

/**
 * 提示tips View类型
 */
public enum TipsType {
	LOADING(WendaResources.Layout.LAYOUT_LOADING),
	LOADING_FAILED(WendaResources.Layout.LAYOUT_LOADING_FAILED);

	protected int mLayoutRes;

	TipsType(int layoutRes) {
		mLayoutRes = layoutRes;
	}

	protected TipsView createTips(Context context) {
		return new TipsView(context, mLayoutRes);
	}
}
