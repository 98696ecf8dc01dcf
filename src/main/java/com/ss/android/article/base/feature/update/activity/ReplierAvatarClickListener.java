/*
 * Logs a click_replier_avatar event for every tap on a reply's avatar before any check. A null
 * reply or reply user then ends the handler.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.Comment2;

final class ReplierAvatarClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment.CommentAdapter host;
	final Comment2 replier;
	
	ReplierAvatarClickListener(UpdateDetailFragment.CommentAdapter adapter, Comment2 comment2)
	{
		super();
		host = adapter;
		replier = comment2;
	}

	@Override
	public final void onClick(View view)
	{
		host.fragment.onEvent("click_replier_avatar");
		if (replier == null || replier.user == null)
		{
			return;
		}
		AppData appdata = host.fragment.mAppData;
		return;
	}
}
