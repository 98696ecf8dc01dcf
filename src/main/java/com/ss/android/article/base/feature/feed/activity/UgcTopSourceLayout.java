/*
 * An empty LinearLayout subclass whose only constructor passes a null context.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.widget.LinearLayout;

public class UgcTopSourceLayout extends LinearLayout{
  protected UgcTopSourceLayout(){
    super(null);
  }
}
