/*
 * AppCompatTextView subclass with only the context-and-attributes constructor; it adds no behavior
 * of its own.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FakeBoldTextView extends AppCompatTextView {


  public FakeBoldTextView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }
}
