package com.ss.android.article.base.ui;

import android.content.Context;

public class MyWebViewV9 extends ScrollWebView {
    public MyWebViewV9(Context context) {
        super(context);
    }
}
