/*
 * Builds and drives the splash video layer. The constructor looks up the surface, cover, logo, ad
 * label, skip and retry views under the given root, applies resource overrides from
 * SplashAdSettings, and wires click, touch and surface listeners. Skip and retry clicks,
 * touch-downs on the root and the current surface's lifecycle all go to one VideoListener, which
 * the helper listener classes reach through the package-private listener field. setVideoSize and
 * setLandscape must come before updateWidth and updateControls for their values to take effect,
 * and reset hides the controls again.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ss.android.ad.splash.core.SplashAdSettings;
import com.ss.android.ad.splash.utils.SplashAdParser;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.autoprice.R;

//视频开屏的界面和交互
public final class SplashVideoController implements VideoSurfaceCallback {
    private TextView retryText;
    ImageView loadingIcon; //点击后旋转的loading图标
    private android.widget.FrameLayout skipContainer;
    private TextView adLabel; //广告标签
    private ImageView logoView;
    private TextView skipText;
    private FrameLayout skipButton;
    private Space spacer;
    private TextView progressText;
    private TextView countdownText;
    private SSRenderSurfaceView surfaceView;
    private View coverView;
    private View rootView;
    private Context context;
    private int videoWidth;
    private int videoHeight;
    private boolean landscape = false;
    private boolean surfaceReady;

    /**
     * Created once per controller and installed on the root in the constructor; it forwards only
     * touch-downs to listener.
     */
    private android.view.View.OnTouchListener touchListener = new VideoTouchListener(this); //触摸监听
    
    SplashVideoController(Context context, View skipRoot) {
        setRootVisibility(View.GONE);
        this.context = context;
        // With a null skipRoot every view field stays null, and most later methods
        // (updateControls, reset, attachTo) would throw; only the surface callbacks and
        // setMargins check for it.
        if (skipRoot != null) {
            retryText = skipRoot.findViewById(R.id.b4y);
            skipContainer = skipRoot.findViewById(R.id.b4x);
            adLabel = skipRoot.findViewById(R.id.b4w);
            // A settings resource id of 0 means no override, so the bundled default string is
            // used; the same rule holds for the retry text and loading icon below, while the logo
            // and button background simply keep their layout values when 0.
            if (SplashAdSettings.getAdLabelTextRes() != 0) {
                adLabel.setText(SplashAdSettings.getAdLabelTextRes());
            } else {
                adLabel.setText(R.string.x9);
            }
            loadingIcon = skipRoot.findViewById(R.id.b4z);
            logoView = skipRoot.findViewById(R.id.b4v);
            if (SplashAdSettings.getLogoRes() != 0) {
                logoView.setImageResource(SplashAdSettings.getLogoRes());
            }
            
            skipText = skipRoot.findViewById(R.id.aqu);
            skipButton = skipRoot.findViewById(R.id.aqs);
            spacer = skipRoot.findViewById(R.id.aqt);
            progressText = skipRoot.findViewById(R.id.aqv);
            countdownText = skipRoot.findViewById(R.id.aqw);
            
            if (SplashAdSettings.getRetryTextRes() != 0) {
                retryText.setText(SplashAdSettings.getRetryTextRes());
            } else {
                retryText.setText(R.string.wu);
            }
            if (SplashAdSettings.getLoadingIconRes() != 0) {
                loadingIcon.setImageResource(SplashAdSettings.getLoadingIconRes());
            } else {
                loadingIcon.setImageResource(R.drawable.a6l);
            }
            if (SplashAdSettings.getButtonBackgroundRes() != 0) {
                retryText.setBackgroundResource(SplashAdSettings.getButtonBackgroundRes());
                skipText.setBackgroundResource(SplashAdSettings.getButtonBackgroundRes());
            }
            
            // Registering this controller as the render listener routes the surface's create,
            // change and destroy events to the onSurface methods below.
            surfaceView = skipRoot.findViewById(R.id.c6);
            surfaceView.setRenderListener(this);
            coverView = skipRoot.findViewById(R.id.b50);
            
            // ViewGroups skip their own drawing by default; clearing that flag lets the skip
            // container draw itself.
            skipContainer.setWillNotDraw(false);
            skipButton.setOnClickListener(new SkipClickListener(this));
            retryText.setOnClickListener(new ReplayClickListener(this));
        }
        rootView = skipRoot;
        if (rootView != null) {
            rootView.setOnTouchListener(touchListener);
        }
    }
    
    public final void setListener(VideoListener listener) {
        this.listener = listener;
    }
    
    /**
     * Single receiver for user and surface events; it may stay null, and every caller checks it
     * through hasListener first.
     */
    VideoListener listener;

    /**
     * Stored only for updateWidth's aspect-ratio height; if it is not called first, updateWidth
     * leaves the height unchanged.
     */
    public final void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
    
    /**
     * A view can have only one parent, so the root is detached from any previous container before
     * it is added and made visible.
     */
    public final void attachTo(ViewGroup container) {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        container.addView(rootView);
        setRootVisibility(View.VISIBLE);
    }
    
    /**
     * Returns null when the root has no params or sits in a layout other than a FrameLayout.
     */
    public final FrameLayout.LayoutParams getRootLayoutParams() {
        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) rootView.getLayoutParams();
        }
        return null;
    }
    
    /**
     * Sizes the root to the given width and a height scaled by the video's aspect ratio and
     * clamped between two dimension resources; MATCH_PARENT becomes the screen width in pixels,
     * and any other non-positive width changes nothing.
     */
    public final void updateWidth(int width) {
        if (width == LayoutParams.MATCH_PARENT) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        }
        if (width <= 0) {
            return;
        }
        // Stays 0 when the video size is unknown, and the height check below then keeps the root's
        // existing height.
        int height = 0;
        if (videoWidth > 0 && videoHeight > 0) {
            int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.iu);
            int minHeight = context.getResources().getDimensionPixelSize(R.dimen.iv);
            // Example: a 640x360 video at width 1080 gives r = 1.6875 and height 607 (truncated
            // from 607.5), which is then clamped to the min and max dimensions.
            float r = width * 1.0f / videoWidth;
            height = (int) (videoHeight * r);
            if (height <= maxHeight) { // 高度限制在最小值和最大值之间
                if (height < minHeight) {
                    height = minHeight;
                }
            } else {
                height = maxHeight;
            }
        }
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (width == LayoutParams.MATCH_PARENT || width == LayoutParams.WRAP_CONTENT || width > 0) {
            params.width = width;
        }
        if (height == LayoutParams.MATCH_PARENT || height == LayoutParams.WRAP_CONTENT || height > 0) {
            params.height = height;
        }
        rootView.setLayoutParams(params);
    }


	// 左右边距为 margin, 上下边距为 marginBottom
    public final void setMargins(int margin, int marginBottom) {
        int l = margin;
        int r = margin;
        int b = marginBottom;
        // Passing two zeros leaves earlier margins in place; the cast below requires the surface
        // view to sit in a RelativeLayout.
        if (surfaceView == null || (l == 0 && r == 0 && b == 0)) {
            return;
        }
        RelativeLayout.LayoutParams videoLayoutParam = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        videoLayoutParam.setMargins(l, b, r, b);
    }

    /**
     * Shows the controls allowed by the two flags for the current orientation and hides the cover
     * in both cases; apart from the cover and spacer it only makes views visible, so reset is what
     * hides them again.
     */
    public final void updateControls(boolean splashClickEnabled, boolean videoClickEnabled) {
        if (landscape) {
            coverView.setVisibility(View.GONE);
            //横版显示logo
            if (splashClickEnabled) {
                logoView.setVisibility(View.VISIBLE);  //显示logo
                countdownText.setVisibility(View.VISIBLE); // 显示剩余时间
                if (SplashAdSettings.shouldShowAdLabel()) { // 显示剩余进度
                    progressText.setVisibility(View.VISIBLE);
                }
            }
            // 显示跳过按钮
            if (videoClickEnabled) {
                // The spacer is made 4 pixels shorter than the skip button height and kept
                // invisible, so it only reserves vertical space; the button gets 4-pixel padding
                // on every side but the right.
                LayoutParams layoutParams = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
                layoutParams.height = SplashAdParser.getSkipButtonHeight() - 4;
                spacer.setLayoutParams(layoutParams);
                spacer.setVisibility(View.INVISIBLE);
                skipButton.setPadding(4, 4, 0, 4);
                skipButton.setVisibility(View.VISIBLE);
                skipText.setBackgroundResource(R.drawable.s1);
                skipText.setTextColor(context.getResources().getColor(R.color.kq));
            }
        } else {
            coverView.setVisibility(View.GONE);
            // 竖版显示logo和广告标签
            if (splashClickEnabled) {
                logoView.setVisibility(View.VISIBLE);  //显示logo
                if (SplashAdSettings.shouldShowAdLabel()) {
                    adLabel.setVisibility(View.VISIBLE); // 显示广告标签
                }
            }
            if (videoClickEnabled) {
                skipContainer.setVisibility(View.VISIBLE);
                retryText.setVisibility(View.VISIBLE);
            }
            
            // Skip button style 1 moves the skip container to the bottom-right corner, 10 dp from
            // the right edge with 10 dp of bottom padding, and moves the ad label to the
            // top-right.
            if (splashClickEnabled && SplashAdSettings.getSkipButtonStyle() == 1) {
                // 按钮容器放到右下角
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, (int) UIUtils.dip2Px(context, 10), 0);

                skipContainer.setLayoutParams(layoutParams);
                skipContainer.setPadding(0, 0, 0, (int) UIUtils.dip2Px(context, 10));

                layoutAdLabel();
            } else if (!videoClickEnabled) {
                layoutAdLabel();
            }
        }
    }
    // 设置是否为横版展示方式
    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
    
    /**
     * Replaces the ad label's params with a top-right placement 14 dp from the top and 9 dp from
     * the right, with dp converted to pixels for this context.
     */
    private void layoutAdLabel() {
        LayoutParams labelLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) labelLayoutParam).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) labelLayoutParam).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout.LayoutParams) labelLayoutParam).setMargins(0, (int) UIUtils.dip2Px(context, 14), (int) UIUtils.dip2Px(context, 9), 0);
        adLabel.setLayoutParams(labelLayoutParam);
    }
    
    public final void showCover() {
        coverView.setVisibility(View.VISIBLE);
    }
    
    public final void hideCover() {
        coverView.setVisibility(View.GONE);
    }
    
    public final void setRootLayoutParams(FrameLayout.LayoutParams params2) {
        rootView.setLayoutParams(params2);
    }
    
    /**
     * The root is always made visible, whatever value is passed; only the surface view takes the
     * argument.
     */
    public final void setSurfaceVisibility(int visibility) {
        rootView.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }
    
    public final void setRootVisibility(int visibility) {
        UIUtils.setViewVisibility(rootView, visibility);
    }
    
    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        // Events for a holder other than the current surface's are ignored, so stale callbacks
        // cannot change surfaceReady.
        if (holder != surfaceView.getHolder()) {
            // 忽略不属于当前 surfaceView 的回调
            return;
        }
        // Set before notifying, so a listener that checks isSurfaceReady inside onSurfaceCreated
        // already sees true.
        surfaceReady = true;
        if (hasListener()) {
            listener.onSurfaceCreated(holder);
        }
    }
    
    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder != surfaceView.getHolder()) {
            return;
        }
        if (hasListener()) {
            listener.onSurfaceChanged(format, width, height);
        }
    }
    
    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        if (holder != surfaceView.getHolder()) {
            // 忽略不属于当前 surfaceView 的回调
            return;
        }
        surfaceReady = false;
        if (hasListener()) {
            listener.onSurfaceDestroyed();
        }
    }
    
    final boolean hasListener() {
        return listener != null;
    }
    
    public final boolean isSurfaceReady() {
        return surfaceReady;
    }
    
    /**
     * Hides the root, the controls updateControls may have shown and the loading icon; the
     * landscape-only views are hidden only while landscape is still true, so change orientation
     * after reset, not before.
     */
    public final void reset() {
        setRootVisibility(View.GONE);
        retryText.setVisibility(View.INVISIBLE);
        skipContainer.setVisibility(View.GONE);
        adLabel.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.INVISIBLE);
        
        if (landscape) {
            skipButton.setVisibility(View.GONE); // 隐藏跳过按钮
            progressText.setVisibility(View.GONE); // 隐藏剩余进度
            countdownText.setVisibility(View.GONE); // 隐藏剩余秒数
        }
    }

    /**
     * Callbacks a host implements to receive touch-downs, skip and retry clicks (both reported as
     * onCloseClick) and the current surface's lifecycle.
     */
    interface VideoListener {
        void onTouch(MotionEvent event);
        void onCloseClick();
        void onSurfaceCreated(SurfaceHolder holder);
        void onSurfaceChanged(int format, int width, int height);
        void onSurfaceDestroyed();
    }
    
}
