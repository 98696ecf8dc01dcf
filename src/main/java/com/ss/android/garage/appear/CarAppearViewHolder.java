/*
 * Drives a car appearance panel: it sizes the main image from the screen, hands the model's
 * current image URLs to an ImageLoopHelper that plays them through an oval drag view, and builds a
 * row of colour circles from the model's head pictures. Callers bind once, then push state codes
 * through updateState, which shows or hides a progress bar, locks or unlocks sliding, swaps image
 * lists and briefly shows the picked colour's name. The model is shared with ColorClickListener,
 * which writes clickIndex before asking for state 3, and with HideColorRunnable, which clears the
 * scheduled-hide flag.
 */
package com.ss.android.garage.appear;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.helper.ColorUtils;
import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.auto.view.CustomSimpleDraweeView;
import com.ss.android.auto.view.car.OvalView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.device.DeviceLevelProvider;
import com.ss.android.garage.item_model.CarAppearModel;
import com.ss.android.garage.view.AppearProgressView;
import com.ss.android.garage.view.CheckableCircleView;

public final class CarAppearViewHolder {
    /**
     * Outside listener that ColorClickListener calls after a colour circle is picked; while null,
     * no one outside is told.
     */
    View.OnClickListener clickListener;
    /**
     * Created in bind with a PictureLoopListener, or lazily in startLoading without one; once set,
     * later loads only swap its URL list.
     */
    private ImageLoopHelper imageLoop;
    private CustomSimpleDraweeView imageView;
    private OvalView ovalView;
    private AppearProgressView progressView;
    /**
     * Holds one CheckableCircleView per head picture; left package-visible so ColorClickListener
     * can deselect the other circles.
     */
    LinearLayout thumbContainer;
    private TextView colorNameView;
    private HorizontalScrollView scrollView;
    /**
     * Shared with the helper classes in this package; updateState reads status, mPercent, headPics
     * and clickIndex from it.
     */
    CarAppearModel model;
    /**
     * True while a hide of the colour name is posted and has not yet run, so a new pick can cancel
     * it before posting again.
     */
    public boolean hideScheduled;

    /**
     * Built on the first colour-name display and reused after that, so removeCallbacks finds the
     * same instance that was posted.
     */
    public Runnable hideTask;

    /**
     * Only looks up child views and stores the model; nothing is drawn until bind is called.
     */
    public CarAppearViewHolder(View view, CarAppearModel model) {
        this.imageView = (CustomSimpleDraweeView) view.findViewById(R.id.a9z);
        this.ovalView = (OvalView) view.findViewById(R.id.na);
        this.thumbContainer = (LinearLayout) view.findViewById(R.id.a_1);
        this.scrollView = (HorizontalScrollView) view.findViewById(R.id.kp);
        this.progressView = (AppearProgressView) view.findViewById(R.id.a_0);
        this.colorNameView = (TextView) view.findViewById(R.id.a_2);
        this.model = model;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sets up the image, progress bar and colour row from the current model; calling it again
     * rebuilds the colour row rather than adding to it.
     */
    public final void bind() {
        this.imageView.setViewVisibilityHelper(this.model.mViewVisibilityHelper);
        float screenWidth =
                (float) (LayoutUtils.getShortSide() > LayoutUtils.getLongSide() ? LayoutUtils
                        .getLongSide() : LayoutUtils.getShortSide());
        // image height is a fixed fraction of the smaller screen dimension
        float imageSize = screenWidth * 0.94666666F;
        // Example: a short side of 1080 gives imageSize of about 1022.4, so height 1022 and width
        // 1022.4 / 0.6826 truncated to 1497.
        int imageWidth = (int) (imageSize / 0.6826F);
        int imageHeight = (int) imageSize;
        UiUtils.setSizeIfChanged(this.imageView, imageWidth, imageHeight);
        if (this.model != null) {
            this.ovalView.setOrientationForbidden(OvalView.Orientation.HORIZONTAL);
            // The loop helper gets the device-level size from computeImageSize, not the on-screen
            // size set just above.
            int[] sizes = computeImageSize();
            imageLoop = new ImageLoopHelper(this.model.mCurLoadingImgs, this.ovalView,
                    this.ovalView, this.imageView, sizes[0], sizes[1], new PictureLoopListener(this));
            this.imageLoop.showInitialImage(0);
            // Status 2 starts with an empty progress bar; any other status hides it.
            if (this.model.status != 2) {
                UiUtils.setVisibilityIfChanged(this.progressView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(this.progressView, View.VISIBLE);
                this.progressView.setProgress(0);
            }
            if (this.model == null || this.model.headPics == null) {
                return;
            }
            int size = this.model.headPics.size();
            // The colour row is hidden when there is at most one picture to choose from, or when
            // the model already carries a chosen colour with a non-empty value.
            if (size <= 1 || (this.model.choosedColor != null && !TextUtils.isEmpty(this.model
                    .choosedColor.color))) {
                UiUtils.setVisibilityIfChanged(this.scrollView, View.GONE);
                return;
            }
            UiUtils.setVisibilityIfChanged(this.scrollView, View.VISIBLE);
            // Clearing first keeps repeated binds from stacking duplicate circles.
            this.thumbContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                // The circle whose position equals model.index starts checked; each circle gets a
                // listener that remembers its position for clickIndex.
                CheckableCircleView circleView = new CheckableCircleView(getActivity(),
                        ColorUtils.parseColorOrDefault(model.headPics.get(i).color),
                        ColorUtils.parseColorOrDefault(model.headPics.get(i).selected_color),
                        i == model.index);
                circleView.setOnClickListener(new ColorClickListener(this, circleView, i));
                this.thumbContainer.addView(circleView);
            }
        }
    }

    /**
     * Handles four state codes and ignores any other: 1 reflects the model's loading status, 2
     * unlocks sliding, 3 shows the clicked colour's name, 4 finishes loading and hides the bar.
     */
    public final void updateState(int state) {
        boolean flag = true;
        switch (state) {
            case 1:
                if (model.status == 1) {
                    startLoading();
                    progressView.setProgress(100);
                    UiUtils.setVisibilityIfChanged(progressView, View.GONE);
                } else if (model.status == 2) {
                    UiUtils.setVisibilityIfChanged(progressView, View.VISIBLE);
                    progressView.setProgress((int) model.mPercent);
                }
                // Visibility 0 is View.VISIBLE, so sliding stays forbidden exactly while the
                // progress bar shows; for example status 1 hides the bar and so frees sliding.
                if (progressView.getVisibility() != 0) {
                    flag = false;
                }
                ovalView.setSlideForbidden(flag);
                return;
            case 2:
                ovalView.setSlideForbidden(false);
                return;
            case 3:
                // Bails out unless clickIndex points at a non-null entry of headPics, so a stale
                // or negative index shows nothing.
                if (model == null || model.headPics == null || model.clickIndex >= model.headPics
                        .size() || model.clickIndex < 0 || model.headPics
                        .get(model.clickIndex) == null) {
                    return;
                }
                TextView view = colorNameView;
                String colorName = model.headPics.get(model.clickIndex).color_name;
                if (view != null && !TextUtils.isEmpty(colorName)) {
                    hideTask = hideTask == null ? new HideColorRunnable(this, view) : hideTask;
                    UiUtils.setVisibilityIfChanged(view, View.VISIBLE);
                    view.setText(colorName);
                    // Cancels the pending hide so the name stays up for a full 2000 ms after the
                    // latest pick.
                    if (hideScheduled) {
                        view.removeCallbacks(hideTask);
                    }
                    view.postDelayed(hideTask, 2000);
                    hideScheduled = true;
                }
                return;
            case 4:
                startLoading();
                UiUtils.setVisibilityIfChanged(progressView, View.GONE);
                if (progressView.getVisibility() != 0)
                    flag = false;
                ovalView.setSlideForbidden(flag);
                return;
        }
    }

    /**
     * Reuses an existing loop helper, keeping its listener, and only replaces its URL list;
     * otherwise builds one with no listener and shows the first image.
     */
    private void startLoading() {
        if (this.imageLoop == null) {
            int[] sizes = computeImageSize();
            this.imageLoop = new ImageLoopHelper(this.model.mCurLoadingImgs, this.ovalView,
                    this.ovalView, this.imageView, sizes[0], sizes[1], (ImageLoopHelper.ImageLoopListener) null);
            this.imageLoop.showInitialImage(0);
            return;
        }
        this.imageLoop.setImageUrls(this.model.mCurLoadingImgs);
    }

    /**
     * Relies on the oval view's context being an Activity; any other context makes this cast
     * throw.
     */
    final Activity getActivity() {
        return (Activity) this.ovalView.getContext();
    }

    /**
     * Picks a fixed image height by device level and derives the width by dividing by 0.6826; for
     * example level 3 gives 460 high and 460 / 0.6826 truncated to 673 wide.
     */
    public static int[] computeImageSize() {
        int selectedImagHeight;
        switch (DeviceLevelProvider.getDeviceLevel()) {
            case 1:
                selectedImagHeight = 534;
                break;
            case 2:
                selectedImagHeight = 525;
                break;
            case 3:
                selectedImagHeight = 460;
                break;
            default:
                selectedImagHeight = 400;
                break;
        }
        float scale = 0.6826F;  // 长宽比
        return new int[]{(int) (selectedImagHeight / scale), selectedImagHeight};
    }
}
