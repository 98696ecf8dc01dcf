/*
 * A translucent SurfaceView that forwards surface created, changed and destroyed events to a
 * VideoSurfaceCallback set through setRenderListener. Each instance wraps itself in a
 * SafeSurfaceCallback kept in a list shared by all instances, and setRenderListener prunes entries
 * whose getCallback() is null before attaching this view's wrapper to its holder.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class SSRenderSurfaceView extends BaseSurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so it outlives any single view; entries are removed only in setRenderListener.
     */
    private static ArrayList<SafeSurfaceCallback> surfaces = new ArrayList<>();

    private VideoSurfaceCallback renderListener;

    private SafeSurfaceCallback surfaceCallback;


    public SSRenderSurfaceView(Context context) {
        super(context);
        registerCallback();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerCallback();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        registerCallback();
    }



    /**
     * Only records the wrapper; it is not added to the holder until setRenderListener runs.
     */
    private void registerCallback(){
        surfaceCallback = new SafeSurfaceCallback(this);
        surfaces.add(surfaceCallback);
    }

    public final void setRenderListener(VideoSurfaceCallback renderListener) {
        this.renderListener = renderListener;
        SurfaceHolder surfaceHolder = this.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // drop callbacks whose target has been released
        Iterator iterator = surfaces.iterator();
        while (iterator.hasNext()) {
            SafeSurfaceCallback callback = (SafeSurfaceCallback) iterator.next();
            // Pruned wrappers may belong to other views, and they are removed from this view's
            // holder as well as from the list.
            if (callback.getCallback() == null) {
                surfaceHolder.removeCallback(callback);
                iterator.remove();
            }
        }

        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Events that arrive before a listener is set are ignored.
        if (renderListener != null){
            renderListener.onSurfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (renderListener != null){
            renderListener.onSurfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (renderListener != null){
            renderListener.onSurfaceDestroyed(surfaceHolder);
        }
    }

    public View getView() {
        return this;
    }
}
