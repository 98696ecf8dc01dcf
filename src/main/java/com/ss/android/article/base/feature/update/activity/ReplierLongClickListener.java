/*
 * Opens a cancelable dialog with a title and two items when a reply row is long-pressed. The title
 * and items come from string resources. A choice goes to a ReplierMenuClickListener built on this
 * listener, which can reach the adapter and the reply through it.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.theme.ThemeHelper;

final class ReplierLongClickListener
	implements android.view.View.OnLongClickListener
{
	final UpdateDetailFragment.CommentAdapter host;
	final Comment2 replier;
	
	ReplierLongClickListener(UpdateDetailFragment.CommentAdapter adapter, Comment2 comment2)
	{
		super();
		host = adapter;
		replier = comment2;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		android.content.Context context;
		AlertDialogHelper.CommonDialogBuilder commondialogbuilder;
		context = host.context;
		AppData appdata = host.fragment.mAppData;
		commondialogbuilder = ThemeHelper.newDialogBuilder(context);
		commondialogbuilder.setTitle(R.string.hk);
		// The order of this array sets the index that each item reports to
		// ReplierMenuClickListener.
		commondialogbuilder.setItems(new String[] {
			host.context.getString(R.string.hj), host.context.getString(R.string.ch)
		}, new ReplierMenuClickListener(this));
		commondialogbuilder.setCancelable(true);
		commondialogbuilder.show();
		// Returns true, so the event is consumed and the click does not also fire on release.
		return true;
	}
}
