/*
 * Template activity that fixes the creation order. Order: layout from getLayoutId, initViews,
 * initArguments, the base onCreate (which restores saved state), initData, initListeners, then
 * start, with a check of the aborted flag after the base onCreate and after each later step.
 * Content must come from getLayoutId, because every public setContentView overload here throws.
 */
package com.bytedance.frameworks.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

public abstract class TemplateActivity extends AutoLayoutActivity {

    private boolean aborted;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        this.aborted = false;
        // super.setContentView bypasses this class's throwing overloads; it runs before
        // super.onCreate, so views exist before saved state is restored.
        super.setContentView(getLayoutId());
        initViews();
        initArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Each check lets a step that called abort() skip every later step; an abort from
        // initViews or initArguments is first seen here.
        if (aborted) {
            return;
        }
        initData();
        if (aborted) {
            return;
        }
        initListeners();
        if (aborted) {
            return;
        }
        start();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    @Deprecated
    public void setContentView( int layoutResID ) {
        throw new RuntimeException( "You should init content view by getContentViewLayoutId()" );
    }

    @Override
    @Deprecated
    public void setContentView( View view ) {
        throw new RuntimeException( "You should init content view by getContentViewLayoutId()" );
    }

    @Override
    @Deprecated
    public void setContentView( View view , ViewGroup.LayoutParams params ) {
        throw new RuntimeException( "You should init content view by getContentViewLayoutId()" );
    }

    protected void initArguments(Bundle savedInstanceState) {}

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void start();

    /**
     * Only sets the flag, which takes effect at the next check in onCreate; it does not finish the
     * activity.
     */
    protected void abort() {
        this.aborted = true;
    }

}
