/*
 * Plain holder of display strings for an info row, with public fields and no logic.
 */
package com.ss.android.article.base.feature.feed.model;

public class NewInfoLayoutData{
  /**
   * 用户名
   */
  public String mName;
  /**
   * 简述
   */
  public String mShitici;
  /**
   * 头像
   */
  public String mHeadImgUrl;
  
  /**
   * 认证信息
   */
  public String mAuthInfo;
  
  /**
   * 创作人信息
   */
  public String mCommentName;
  
  /**
   * 发布时间
   */
  public String mTimeStr;
  
  /**
   * 地址
   */
  public String mLocation;
  
  /**
   * 标签
   */
  public String mLabel;
}
