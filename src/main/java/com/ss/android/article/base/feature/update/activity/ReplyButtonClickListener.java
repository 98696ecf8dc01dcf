/*
 * Decides what a tap on a reply row does. A tap that the row's span touch method reports as
 * pressed belongs to a span and is ignored. With account data present, a logged-out user is sent
 * to sign in, a block relation with the reply's author shows a toast, and a reply written by the
 * current user goes to the update manager's confirm step. Otherwise a Notice for the reply is
 * built and the comment dialog opens for it.
 */
package com.ss.android.article.base.feature.update.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.autoprice.R;

final class ReplyButtonClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment.CommentAdapter host;
	final Comment2 replier;
	
	ReplyButtonClickListener(UpdateDetailFragment.CommentAdapter adapter, Comment2 comment2)
	{
		super();
		host = adapter;
		replier = comment2;
	}

	@Override
	public final void onClick(View view)
	{
		if (replier == null || replier.user == null)
		{
			return;
		}
		if (view instanceof TextView)
		{
			android.text.method.MovementMethod movementmethod = ((TextView)view).getMovementMethod();
			if (movementmethod instanceof CommentClickableSpan.SpanTouchMethod)
			{
				CommentClickableSpan.SpanTouchMethod spantouchmethod = (CommentClickableSpan.SpanTouchMethod)((TextView)view).getMovementMethod();
				// isPressed stays true after a down on a span, so a span click does not also open
				// a reply.
				if (spantouchmethod != null && spantouchmethod.isPressed())
				{
					return;
				}
			}
		}
		// When mSpipe is null, all three account checks are skipped and the reply dialog opens
		// directly.
		if (host.fragment.mSpipe != null)
		{
			if (!host.fragment.mSpipe.isLogin())
			{
				Bundle bundle = AccountBundles.buildArgs("title_post", "post_comment");
				ProviderRegistry.getInstance(AccountService.class);
				SpipeData.getInstance();
				SpipeData.openAuthActivity(host.activity, bundle);
				return;
			}
			if (host.fragment.mSpipe.isLogin() && replier.user.hasBlockRelation())
			{
				int j;
				if (replier.user.isBlocking())
				{
					j = R.string.a3w;
				} else
				if (replier.user.isBlocked())
				{
					j = R.string.a3v;
				} else
				{
					j = 0;
				}
				ViewUtils.showIconToast(host.context, R.drawable.yl, j);
				return;
			}
			// The own-reply branch also needs mUpdateMgr; without it the user's own reply opens
			// the normal reply dialog.
			if (host.fragment.mSpipe.isLogin() && host.fragment.mSpipe.getUserId() == replier.user.mUserId && host.fragment.mUpdateMgr != null)
			{
				host.fragment.mUpdateMgr.showReplyConfirm(host.context, host.fragment.mUpdateItem, replier, host.fragment.mUpdateItemType);
				return;
			}
		}
		host.fragment.onEvent("reply");
		// The Notice carries the item id, the reply's author and the reply itself; read and title
		// come from fragment state.
		Notice notice = new Notice(host.fragment.mUpdateItemId, replier.user, replier, "");
		notice.read = host.fragment.mReplayZZComment;
		notice.title = host.fragment.getForwardArticleCommentContent(replier);
		if (host.fragment.mCommentDialog != null)
		{
			host.fragment.mCommentDialog.showForItem(notice, true);
			return;
		} else
		{
			return;
		}
	}
}
