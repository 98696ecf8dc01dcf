/*
 * Declares what a UGC detail screen supplies: its post id, a retweet model built from a comment,
 * and log extras as JSON.
 */
package com.ss.android.auto.activity;

import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.article.base.app.account.retweet.IRetweetModel;

import org.json.JSONObject;

public interface IUgcDetailActivity
{
  public abstract long getPostId();

  public abstract IRetweetModel generateCommentRetweetModel(CommentItem comment);

  public abstract JSONObject generateUgcLogExtras();
}
