/*
 * Shows a looping series of images in one drawee view and keeps the oval indicator, three anchor
 * labels and their click listeners matched to the shown index. The index changes on three paths:
 * the indicator's rotate callback through HeaderRotateListener to updateImageShow, scrollByStep,
 * and the timed HeaderAutoScrollTask on a main-looper handler. Touches go through
 * HeaderTouchListener to the indicator. These helper classes read and write the package-private
 * fields directly, so currentIndex, scrolling, scrollAnimator and the index bookkeeping are shared
 * state. Touch and rotate listeners are attached only by showInitialImage or setLoopType, and
 * release detaches them and stops timers and flings.
 */
package com.ss.android.auto;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.compat.SharedPrefsEditorCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.auto.view.CustomSimpleDraweeView;
import com.ss.android.auto.view.car.OvalView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public final class ImageLoopHelper {
    Context context;
    int imageWidth;
    int imageHeight;
    /**
     * Runs the auto scroll task on the main thread; stopAutoScroll removes every callback and
     * message posted to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One anchor list per image, looked up by currentIndex; a missing, null or empty entry hides
     * all anchor views.
     */
    List<List<AtlasHeadBean.AnchorBean>> anchorGroups;
    private ImageView secondAnchorIcon;
    private ImageView firstAnchorIcon;
    private ImageView thirdAnchorIcon;
    TextView secondAnchorText;
    TextView firstAnchorText;
    TextView thirdAnchorText;
    private View touchView;
    /**
     * When null or empty, most methods return early and nothing is shown.
     */
    List<String> imageUrls;
    OvalView ovalIndicator;
    CustomSimpleDraweeView imageView;
    /**
     * Index of the image on screen; the touch, rotate and auto scroll paths all write it.
     */
    int currentIndex;
    ValueAnimator scrollAnimator;
    /**
     * Horizontal velocity in pixels per 16 ms, written on each move and read on release.
     */
    int xVelocity;
    /**
     * Milliseconds between auto scroll steps: 700 divided by the image count, or -1 when there are
     * no images so startAutoScroll does nothing.
     */
    int autoScrollInterval = 0;
    /**
     * Busy flag returned by isScrolling: set on touch down and when an auto run starts, cleared
     * when a fling or auto run ends.
     */
    boolean scrolling;
    /**
     * Index each auto run counts from; only showInitialImage sets it.
     */
    int startIndex;
    /**
     * Index whose anchors updateImageShow refreshed last, so repeated callbacks for one index skip
     * the anchor work.
     */
    private int lastShownIndex = -1;
    /**
     * Steps taken in the current auto run; set back to 0 whenever a run starts.
     */
    int autoScrollCount;
    int pendingIndex = -1;
    int lastSettledIndex = 1;
    private Runnable autoScrollTask = new HeaderAutoScrollTask(this);
    VelocityTracker velocityTracker;
    AnchorClickListener anchorClickListener;
    ImageLoopListener stateListener;
    /**
     * Anchor filter: only anchors listing this key in pic_color_keys are shown.
     */
    String colorKey;
    /**
     * Stays null unless the callback constructor is used; when set, loadImage builds its own
     * request.
     */
    IFrescoCallback frescoCallback;

    public ImageLoopHelper(List<String> imageUrls, OvalView indicator, View touchView,
                           CustomSimpleDraweeView imageView, int imageWidth, int imageHeight,
                           ImageLoopListener listener) {
        this.imageUrls = imageUrls;
        ovalIndicator = indicator;
        this.touchView = touchView;
        this.imageView = imageView;
        context = imageView.getContext();
        stateListener = listener;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // With no images, the indicator steps are left unset.
        if (null == this.imageUrls || this.imageUrls.size() == 0) {
            // 当没有图片时，autoScrollInterval设置为-1，防止startAutoScroll时定时器定义错误；
            autoScrollInterval = -1;
        } else {
            ovalIndicator.setSteps(this.imageUrls.size());
            // e.g. 28 images give (int)(700 / 28) = 25 ms per step, so one auto turn takes about
            // 700 ms whatever the count.
            autoScrollInterval = (int) (700F / this.imageUrls.size());
        }

        // Starts out busy; startAutoScroll, setAutoScroll(false) or the end of a fling clears it.
        scrolling = true;
    }

    /**
     * Same as the other constructor without scroll callbacks; every image this helper loads then
     * reports its Fresco result to callback (null for none).
     */
    public ImageLoopHelper(List<String> imageUrls, OvalView indicator, View touchView,
                           CustomSimpleDraweeView imageView, int imageWidth, int imageHeight,
                           IFrescoCallback callback) {
        // The cast chooses the listener constructor; a bare null would match both constructors.
        this(imageUrls, indicator, touchView, imageView, imageWidth, imageHeight, (ImageLoopListener) null);
        frescoCallback = callback;
    }

    /**
     * Loads one image of the loop at this helper's size, through the Fresco callback when one is
     * set.
     */
    final void loadImage(String url) {
        // Without a callback, the shared FrescoUtils helper loads the image; with one, the request
        // is built here so the listener can be attached.
        if (frescoCallback == null) {
            FrescoUtils.loadImage2(imageView, url, imageWidth, imageHeight);
            return;
        }
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // A resize is requested only when both sizes are positive.
        if (imageWidth > 0 && imageHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(imageWidth, imageHeight));
        }
        // Passing the old controller lets Fresco reuse it when images change quickly.
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(imageView.getController())
                .setControllerListener(new FrescoCallbackListener(frescoCallback))
                .build());
    }

    /**
     * Sets how the loop is driven (1: the turning 360 view, the only type callers use): wires the
     * touch and rotate listeners and shows the current image.
     */
    public final void setLoopType(int loopType) {
        showInitialImage(currentIndex);
    }

    /**
     * @param index 初始显示图片index
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showInitialImage(int index) {
        // The listeners are attached before the empty check, so they are in place even while there
        // are no images.
        touchView
                .setOnTouchListener(new HeaderTouchListener(this));

        ovalIndicator.setRotateCallBack(new HeaderRotateListener(this));

        if (null == imageUrls || imageUrls.size() == 0) {
            return;
        }

        // An index past the end falls back to 0; e.g. index 5 with 3 images shows the first image.
        int imgIndex = 0;
        if (imageUrls.size() > index) {
            imgIndex = index;
        }

        loadImage(imageUrls.get(imgIndex));
        startIndex = imgIndex;
        currentIndex = imgIndex;
        // 将上次滑动到的位置赋值为当前currentIndex
        lastSettledIndex = currentIndex;
    }

    /**
     * 图片进行滚动时，显示指定index的图片。
     *
     * @param index 显示图片的下标
     */
    final void updateImageShow(int index) {
        if (Logger.debug()) {
            Logger.d("HeaderMoveController", "updateImageShow.index= " + index);
        }

        if (null == imageUrls) {
            return;
        }

        // Out-of-range indexes are dropped rather than wrapped; scrollByStep wraps before calling.
        if (index < 0 || index >= imageUrls.size()) {
            return;
        }

        currentIndex = index;
        loadImage(imageUrls.get(index));

        // The image reloads on every call, but anchors refresh only when the index differs from
        // the last one handled here.
        if (currentIndex != lastShownIndex) {
            updateAnchors(colorKey);
            lastShownIndex = currentIndex;
        }
    }

    /**
     * 滑动一格，显示移动后位置的图片
     *
     * @param forward 图片移动方向
     */
    public final void scrollByStep(boolean forward) {
        int nextIndex = currentIndex;
        if (forward) {
            nextIndex++;
        } else {
            nextIndex--;
        }

        // Wraps at both ends; e.g. with 4 images, stepping back from 0 gives 3 and stepping
        // forward from 3 gives 0.
        if (nextIndex < 0) {
            nextIndex = imageUrls.size() - 1;
        } else if (nextIndex >= imageUrls.size()) {
            nextIndex = 0;
        }
        updateImageShow(nextIndex);
    }

    /**
     * 更新锚点文案，锚点文案的显示逻辑如下
     * （1）当前车的锚点文案有三种：一个、两个、三个
     * （2）当无锚点文字时，不显示
     */
    public final void updateAnchors(String colorKey) {
        // Does nothing until setAnchors has supplied the groups and all six views and there are
        // images.
        if (anchorGroups == null || anchorGroups.isEmpty() || firstAnchorIcon == null || thirdAnchorIcon == null
                || secondAnchorIcon == null || thirdAnchorText == null
                || firstAnchorText == null || secondAnchorText == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        // Brings currentIndex within the image list before it is used to index anchorGroups.
        currentIndex = currentIndex % imageUrls.size();

        // Hides all six views when this image has no group; on this path the passed colorKey is
        // not stored.
        if (currentIndex >= anchorGroups.size() || anchorGroups.get(currentIndex) == null
                || anchorGroups.get(currentIndex).isEmpty()) {
            ViewUtils.setViewVisibility(firstAnchorIcon, View.INVISIBLE);
            ViewUtils.setViewVisibility(thirdAnchorIcon, View.INVISIBLE);
            ViewUtils.setViewVisibility(secondAnchorIcon, View.INVISIBLE);

            ViewUtils.setViewVisibility(firstAnchorText, View.INVISIBLE);
            ViewUtils.setViewVisibility(thirdAnchorText, View.INVISIBLE);
            ViewUtils.setViewVisibility(secondAnchorText, View.INVISIBLE);

            return;
        }

        this.colorKey = colorKey;
        List<AtlasHeadBean.AnchorBean> anchorBeans = anchorGroups.get(currentIndex);

        if (anchorBeans == null) {
            return;
        }

        // Keeps the anchors that pass the color filter and have text; their order decides which
        // slots they take.
        List<AtlasHeadBean.AnchorBean> anchorList = new ArrayList<>();

        for (AtlasHeadBean.AnchorBean anchorBean : anchorBeans) {
            if (matchesColorKey(this.colorKey, anchorBean) && !TextUtils.isEmpty(anchorBean.anchor_text)) {
                anchorList.add(anchorBean);
            }
        }

        // Passed to the click listeners as the image count.
        int anchorCount = imageUrls.size();
        if (anchorList.size() == 0) {
            ViewUtils.setViewVisibility(firstAnchorIcon, View.INVISIBLE);
            ViewUtils.setViewVisibility(thirdAnchorIcon, View.INVISIBLE);
            ViewUtils.setViewVisibility(secondAnchorIcon, View.INVISIBLE);

            ViewUtils.setViewVisibility(firstAnchorText, View.INVISIBLE);
            ViewUtils.setViewVisibility(thirdAnchorText, View.INVISIBLE);
            ViewUtils.setViewVisibility(secondAnchorText, View.INVISIBLE);
        } else if (anchorList.size() == 1) {
            hideAnchor(thirdAnchorIcon, thirdAnchorText);
            hideAnchor(firstAnchorIcon, firstAnchorText);

            showAnchor(secondAnchorIcon, secondAnchorText, anchorList.get(0)
                    .anchor_text);
            // Each refresh replaces the click listener with one that holds this refresh's list.
            secondAnchorText.setOnClickListener(new SingleAnchorClickListener(this, anchorList, anchorCount));
        } else if (anchorList.size() == 2) {
            // 显示在两个地上
            hideAnchor(secondAnchorIcon, secondAnchorText);

            showAnchor(firstAnchorIcon, firstAnchorText, anchorList.get(0)
                    .anchor_text);
            showAnchor(thirdAnchorIcon, thirdAnchorText, anchorList.get(1)
                    .anchor_text);
            firstAnchorText.setOnClickListener(new TwoAnchorFirstClickListener(this, anchorList, anchorCount));

            thirdAnchorText.setOnClickListener(new TwoAnchorSecondClickListener(this, anchorList, anchorCount));
        } else {
            // 显示在三个地上
            showAnchor(firstAnchorIcon, firstAnchorText, anchorList.get(0)
                    .anchor_text);
            showAnchor(secondAnchorIcon, secondAnchorText, anchorList.get(1)
                    .anchor_text);
            showAnchor(thirdAnchorIcon, thirdAnchorText, anchorList.get(2)
                    .anchor_text);
            firstAnchorText.setOnClickListener(new ThreeAnchorFirstClickListener(this, anchorList, anchorCount));
            secondAnchorText.setOnClickListener(new ThreeAnchorSecondClickListener(this, anchorList, anchorCount));
            thirdAnchorText.setOnClickListener(new ThreeAnchorThirdClickListener(this, anchorList, anchorCount));
        }

        // 改变icon库
        Resources resources = firstAnchorText.getContext().getResources();
        // Reached on every path that passed the group check, hidden labels included; the icon
        // needs bounds because setCompoundDrawables uses the drawable's bounds as they are.
        Drawable drawable = resources.getDrawable(R.drawable.n5);
        drawable.setBounds(0, 0, LayoutUtils.dpToPx(11.0F), LayoutUtils.dpToPx(10.0F));
        firstAnchorText.setCompoundDrawablePadding(LayoutUtils.dpToPx(5.0F));
        secondAnchorText.setCompoundDrawablePadding(LayoutUtils.dpToPx(5.0F));
        thirdAnchorText.setCompoundDrawablePadding(LayoutUtils.dpToPx(5.0F));
        firstAnchorText.setCompoundDrawables(drawable, null, null, null);
        secondAnchorText.setCompoundDrawables(drawable, null, null, null);
        thirdAnchorText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Empty text leaves the slot as it was instead of hiding it.
     */
    private static void showAnchor(ImageView icon, TextView text, String anchorText) {

        if (icon == null || text == null || TextUtils.isEmpty(anchorText)) {
            return;
        }

        ViewUtils.setViewVisibility(icon, View.VISIBLE);
        ViewUtils.setViewVisibility(text, View.VISIBLE);
        text.setText(anchorText);
    }

    /**
     * INVISIBLE keeps the slot's space, so the other labels don't move.
     */
    private static void hideAnchor(ImageView icon, TextView text) {

        if (icon == null || text == null) {
            return;
        }

        ViewUtils.setViewVisibility(icon, View.INVISIBLE);
        ViewUtils.setViewVisibility(text, View.INVISIBLE);
    }

    /**
     * A non-empty key needs an exact, case-sensitive match in pic_color_keys; e.g. key "red"
     * matches ["blue", "red"] but not ["Red"].
     */
    private static boolean matchesColorKey(String colorKey, AtlasHeadBean.AnchorBean anchorBean) {

        String checkColorKey = "";
        if (!TextUtils.isEmpty(colorKey)) {
            checkColorKey = colorKey;
        }
        // colorKey为空时，显示所有的Anchor
        if (checkColorKey.equals(""))
            return true;

        // An anchor with no keys never matches a non-empty filter.
        if (anchorBean == null || anchorBean.pic_color_keys == null || anchorBean.pic_color_keys.isEmpty())
            return false;

        boolean isContain = false;
        for (String key : anchorBean.pic_color_keys) {
            if (key.equals(checkColorKey)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Null or empty lists are ignored and the previous images stay.
     */
    public final void setImageUrls(List<String> imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty())
            return;
        imageUrls = imageUrl;
        ovalIndicator.setSteps(imageUrls.size());
        // Also makes auto scroll possible for a helper that was built with no images.
        autoScrollInterval = (int) (700F / imageUrls.size());

        // Wraps the old index into the new list; e.g. index 5 with 4 new images shows image 1.
        currentIndex = currentIndex % imageUrls.size();

        loadImage(imageUrls.get(currentIndex));
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    /**
     * With enterDirectly, a run starts after one interval. Otherwise a run starts only while the
     * first-entrance flag is still true, and the flag is written false before the run is posted.
     */
    public final void startAutoScroll(boolean enterDirectly) {
        if (autoScrollInterval == -1) {
            return;
        }

        scrolling = false; // 初始值赋为false，当有定时任务要启动的时候，再将其赋值为true

        if (enterDirectly) {
            if (null != handler) {
                // Resetting the count makes each run a full turn counted from startIndex.
                autoScrollCount = 0;
                scrolling = true;
                handler.postDelayed(autoScrollTask, autoScrollInterval);
            }
            return;
        }

        SettingsStore store = SettingsStore.getInstance();
        boolean firstEnter = store.getBoolean2("key_first_entrance_360_header", true);
        if (!firstEnter) {
            return;
        }

        SettingsStore settingsStore = SettingsStore.getInstance();
        SharedPreferences.Editor edit = settingsStore.getEditor("main_app_settings");
        edit.putBoolean("key_first_entrance_360_header", false);
        SharedPrefsEditorCompat.apply(edit);

        if (null != handler) {
            autoScrollCount = 0;
            scrolling = true;
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    /**
     * true starts an auto scroll run at once; false stops it and marks the loop idle.
     */
    public final void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            startAutoScroll(true);
            return;
        }
        stopAutoScroll();
        scrolling = false;
    }

    /**
     * Stops auto scroll and any fling, and unhooks the touch and rotate listeners.
     */
    public final void release() {
        stopAutoScroll();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (touchView != null) {
            touchView.setOnTouchListener(null);
        }
        if (ovalIndicator != null) {
            ovalIndicator.setRotateCallBack(null);
        }
    }

    public final void stopAutoScroll() {
        // A null token removes every pending callback and message on this handler, not only the
        // auto scroll task.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires a non-empty image list, since it takes the index modulo the list size.
     */
    public final int getCurrentIndex() {
        return currentIndex % imageUrls.size();
    }

    /**
     * Stores the groups and the six views, then refreshes at once so the labels match the current
     * image.
     */
    public final void setAnchors(List<List<AtlasHeadBean.AnchorBean>> anchorGroups, ImageView firstAnchorIcon, ImageView secondAnchorIcon, ImageView thirdAnchorIcon
            , TextView firstAnchorText, TextView secondAnchorText, TextView thirdAnchorText, String colorKey) {
        this.anchorGroups = anchorGroups;
        this.secondAnchorIcon = secondAnchorIcon;
        this.firstAnchorIcon = firstAnchorIcon;
        this.thirdAnchorIcon = thirdAnchorIcon;
        this.secondAnchorText = secondAnchorText;
        this.firstAnchorText = firstAnchorText;
        this.thirdAnchorText = thirdAnchorText;
        this.colorKey = colorKey;
        updateAnchors(this.colorKey);
    }

    /**
     * Anchor click handlers read this field when clicked, so setting it later still reaches labels
     * that are already showing.
     */
    public final void setAnchorClickListener(AnchorClickListener anchorClickListener) {
        this.anchorClickListener = anchorClickListener;
    }

    public interface RotateListener {
        void onRotate(int movedStep);
    }

    /**
     * Called by the touch listener on release: onScrollForward after a drag, or onScrollEnd and
     * then onScrollReset after a tap.
     */
    public interface ImageLoopListener {

        void onScrollForward();

        void onScrollReset();

        void onScrollEnd();
    }

    public interface IFrescoCallback {
        void onFinalImageSet();

        void onIntermediateImageSet();

        void onFailure();
    }

    /**
     * imageCount is the image list size when the anchors were last refreshed.
     */
    public interface AnchorClickListener {
        void onAnchorClick(View view, AtlasHeadBean.AnchorBean anchorBean, int imageCount);
    }

}
