/*
 * Receives actions from the update item header and applies them to UpdateDetailFragment.
 * onCommentAction sends a logged-out user to sign in, shows a toast when the item's author has a
 * block relation, and otherwise opens the comment dialog. onDiggUpdated starts an UpdateActionTask
 * and updates the item's digg count and list. It then broadcasts the new counts when the fragment
 * has a comment id, stores the item through UpdateItemManager and refreshes the header.
 * onSpanItemClick logs a non-empty event name for a non-null user.
 */
package com.ss.android.article.base.feature.update.activity;

import com.ss.android.common.event.EventBus;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.comment.UpdateItemHolder;
import com.ss.android.article.base.feature.update.comment.UpdateActionTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.autoprice.R;
import com.ss.android.event2.EventTypes;

final class UpdateActionCallback
	implements UpdateItemHolder.Callback2
{
	final UpdateDetailFragment fragment;
	
	UpdateActionCallback(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void onCommentAction(Notice notice)
	{
		// Nothing happens when the view is no longer valid or mSpipe is null.
		if (fragment.isViewValid() && fragment.mSpipe != null)
		{
			if (!fragment.mSpipe.isLogin())
			{
				Bundle bundle;
				Bundle bundle1;
				// A positive commentId marks a reply to a comment rather than a comment on the
				// item, which picks the event name.
				if (notice.commentId > 0L)
				{
					fragment.onEvent("logoff_reply");
				} else
				{
					fragment.onEvent("logoff_comment");
				}
				bundle1 = AccountBundles.buildArgs("title_post", "post_comment");
				ProviderRegistry.getInstance(AccountService.class);
				SpipeData.getInstance();
				bundle = bundle1;
				SpipeData.openAuthActivity(fragment.mActivity, bundle);
			} else
			{
				if (fragment.mSpipe.isLogin() && fragment.mUpdateItem.user.hasBlockRelation())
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
				if (notice.commentId > 0L)
				{
					fragment.onEvent("reply");
				} else
				{
					fragment.onEvent("comment");
				}
				notice.title = fragment.getForwardArticleCommentContent(null);
				notice.read = fragment.mReplayZZComment;
				// Passes false where the comment box and reply button pass true.
				fragment.mCommentDialog.showForItem(notice, false);
				return;
			}
		}
	}

	@Override
	public final void onDiggUpdated(Notice notice)
	{
		if (!fragment.isViewValid())
		{
			return;
		}
		if (notice != null && fragment.mUpdateItem != null)
		{
			if (fragment.mActivity == null)
			{
				return;
			}
			// A deleted notice only shows a toast; no task runs and no count changes.
			if (notice.deleted)
			{
				fragment.showToast(R.drawable.yl, R.string.a3a);
				return;
			}
			(new UpdateActionTask(fragment.mActivity, notice)).start();
			SpipeData spipedata = SpipeData.getInstance();
			if (spipedata.isLogin())
			{
				UserProfile userprofile = new UserProfile(spipedata.getUserId());
				userprofile.screenName = spipedata.getScreenName();
				userprofile.avatarUrl = spipedata.getAvatarUrl();
				userprofile.userVerified = spipedata.isUserVerified();
				UpdateFeedItem updatefeeditem = fragment.mUpdateItem;
				// With diggs [A, me, B], the user moves to the front as [me, A, B] and the count
				// is unchanged; with [A, B], the user is inserted first and diggCount rises by
				// one. A null list leaves the count unchanged.
				if (updatefeeditem.commentState.diggs != null)
				{
					// Moves the current user to the front of the digg list, adding and counting them if missing
					int i = 0;
					do
					{
						if (i >= updatefeeditem.commentState.diggs.size())
						{
							updatefeeditem.diggCount++;
							updatefeeditem.commentState.diggs.add(0, userprofile);
							break;
						}
						UserProfile userprofile2 = updatefeeditem.commentState.diggs.get(i);
						if (userprofile2.userId == userprofile.userId)
						{
							updatefeeditem.commentState.diggs.remove(i);
							updatefeeditem.commentState.diggs.add(0, userprofile2);
							break;
						}
						i++;
					} while (true);
				}
			} else
			{
				// When logged out there is no profile to add, so only the count rises.
				fragment.mUpdateItem.diggCount++;
			}
			if (fragment.mCommentId > 0L)
			{
				// The event carries the comment id, comment count, digg count and true, for
				// listeners tracking that comment elsewhere.
				EventBus.dispatch(EventTypes.commentExtraInfoChanged, EventTypes.commentExtraInfoChanged, Long.valueOf(fragment.mCommentId), Integer.valueOf(fragment.mUpdateItem.commentCount), Integer.valueOf(fragment.mUpdateItem.diggCount), Boolean.valueOf(true));
			}
			if (fragment.mActivity != null)
			{
				// Stores the changed item under its itemId through the UpdateItemManager instance
				// for the activity.
				UpdateItemManager.getInstance(fragment.mActivity).updateItem(fragment.mUpdateItem.itemId, fragment.mUpdateItem);
			}
			fragment.refreshHeader();
			return;
		}
	}

	@Override
	public final void onSpanItemClick(UserProfile userprofile, String s)
	{
		if (!fragment.isViewValid())
		{
			return;
		}
		if (userprofile == null)
		{
			return;
		} else
		{
			if (!TextUtils.isEmpty(s))
			{
				fragment.onEvent(s);
			}
			AppData appdata = fragment.mAppData;
			Activity activity = fragment.mActivity;
			return;
		}
	}
}
