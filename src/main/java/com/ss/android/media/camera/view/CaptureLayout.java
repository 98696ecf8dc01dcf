/*
 * Bottom control bar built in code: a centred CaptureButton between left and right image buttons,
 * sized from the screen width. Capture events go through CaptureLayoutCallback, and the side
 * buttons go through TypeClickListener and RecordClickListener, which hold this layout. The click
 * listeners set by CameraView are kept in package fields for those helpers. A hint image above the
 * right button appears on at most three constructions. The count lives in the
 * "camera_selfies_table" preferences, and hideTip turns the hint off for good.
 */
package com.ss.android.media.camera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.media.camera.InvoiceCameraActivity;
import com.ss.android.media.camera.callback.CaptureCallback;

public class CaptureLayout extends RelativeLayout {

    CaptureCallback captureListener;//拍摄的回调

    private int layoutWidth;
    private int touchDownX = 0, touchDownY = 0;
    private CaptureButton captureButton;//拍攝按鈕

    private ImageView leftButton;
    private ImageView rightButton;
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;
    private boolean leftEnabled = true;

    ImageView tipImage;

    private int buttonSize;
    private int layoutHeight;

    public void setCaptureLisenter(CaptureCallback captureListener) {
        this.captureListener = captureListener;
    }

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // The bar spans the full screen width in portrait and half of it in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutWidth = widthPixels;
        } else {
            layoutWidth = widthPixels / 2;
        }

        // For a 1080 px portrait width, buttonSize is 240 and the height is 240 + 48*2 + 100 =
        // 436.
        buttonSize = (int) ((layoutWidth / 4.5f));
        layoutHeight = buttonSize + (buttonSize / 5) * 2 + 100;

        setWillNotDraw(false);
        //拍摄按钮
        captureButton = new CaptureButton(getContext(), LayoutUtils.dpToPx(72));
        LayoutParams btnLayoutPs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLayoutPs.addRule(CENTER_IN_PARENT);
        captureButton.setLayoutParams(btnLayoutPs);
        captureButton.setId(R.id.ai);
        captureButton.setCaptureLisenter(new CaptureLayoutCallback(this));
        leftButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.cq, null);
        leftButton.setId(R.id.s);
        LayoutParams leftLayoutPs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutPs.addRule(ALIGN_PARENT_LEFT);
        leftLayoutPs.addRule(CENTER_VERTICAL);
        leftLayoutPs.setMargins(layoutWidth / 6, 0, 0, 0);
        leftButton.setLayoutParams(leftLayoutPs);
        leftButton.setOnClickListener(new TypeClickListener(this));
        rightButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.cr, null);
        rightButton.setId(R.id.bc);
        LayoutParams rightLayoutPs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutPs.addRule(ALIGN_PARENT_RIGHT);
        rightLayoutPs.addRule(CENTER_VERTICAL);
        rightLayoutPs.setMargins(0, 0, layoutWidth / 6, 0);
        rightButton.setLayoutParams(rightLayoutPs);
        rightButton.setOnClickListener(new RecordClickListener(this));

        addView(captureButton);
        addView(leftButton);
        addView(rightButton);

        // isFirst is read before the counter is written. Constructions one to three still see
        // true, and the third one stores false for every later one.
        SharedPreferences sp = getContext().getSharedPreferences("camera_selfies_table", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("camera_selfies_tip_show", true);
        if (isFirst) {
            int showCount = sp.getInt("show_count", 0) + 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("show_count", showCount);
            if (showCount >= 3) {
                editor.putBoolean("camera_selfies_tip_show", false);
            }
            editor.apply();
        }

        // Under InvoiceCameraActivity the hint is skipped, though the show count above still
        // advances.
        if (isFirst && !InvoiceCameraActivity.active) {
            tipImage = new ImageView(getContext());
            tipImage.setImageResource(R.drawable.ag5);
            LayoutParams rightLayoutPps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightLayoutPps.addRule(ALIGN_PARENT_RIGHT);
            rightLayoutPps.addRule(ABOVE, rightButton.getId());
            // The right margin is 21 dp less than the right button's margin.
            rightLayoutPps.setMargins(0, 0, layoutWidth / 6 - LayoutUtils.dpToPx(21), 0);
            tipImage.setLayoutParams(rightLayoutPps);
            addView(tipImage);
            // Removing the hint is left to HideDelayRunnable, posted on the hint's queue after
            // 3000 ms.
            tipImage.postDelayed(new HideDelayRunnable(this), 3000);
        }

        // leftVisible and rightVisible are declared further down, but their initializers run
        // before this constructor body, so they read true here.
        leftButton.setVisibility(leftVisible ? VISIBLE : GONE);
        rightButton.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, but the bar always reports the size
        // computed in the constructor.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(layoutWidth, layoutHeight);

    }

    /**
     * Visibility set through setLeftVisible is applied here, so a flag change shows only after the
     * next reset.
     */
    public final void reset() {
        captureButton.resetState();
        captureButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(leftVisible ? VISIBLE : GONE);
        rightButton.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    public void setButtonFeatures(int state) {
        captureButton.setButtonFeatures(state);
    }

    public void setLeftClickListener(OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(OnClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    private boolean leftVisible = true;
    private boolean rightVisible = true;

    /**
     * Persists the flag that stops later constructions from showing the hint.
     */
    final void disableTip() {
        SharedPreferences sp = getContext().getSharedPreferences("camera_selfies_table", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("camera_selfies_tip_show", false);
        editor.apply();
    }

    /**
     * Hides the hint if it is on screen now, and also disables it for later.
     */
    public final void hideTip() {
        if (tipImage != null && tipImage.getVisibility() == VISIBLE) {
            tipImage.setVisibility(GONE);
        }
        disableTip();
    }

    /**
     * Only stores the flag; the view changes on the next reset.
     */
    public final void setLeftVisible(boolean visible) {
        leftVisible = visible;
    }
}
