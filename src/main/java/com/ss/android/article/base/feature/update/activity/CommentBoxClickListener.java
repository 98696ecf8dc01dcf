/*
 * Handles a tap on the fragment's comment box. When the logged-in user and the item's author have
 * a block relation, it shows a toast and opens nothing. Otherwise it logs a comment_box event and
 * opens the comment dialog for the fragment's action data.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.autoprice.R;

final class CommentBoxClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment fragment;
	
	CommentBoxClickListener(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (!fragment.isViewValid())
		{
			return;
		}
		// Every link of the chain must hold for the toast, so a logged-out user or a missing item
		// or author falls through to the dialog.
		if (fragment.mSpipe != null && fragment.mSpipe.isLogin() && fragment.mUpdateItem != null && fragment.mUpdateItem.user != null && fragment.mUpdateItem.user.hasBlockRelation())
		{
			Activity activity = fragment.mActivity;
			int i;
			if (fragment.mUpdateItem.user.isBlocking())
			{
				i = R.string.a3w;
			} else
			if (fragment.mUpdateItem.user.isBlocked())
			{
				i = R.string.a3v;
			} else
			{
				i = 0;
			}
			ViewUtils.showIconToast(activity, R.drawable.yl, i);
			return;
		}
		Notice notice = fragment.getUpdateActionData();
		fragment.onEvent("comment_box");
		// Without a dialog the event is still logged but nothing opens.
		if (fragment.mCommentDialog != null)
		{
			fragment.mCommentDialog.showForItem(notice, true);
			return;
		} else
		{
			return;
		}
	}
}
