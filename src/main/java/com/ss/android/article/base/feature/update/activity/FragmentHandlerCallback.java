/*
 * Receives WeakHandler messages on behalf of UpdateDetailFragment, which it holds; handleMsg reads
 * each message's what code.
 */
package com.ss.android.article.base.feature.update.activity;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

final class FragmentHandlerCallback
	implements WeakHandler.WeakHandlerCallback
{
	final UpdateDetailFragment fragment;
	
	FragmentHandlerCallback(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void handleMsg(Message message)
	{
		int i = message.what;
	}
}
