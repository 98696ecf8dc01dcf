/*
 * Serializable contract whose implementers report a numeric retweet type code.
 */
package com.ss.android.article.base.app.account.retweet;

import java.io.Serializable;

public interface IRetweetModel extends Serializable {
    public int getRetweetType();
}
