/*
 * Camera screen built as a FrameLayout around a VideoView surface, a captured-photo preview, flash
 * and switch buttons, a focus indicator and the CaptureLayout control bar. The surface callbacks
 * drive the camera: creation starts a CameraStartThread, and destruction releases the shared
 * CameraManager singleton. onResume resets the controls, binds the views to CameraManager, picks
 * the front or back camera and starts the preview with the height/width ratio taken in onMeasure.
 * One-finger touches request focus and two-finger moves zoom in steps. A captured bitmap arrives
 * through showBitmap and reaches the CaptureResultListener on onCaptureConfirm.
 */
package com.ss.android.media.camera.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ss.android.auto.cropview.display.DisplayUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.throttle.Throttle;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.media.camera.listener.CameraErrorCallback;
import com.ss.android.media.camera.listener.CameraViewCallback;
import com.ss.android.media.camera.listener.CaptureResultListener;
import com.ss.android.media.camera.manager.CameraManager;
import com.ss.android.media.camera.preview.PreviewController;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback,
        CameraViewCallback, CameraManager.PreviewCallback {
    private Context context;
    ImageView switchButton;
    ImageView flashButton;
    private CaptureLayout captureLayout;
    FoucsView focusView;
    ImageView leftButton;
    ImageView rightButton;
    View maskView;
    private TextView tipText;
    private ImageView previewImage;
    VideoView videoView;
    PreviewController previewController;
    private int screenWidth;

    // 33 = auto, 34 = on, 35 = off
    int flashMode = 35;
    /**
     * Height divided by width of the video view, captured once at the first measure while still 0.
     * For example, 1920 over 1080 gives about 1.78; it is passed to every preview start.
     */
    float previewRatio = 0;

    private int placeholderResId = 0;
    private int firstResId = 0;
    private int secondResId = 0;

    /**
     * Pixels of pinch distance change needed per zoom step; a 1080 px screen gives 67.
     */
    private int zoomStep = 0;

    /**
     * True means the next two-finger move takes a fresh baseline distance instead of measuring
     * against the old one.
     */
    private boolean zoomReady = true;
    private float pinchStartDistance = 0;

    //CaptureListener
    private CaptureResultListener cameraListener;

    //ErrorListener
    private CameraErrorCallback errorListener;
    private String frontTip;
    private String postTip;

    /**
     * Last bitmap given to showBitmap; this is what onCaptureConfirm hands to the listener, so it
     * is null if nothing was shown yet.
     */
    private Bitmap capturedBitmap;
    /**
     * Taken from the JSON "post_position" flag for the first resume, then from CameraManager's
     * current mode on later resumes.
     */
    private boolean postPosition;
    View.OnClickListener leftClickListener;
    private boolean firstShow = true;
    private String from;

    private View.OnClickListener rightClickListener;
    /** Asked before the camera is switched; null lets every switch through. */
    SwitchCameraChecker switchCameraChecker;

    /** Decides whether the front/back camera may be switched now. */
    public interface SwitchCameraChecker {
        boolean canSwitch();
    }
    Throttle clickFilter = new Throttle(1000L);
    private boolean leftButtonVisible = true;

    public CameraView(Context context) {
        this(context, null);
    }


    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indices 5, 1 and 3 pick the placeholder, first and second resources, and the
     * placeholder defaults to R.drawable.wx. previewController is created before updateFlashIcon
     * runs, because that call pushes the flash mode into it.
     */
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray type = context.getTheme().obtainStyledAttributes(attrs, R.styleable.JCameraView, defStyleAttr, 0);
        placeholderResId = type.getResourceId(5, R.drawable.wx);

        firstResId = type.getResourceId(1, 0);
        secondResId = type.getResourceId(3, 0);
        type.recycle();

        screenWidth = DisplayUtils.getScreenWidth();
        zoomStep = (int) (screenWidth / 16f);
        previewController = new PreviewController(getContext(), this);

        setWillNotDraw(false);

        //内部布局
        View view = LayoutInflater.from(this.context).inflate(R.layout.cs, this);
        videoView = view.findViewById(R.id.qh);
        previewImage = view.findViewById(R.id.qi);
        switchButton = view.findViewById(R.id.qj);
        flashButton = view.findViewById(R.id.qk);
        updateFlashIcon();
        flashButton.setOnClickListener(new IncrementClickListener(this));
        captureLayout = view.findViewById(R.id.ql);
        maskView = view.findViewById(R.id.qn);
        tipText = view.findViewById(R.id.qp);
        leftButton = captureLayout.findViewById(R.id.s);
        rightButton = captureLayout.findViewById(R.id.bc);
        focusView = view.findViewById(R.id.qm);

        // Registering here is what lets surfaceCreated and surfaceDestroyed start and release the
        // camera.
        videoView.getHolder().addCallback(this);

        captureLayout.setCaptureLisenter(new ShootingFinishCallback(this));
        switchButton.setOnClickListener(new CloseClickListener(this));
        captureLayout.setLeftClickListener(new LocalUploadClickListener(this));
        captureLayout.setRightClickListener(new SelfieClickListener(this));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float w = videoView.getMeasuredWidth();
        float h = videoView.getMeasuredHeight();
        if (previewRatio == 0) {
            previewRatio = h / w;
        }
    }

    @Override
    public final void startPreview() {
        CameraManager.getInstance().openCamera(videoView.getHolder(), previewRatio);
    }

    /**
     * setState(4) makes the flash button visible first, so the front-camera check below must come
     * after it to hide the button again. On the first show, postPosition keeps the value from
     * setJsonData. Later resumes read it back from CameraManager so the camera chosen last is
     * kept.
     */
    public final void onResume() {
        //相机状态初始化
        setState(4);
        CameraManager.getInstance().reset();
        CameraManager.getInstance().bindViews(rightButton,flashButton,leftButton,maskView,videoView);
        if (firstShow) {
            firstShow = false;
        } else {
            postPosition = CameraManager.getInstance().currentMode == CameraManager.getInstance().postPositionMode;
        }
        CameraManager.getInstance().setBackCamera(postPosition);
        if (CameraManager.getInstance().isFrontCamera()) {
            flashButton.setVisibility(INVISIBLE);
        } else {
            flashButton.setVisibility(VISIBLE);
        }
        updateTip();
        // The front camera also dismisses the capture layout's hint for good.
        if (CameraManager.getInstance().isFrontCamera() && captureLayout != null) {
            captureLayout.hideTip();
        }
        previewController.startPreview(videoView.getHolder(), previewRatio);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraStartThread thread = new CameraStartThread(this);
        thread.start();
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Focus is only requested for single-finger presses; multi-touch presses are
                // ignored here.
                if (event.getPointerCount() == 1) {
                    float X = event.getX();
                    float Y = event.getY();
                    previewController.focus(X, Y, new HideOverlayCallback(this));
                }
                break;
            case MotionEvent.ACTION_UP:
                zoomReady = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dropping back to one finger makes the next pinch start from a fresh baseline.
                if (event.getPointerCount() == 1) {
                    zoomReady = true;
                }
                if (event.getPointerCount() == 2) {
                    float pX0 = event.getX(0);
                    float pY0 = event.getY(0);
                    float pX1 = event.getX(1);
                    float pY1 = event.getY(1);
                    float dis = (float) Math.sqrt(Math.pow(pX0 - pX1, 2) + Math.pow(pY0 - pY1, 2));
                    if (zoomReady) {
                        pinchStartDistance = dis;
                        zoomReady = false;
                    }
                    int offset = (int) (dis - pinchStartDistance);
                    int zoomValue = offset / zoomStep;
                    if (zoomValue != 0) {
                        zoomReady = true;
                        previewController.zoom(dis - pinchStartDistance, 145);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 设置CaptureResult监听
     */
    public void setJCameraLisenter(CaptureResultListener captureLisenter) {
        this.cameraListener = captureLisenter;
    }

    /**
     * 设置相机相关的异常监听
     */
    public void setErrorLisenter(CameraErrorCallback errorLisenter) {
        this.errorListener = errorLisenter;
        CameraManager.getInstance().setErrorCallback(errorLisenter);
    }

    /**
     * Does nothing while the hosting activity is finishing. State 4 restores the video view to
     * full size and state 1 hides the photo preview. Every state that gets past the check then
     * shows the right, flash and mask views, applies the left-button flag and resets the capture
     * layout.
     */
    public final void setState(int state) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        switch (state) {
            case 4:
                videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
            case 1:
                previewImage.setVisibility(INVISIBLE);
        }
        rightButton.setVisibility(VISIBLE);
        flashButton.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        leftButton.setVisibility(leftButtonVisible ? VISIBLE : GONE);
        captureLayout.reset();
    }

    @Override
    public final void onCaptureConfirm() {
        previewImage.setVisibility(View.INVISIBLE);
        if (cameraListener != null) {
            cameraListener.onCaptureResult(capturedBitmap);
        }
        captureLayout.reset();
    }

    @Override
    public final void showBitmap(Bitmap previewBitmap, boolean needMatchSize) {
        //显示照片图片
        if (needMatchSize) {
            previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        capturedBitmap = previewBitmap;
        previewImage.setImageBitmap(previewBitmap);
        previewImage.setVisibility(View.VISIBLE);
    }

    //对焦框指示器动画
    @Override
    public final boolean startFocus(float rawX, float rawY) {
        if (rawY > captureLayout.getTop()) {
            return false;
        }
        focusView.setVisibility(VISIBLE);
        float fixX = rawX;
        float fixY = rawY;
        if (fixX < focusView.getWidth() / 2) {
            fixX = focusView.getWidth() / 2;
        }
        if (fixX > screenWidth - focusView.getWidth() / 2) {
            fixX = screenWidth - focusView.getWidth() / 2;
        }
        if (fixY < focusView.getWidth() / 2) {
            fixY = focusView.getWidth() / 2;
        }
        if (fixY > captureLayout.getTop() - focusView.getWidth() / 2) {
            fixY = captureLayout.getTop() - focusView.getWidth() / 2;
        }
        focusView.setX(fixX - focusView.getWidth() / 2);
        focusView.setY(fixY - focusView.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // Shrinks on both axes together, then blinks the alpha three times; 400 ms applies to each
        // animator in the set.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();
        return true;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Keeps the icon and the camera flash setting in step for the three known codes. Any other
     * value leaves both unchanged.
     */
    final void updateFlashIcon() {
        switch (flashMode) {
            case 35:
                flashButton.setImageResource(R.drawable.wz);
                previewController.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case 34:
                flashButton.setImageResource(R.drawable.x0);
                previewController.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case 33:
                flashButton.setImageResource(R.drawable.wy);
                previewController.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
        }
    }

    /**
     * Releases the camera, then drops the singleton through clearInstance.
     */
    public static void releaseCamera() {
        CameraManager.getInstance().release();
        CameraManager.getInstance();
        CameraManager.clearInstance();
    }

    /**
     * An empty tip for the active camera keeps whatever text is already shown.
     */
    final void updateTip() {
        if (CameraManager.getInstance().isFrontCamera()) {
            if (tipText != null && !StringUtils2.isEmpty(frontTip)) {
                tipText.setText(frontTip);
            }
        } else {
            if (tipText != null && !StringUtils2.isEmpty(postTip)) {
                tipText.setText(postTip);
            }
        }
    }

    /**
     * Malformed JSON is ignored and leaves the fields as they were, while missing keys become
     * empty strings or false. This has to run before the first onResume for post_position to
     * choose the camera.
     */
    public void setJsonData(String s) {
        if (StringUtils2.isEmpty(s)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            this.frontTip = jsonObject.optString("front_tip");
            this.postTip = jsonObject.optString("post_tip");
            this.postPosition = jsonObject.optBoolean("post_position");
            this.from = jsonObject.optString("from");
        } catch (JSONException e) {
        }
    }

    public String getFrom() {
        return this.from;
    }

    /**
     * Stored for setState and forwarded to the capture layout, which only applies it on its next
     * reset.
     */
    public final void setLeftButtonVisible(boolean visible) {
        this.leftButtonVisible = visible;
        captureLayout.setLeftVisible(visible);
    }
}
