package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListViewV9 extends ListView {
    public MyListViewV9(Context context) {
        super(context);
    }

    public MyListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
