/*
 * Base activity that restores and saves Icepick-annotated fields around the normal lifecycle, lets
 * AutoLayoutHelper build views during layout inflation, and lazily provides a Handler bound to the
 * main looper.
 */
package com.bytedance.frameworks.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import icepick.Icepick;

import im.quar.autolayout.utils.AutoLayoutHelper;

public abstract class AutoLayoutActivity extends AppCompatActivity {

    private volatile Handler mainHandler;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Restored fields are set only once this call returns, so a subclass overriding onCreate
        // can read them after calling super.onCreate.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView( String name , Context context , AttributeSet attrs ) {
        View view = AutoLayoutHelper.createAutoLayoutView(name , context , attrs);
        // A null from AutoLayoutHelper means it does not build this tag, so the framework's
        // default view creation is used.
        if (view == null) {
            return super.onCreateView(name, context , attrs);
        }
        return view;
    }

    /**
     * Double-checked lazy creation: the volatile field lets the unlocked first read see a fully
     * built Handler, and the lock keeps two threads from each creating one.
     */
    protected final Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this , outState);
    }
}
