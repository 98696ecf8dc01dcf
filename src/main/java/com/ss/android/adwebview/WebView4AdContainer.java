/*
 * RelativeLayout that inflates a layout containing a WebView4Ad and registers itself as that
 * view's intercept listener. Intercept events 1 to 4 drive a header controller and a snapshot
 * ImageView, both built from a ViewStub that is inflated on the first event. Callers get the web
 * view through getAdWebView and can insert their own views just below the intercept container.
 */
package com.ss.android.adwebview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.adwebview.ui.Appear360Header;
import com.ss.android.autoprice.R;

public class WebView4AdContainer extends RelativeLayout implements WebView4Ad.InterceptListener {

    private WebView4Ad adWebView;
    private FrameLayout interceptContainer;
    private FrameLayout inflatedView;
    private Appear360Header uiController;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    private ImageView snapshotView;

    public WebView4AdContainer(Context context) {
        this(context, null);
    }

    public WebView4AdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, wires the web view's intercept callbacks back here, and
     * hides both labels initially.
     */
    public WebView4AdContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.a01, this);

        adWebView = (WebView4Ad) findViewById(R.id.ca);
        adWebView.setInterceptUIContainer(this);

        interceptContainer = (FrameLayout) findViewById(R.id.bc8);
        primaryLabel = (TextView) findViewById(R.id.bc9);
        UIUtils.setViewVisibility(primaryLabel, View.GONE);

        secondaryLabel = (TextView) findViewById(R.id.bc_);
        UIUtils.setViewVisibility(secondaryLabel, View.GONE);
    }

    /**
     * addView at the container's current index shifts the container up one, so it stays drawn
     * above the inserted view.
     */
    public final void addInterceptView(View v, ViewGroup.LayoutParams lp) {
        addView(v, indexOfChild(interceptContainer), lp);
    }

    @NonNull
    public WebView4Ad getAdWebView() {
        return adWebView;
    }

    @Override
    public final void onInterceptEvent(int what, String msg) {
        // 1 shows the header with a title and freezes a snapshot; 2 hides the header and snapshot;
        // 3 shows a collapsed header with a snapshot; 4 shows the header, keeping its title, and
        // drops the snapshot.
        switch (what) {
            case 1:
                if (ensureStubInflated()) {
                    uiController.show();
                    uiController.setTitle(msg);
                    // A new snapshot is taken only while the image is hidden, so repeated events 1
                    // or 3 keep the first snapshot until event 2 or 4 hides it.
                    if (snapshotView.getVisibility() == View.GONE) {
                        snapshotView.setImageBitmap(Appear360Header.getSnapshot(adWebView));
                        snapshotView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (ensureStubInflated()) {
                    uiController.hide();
                    if (snapshotView.getVisibility() == View.VISIBLE) {
                        snapshotView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (ensureStubInflated()) {
                    uiController.showCollapsed();
                    if (snapshotView.getVisibility() == View.GONE) {
                        snapshotView.setImageBitmap(Appear360Header.getSnapshot(adWebView));
                        snapshotView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                if (ensureStubInflated()) {
                    uiController.show();
                    if (snapshotView.getVisibility() == View.VISIBLE) {
                        snapshotView.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Inflates at most once: after inflation inflatedView is set and the early return runs. If the
     * stub is missing and nothing was inflated, the result is false and the intercept event is
     * ignored.
     */
    private boolean ensureStubInflated() {
        if (inflatedView != null) {
            return true;
        }
        ViewStub stub = (ViewStub) findViewById(R.id.bc6);
        if (stub != null) {
            inflatedView = (FrameLayout) stub.inflate();
            uiController = new Appear360Header(inflatedView);
            snapshotView = (ImageView) inflatedView.findViewById(R.id.ahg);
            return true;
        }
        return false;
    }
}
