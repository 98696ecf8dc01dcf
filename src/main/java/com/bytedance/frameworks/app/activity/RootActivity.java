/*
 * Base activity that restores and saves Icepick-managed state around the framework calls and lets
 * AutoLayoutHelper build views first. It also offers a lazily created main-thread Handler and a
 * way to defer work onto the UI queue.
 */
package com.bytedance.frameworks.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import icepick.Icepick;

import im.quar.autolayout.utils.AutoLayoutHelper;

public abstract class RootActivity extends AppCompatActivity {
    private volatile Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. savedInstanceState is null on a fresh start.
        Icepick.restoreInstanceState(this,savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // A null result means the helper did not build a view for this name, so default inflation
        // handles it.
        View view = AutoLayoutHelper.createAutoLayoutView(name, context, attrs);

        if (view != null) {
            return view;
        } else {
            return super.onCreateView(name, context, attrs);
        }
    }
    protected Handler getHandler(){
        // Double-checked locking on a volatile field means only one Handler is created even if
        // threads race. It uses the main looper, so posts run on the UI thread from any caller.
        if (null == mHandler){
            synchronized (this){
                if (null == mHandler){
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this,outState);
    }

    protected void delayLoad(Runnable runnable){
        // Posting to the decor view queues the runnable on the UI thread, to run after the current
        // call returns rather than inline.
        getWindow().getDecorView().post(runnable);
    }

    protected Context getContext() {
        return this;
    }

}
