/*
 * Declares what a detail-page activity exposes beyond ArticleDetailView: binding an article, load
 * success and error callbacks, refresh, and bar visibility. It also declares the Activity methods
 * finish, setResult, startActivity, getPackageName and isTaskRoot, so callers can drive the page
 * through this interface alone.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Intent;

import com.ss.android.article.base.feature.model.Article;

public interface DetailActivityView
  extends ArticleDetailView
{
  public abstract void bindArticle(Article article);
  
  public abstract void finish();
  
  public abstract String getPackageName();
  
  public abstract boolean isTaskRoot();
  
  public abstract void onDetailError();
  
  public abstract void onDetailLoaded();
  
  public abstract void refreshDetail();
  
  public abstract void setBarsVisible(boolean visible);
  
  public abstract void setResult(int resultCode, Intent data);
  
  public abstract void startActivity(Intent intent);
}
