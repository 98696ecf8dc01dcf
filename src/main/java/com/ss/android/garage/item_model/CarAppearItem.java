/*
 * Binds a RecyclerView row that shows a looping set of car exterior images, a loading progress
 * bar, anchor labels, colour-switch dots and an in-row toast, all driven by a CarAppearModel. A
 * full bind sizes the header from AtlasHeaderDimen, creates or refreshes one ImageLoopHelper per
 * holder, and starts auto-scroll once the model reports loading finished at 100 percent. Partial
 * binds go through localRefreshByType, keyed by an int in the first payload. The model is shared
 * state: hasAutoRotate lets auto-scroll start at most once per model, and onAnchorClick writes the
 * clicked anchor into the model before firing the item click listener.
 */
package com.ss.android.garage.item_model;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.helper.ColorUtils;
import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.auto.model.AtlasHeaderDimen;
import com.ss.android.auto.view.CustomSimpleDraweeView;
import com.ss.android.auto.view.car.OvalView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.device.DeviceLevelProvider;
import com.ss.android.garage.view.AppearProgressView;
import com.ss.android.garage.view.CheckableCircleView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.AtlasHeadBean;

import java.util.List;

public class CarAppearItem extends SimpleItem<CarAppearModel> implements ImageLoopHelper.AnchorClickListener {
    public CarAppearItem(CarAppearModel model, boolean animate) {
        super(model, animate);
    }

    /**
     * Set to true after showInnerToast posts a hide task, so that a later toast cancels the
     * pending hide before posting a new one.
     */
    public boolean isToastShowing = false;
    /**
     * A single hide task is reused across toasts, so removeCallbacks can cancel the one that is
     * already posted.
     */
    public Runnable innerToastRunnable = null;

    /**
     * Copies the clicked anchor and report size onto the model first, so the item click listener
     * can read them from mModel when it runs.
     */
    @Override
    public void onAnchorClick(View view, AtlasHeadBean.AnchorBean clickAnchorBean, int mReportPicSize) {
        mModel.clickAnchorBean = clickAnchorBean;
        mModel.mReportPicSize = mReportPicSize;
        getOnItemClickListener().onClick(view);
    }

    /**
     * Holds the row's views, each looked up once by id; controller starts out null and is created
     * lazily on the first full bind or in switchColor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout header_view;
        public CustomSimpleDraweeView mSdvAppear;
        public OvalView mOvalView;
        public LinearLayout mIndicatorContainer;
        public ImageView horizon_view;
        public HorizontalScrollView mIndicatorScrollView;
        public AppearProgressView mProgressView;
        public TextView mTvFullScreen;

        private ImageView mLeftAnchorIndicator;
        private ImageView mRightAnchorIndicator;
        private ImageView mCenterAnchorIndicator;
        public TextView mTvAnchorLeft;
        public TextView mTvAnchorRight;
        public TextView mTvAnchorCenter;

        public TextView mTvInnerToast;

        /**
         * One image-loop controller per holder, kept across rebinds so that a recycled holder
         * updates it instead of building a new one.
         */
        public ImageLoopHelper controller;

        public ViewHolder(View view) {
            super(view);
            header_view = (RelativeLayout) view.findViewById(R.id.q4);
            mSdvAppear = (CustomSimpleDraweeView) view.findViewById(R.id.a9z);
            mOvalView = (OvalView) view.findViewById(R.id.na);
            mIndicatorContainer = (LinearLayout) view.findViewById(R.id.a_1);
            horizon_view = (ImageView) view.findViewById(R.id.n9);
            mIndicatorScrollView = (HorizontalScrollView) view.findViewById(R.id.kp);
            mProgressView = (AppearProgressView) view.findViewById(R.id.a_0);
            mTvFullScreen = (TextView) view.findViewById(R.id.ai2) ;

            mLeftAnchorIndicator = (ImageView) view.findViewById(R.id.ahv);
            mRightAnchorIndicator = (ImageView) view.findViewById(R.id.ahy);
            mCenterAnchorIndicator = (ImageView) view.findViewById(R.id.ahr) ;
            mTvAnchorLeft = (TextView) view.findViewById(R.id.ahz);
            mTvAnchorRight = (TextView) view.findViewById(R.id.ai0);
            mTvAnchorCenter = (TextView) view.findViewById(R.id.ai1) ;

            mTvInnerToast = (TextView) view.findViewById(R.id.a_2);
        }
    }

    /**
     * Header layout sizes computed from the screen's short side. They are created in createHolder
     * and again as a fallback in bindView, because a recycled holder can reach an item whose
     * createHolder never ran.
     */
    private AtlasHeaderDimen mAtlasHeaderDimen;

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        if (mAtlasHeaderDimen == null) {
            mAtlasHeaderDimen = new AtlasHeaderDimen(LayoutUtils.getShortSide(), 0.6826F);
        }
        return new ViewHolder(view);
    }

    /**
     * Returns {width, height} for image loads: height is the device-dependent value, and width is
     * that value divided by 0.6826 and truncated, e.g. 400 gives {585, 400} and 350 gives {512,
     * 350}.
     */
    public static int[] getImageDimen() {
        int memoryDimen = getMemoryDimen();
        return new int[]{(int) (memoryDimen / 0.6826F), memoryDimen};
    }

    /**
     * image的短边像素，取决于设备等级
     */
    private static int getMemoryDimen() {
        int memoryDimen;
        // Only device level 4 gets 350; levels 1 to 3 and any other value, including unknown ones,
        // use 400.
        switch (DeviceLevelProvider.getDeviceLevel()) {
            case 1:
            case 2:
            case 3:
                memoryDimen = 400;
                break;
            case 4:
                memoryDimen = 350;
                break;
            default:
                memoryDimen = 400;
                break;
        }
        return memoryDimen;
    }

    /**
     * Any non-empty payload takes the partial path and skips all layout work; a null or empty
     * payload list does a full bind. The visibility helper is set on the image in both cases.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder baseHolder, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        if (holder != null && holder.mSdvAppear != null) {
            holder.mSdvAppear.setViewVisibilityHelper(mModel.mViewVisibilityHelper);
        }
        if (payloads != null && !payloads.isEmpty()) {
            localRefreshByType(holder, payloads);
        } else {
            if (mModel != null) {
                if (mAtlasHeaderDimen == null) {
                    mAtlasHeaderDimen = new AtlasHeaderDimen(LayoutUtils.getShortSide(), 0.6826F);
                }
                // Header size, background bottom margin and image margins all come from
                // mAtlasHeaderDimen and are reapplied on every full bind, so a recycled holder
                // picks up this item's values.
                UiUtils.setSizeIfChanged(holder.header_view, mAtlasHeaderDimen.headerWidth,
                        mAtlasHeaderDimen.headerHeight);
                UiUtils.setMarginsIfChanged(holder.horizon_view, 0, 0, 0, mAtlasHeaderDimen.backgroundMarginBottom);
                UiUtils.setMarginsIfChanged(holder.mSdvAppear, mAtlasHeaderDimen.imageMarginLeft,
                        mAtlasHeaderDimen.imageMarginTop,
                        mAtlasHeaderDimen.imageMarginRight,
                        mAtlasHeaderDimen.imageMarginBottom);
                holder.mOvalView.setOrientationForbidden(OvalView.Orientation.HORIZONTAL);
                int[] screenWH = getImageDimen();
                // The first bind for this holder builds the controller with the current image list
                // and the computed width and height. Later binds take the else branch and only
                // swap in the URLs and the selected colour key.
                if (holder.controller == null) {
                    holder.controller =
                            new ImageLoopHelper(mModel.mCurLoadingImgs,
                                    holder.mOvalView, holder.mOvalView,
                                    holder.mSdvAppear, screenWH[0], screenWH[1],
                                    new ImageLoopHelper.IFrescoCallback() {
                                        // Starts at 0, so the first callback always passes the
                                        // throttle below.
                                        private long lastFinalImageSetTime;

                                        @Override
                                        public void onFinalImageSet() {
                                            // Calls within 3000 ms of the last handled one are
                                            // dropped. The timestamp is refreshed only when a call
                                            // is handled, so calls at 0 s, 2 s and 3.5 s handle
                                            // the first and the third.
                                            if (System.currentTimeMillis() - lastFinalImageSetTime < 3000) {
                                                return ;
                                            }

                                            Drawable currentDrawable = holder.mSdvAppear.getDrawable();
                                            // Frames with a loop index below 6 use FIT_START, with
                                            // margins of -3 on the oval and 3 on the image. Index
                                            // 6 and above use FIT_CENTER with zero margins.
                                            ScalingUtils.ScaleType scaleType = holder.controller.getCurrentIndex() < 6 ? ScalingUtils.ScaleType.FIT_START : ScalingUtils.ScaleType.FIT_CENTER;
                                            if (currentDrawable != null) {
                                                if(scaleType == ScalingUtils.ScaleType.FIT_START){
                                                    UiUtils.setMarginsIfChanged(holder.mOvalView, -3, -3,
                                                            -3, -3);
                                                    UiUtils.setMarginsIfChanged(holder.mSdvAppear, 3, 3,
                                                            3, 3);
                                                }else{
                                                    UiUtils.setMarginsIfChanged(holder.mOvalView, 0, 0,
                                                            0, 0);
                                                    UiUtils.setMarginsIfChanged(holder.mSdvAppear, 0, 0,
                                                            0, 0);

                                                }
                                                holder.mSdvAppear.getHierarchy().
                                                        setActualImageScaleType(scaleType);
                                                holder.mSdvAppear.setImageDrawable(currentDrawable);
                                            }

                                            lastFinalImageSetTime = System.currentTimeMillis();
                                        }

                                        @Override
                                        public void onIntermediateImageSet() {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                    // Anchor setup and the centre indicator margin happen only when the controller
                    // is created; the else branch calls updateAnchors with the colour key instead.
                    // A null choosedColor passes an empty key.
                    UiUtils.setMarginsIfChanged(holder.mCenterAnchorIndicator, 0, mAtlasHeaderDimen.anchorMarginTop, 0, 0);
                    holder.controller.setLoopType(1);
                    holder.controller.setAnchorClickListener(this);
                    holder.controller.setAnchors(mModel.anchorInfo,
                            holder.mLeftAnchorIndicator,
                            holder.mCenterAnchorIndicator,
                            holder.mRightAnchorIndicator,
                            holder.mTvAnchorLeft,
                            holder.mTvAnchorCenter,
                            holder.mTvAnchorRight,
                            (mModel.choosedColor == null) ? "" : mModel.choosedColor.key
                    );
                } else {
                    // For a recycled holder, the controller and the callback it was built with are
                    // kept, and only the URLs and colour key change.
                    holder.controller.setImageUrls(mModel.mCurLoadingImgs);
                    holder.controller.updateAnchors((mModel.choosedColor == null) ? "" : mModel.choosedColor.key);
                }


                // Any status other than LOADING hides the progress bar. LOADING shows the bar
                // reset to 0, and real progress arrives later through payload type 1 or 3.
                if (mModel.status != CarAppearModel.STATUS_LOADING) {
                    UiUtils.setVisibilityIfChanged(holder.mProgressView, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(holder.mProgressView, View.VISIBLE);
                    holder.mProgressView.setProgress(0);
                }

                //img下载完
                if (mModel.status == CarAppearModel.STATUS_FINISH && mModel.mPercent >= 100f && !mModel.hasAutoRotate) {
                    mModel.hasAutoRotate = true;
                    holder.controller.startAutoScroll(true);
                }

                initSwitchColorView(holder);
            }
        }
    }

    /**
     * Rebuilds the colour dots from headPics. They appear only when there is more than one pattern
     * and no chosen colour with a non-empty value; otherwise the scroll view is hidden. The two
     * click listeners at the end are set in every case.
     */
    private void initSwitchColorView(ViewHolder holder) {
        int pattern_num = mModel.headPics.size();
        if (pattern_num > 1 && (mModel.choosedColor == null || TextUtils.isEmpty(mModel.choosedColor.color))) {
            UiUtils.setVisibilityIfChanged(holder.mIndicatorScrollView, View.VISIBLE);
            // Cleared first because a full bind can run many times on the same holder; without
            // this, dots would pile up.
            holder.mIndicatorContainer.removeAllViews();
            for (int i = 0; i < pattern_num; i++) {
                // Dot i uses that pattern's color and selected_color, each parsed with a default
                // fallback, and starts checked only when i equals mModel.index.
                CheckableCircleView circleView = new CheckableCircleView(holder.itemView.getContext(),
                        ColorUtils.parseColorOrDefault(mModel.headPics.get(i).color),
                        ColorUtils.parseColorOrDefault(mModel.headPics.get(i).selected_color),
                        i == mModel.index);

                circleView.setOnClickListener(new IndicatorClickListener(this, circleView, holder, i));
                holder.mIndicatorContainer.addView(circleView);
            }

        } else {
            UiUtils.setVisibilityIfChanged(holder.mIndicatorScrollView, View.GONE);
        }

        // The dot container and the full-screen text both forward taps to the item click listener.
        holder.mIndicatorContainer.setOnClickListener(getOnItemClickListener());
        holder.mTvFullScreen.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Partial refresh keyed by the int in the first payload; other entries are ignored, and a
     * value outside 1 to 5 does nothing. Type 1 tracks loading progress, 2 refreshes the image
     * after loading, 3 handles a tapped colour, 4 forces the finished state and 5 clears the
     * image.
     */
    private void localRefreshByType(ViewHolder holder, List payloads) {
        // The first payload is unboxed to int, so it must be an Integer; any other type throws
        // ClassCastException.
        int type = (int) payloads.get(0);
        int[] screenWH = null;
        switch (type) {
            case 1:
                // On finish, this swaps in the new image list, starts auto-scroll once, then fills
                // and hides the bar. While loading, it shows the model's percent truncated to int,
                // e.g. 57.8 shows 57.
                if (mModel.status == CarAppearModel.STATUS_FINISH) {
                    switchColor(holder);
                    if (!mModel.hasAutoRotate) {
                        mModel.hasAutoRotate = true;
                        holder.controller.startAutoScroll(true);
                    }
                    holder.mProgressView.setProgress(100);
                    UiUtils.setVisibilityIfChanged(holder.mProgressView, View.GONE);
                } else if (mModel.status == CarAppearModel.STATUS_LOADING) {
                    UiUtils.setVisibilityIfChanged(holder.mProgressView, View.VISIBLE);
                    holder.mProgressView.setProgress((int) mModel.mPercent);
                }
                // Sliding on the oval view is forbidden exactly while the progress bar is visible.
                holder.mOvalView.setSlideForbidden(holder.mProgressView.getVisibility() == View.VISIBLE);
                break;
            case 2:
                if (mModel.status == CarAppearModel.STATUS_FINISH) {
                    switchColor(holder);
                    UiUtils.setVisibilityIfChanged(holder.mProgressView, View.GONE);
                }
                // Sliding is re-enabled here whatever the status.
                holder.mOvalView.setSlideForbidden(false);
                // Reloads the picture at the controller's current index, taken from the pattern
                // chosen by getShowIndex, at the width and height from getImageDimen.
                if (!CollectionUtils.isEmpty(mModel.headPics) && !CollectionUtils.isEmpty(mModel.headPics.get(mModel.getShowIndex()).pics)) {
                    screenWH = getImageDimen();
                    FrescoUtils.loadImage2(holder.mSdvAppear, mModel.headPics.get(mModel.getShowIndex()).pics.get(holder.controller.getCurrentIndex()), screenWH[0], screenWH[1]);
                }
                break;
            case 3:
                // clickIndex is range-checked against headPics before use. An out-of-range index
                // or a null entry skips the whole case, including the toast.
                if (mModel != null && mModel.headPics != null && mModel.clickIndex < mModel.headPics.size() && mModel.clickIndex >= 0) {
                    if (mModel.headPics.get(mModel.clickIndex) != null) {
                        // Shows the tapped pattern's colour name for 2000 ms, then applies the
                        // same finish and loading handling as type 1.
                        showInnerToast(holder.mTvInnerToast, mModel.headPics.get(mModel.clickIndex).color_name, 2000);
                        if (mModel.status == CarAppearModel.STATUS_FINISH) {

                            switchColor(holder);
                            if (!mModel.hasAutoRotate) {
                                mModel.hasAutoRotate = true;
                                holder.controller.startAutoScroll(true);
                            }
                            holder.mProgressView.setProgress(100);
                            UiUtils.setVisibilityIfChanged(holder.mProgressView, View.GONE);
                        } else if (mModel.status == CarAppearModel.STATUS_LOADING) {

                            UiUtils.setVisibilityIfChanged(holder.mProgressView, View.VISIBLE);
                            holder.mProgressView.setProgress((int) mModel.mPercent);
                        }
                        holder.mOvalView.setSlideForbidden(holder.mProgressView.getVisibility() == View.VISIBLE);
                    }
                }
                break;

            case 4:
                // Unlike type 1, this switches colour, hides the bar and starts auto-scroll once,
                // whatever the status.
                switchColor(holder);
                UiUtils.setVisibilityIfChanged(holder.mProgressView, View.GONE);
                holder.mOvalView.setSlideForbidden(holder.mProgressView.getVisibility() == View.VISIBLE);
                if (!mModel.hasAutoRotate) {
                    mModel.hasAutoRotate = true;
                    holder.controller.startAutoScroll(true);
                }
                break;

            case 5: // clear pic
                holder.mSdvAppear.setImageDrawable(null);
                break;
        }
    }

    /**
     * Ignores null views, empty text and negative durations. If a toast is already showing, its
     * pending hide is cancelled, so the new text stays for the full duration: a second toast sent
     * 1500 ms into a 2000 ms one stays for 2000 ms from the second call.
     */
    private void showInnerToast(TextView textView, String content, int duration) {
        if(textView == null || TextUtils.isEmpty(content) || duration < 0){
            return ;
        }

        innerToastRunnable = (innerToastRunnable == null) ? new ToastHideTask(this, textView) : innerToastRunnable;
        UiUtils.setVisibilityIfChanged(textView, View.VISIBLE);
        textView.setText(content);


        if (isToastShowing) {
            textView.removeCallbacks(innerToastRunnable);
        }
        //延迟duration毫秒后隐藏
        textView.postDelayed(innerToastRunnable, duration);
        isToastShowing = true;
    }

    /**
     * Points the controller at the model's current image list and colour key. If the holder has no
     * controller yet, as when a payload arrives before any full bind, it builds one with no Fresco
     * callback, so the scale-type adjustment from bindView's callback does not run for that
     * holder.
     */
    private void switchColor(final ViewHolder holder) {
        if (holder.controller == null) {
            int[] screenWH = getImageDimen();
            holder.controller =
                    new ImageLoopHelper(
                            mModel.mCurLoadingImgs,
                            holder.mOvalView, holder.mOvalView,
                            holder.mSdvAppear, screenWH[0], screenWH[1],
                            (ImageLoopHelper.IFrescoCallback) null);
            holder.controller.setLoopType(1);
            holder.controller.setAnchorClickListener(this);
            holder.controller.setAnchors(mModel.anchorInfo,
                    holder.mLeftAnchorIndicator,
                    holder.mCenterAnchorIndicator,
                    holder.mRightAnchorIndicator,
                    holder.mTvAnchorLeft,
                    holder.mTvAnchorCenter,
                    holder.mTvAnchorRight,
                    (mModel.choosedColor == null) ? "" : mModel.choosedColor.key);
        } else {
            holder.controller.setImageUrls(mModel.mCurLoadingImgs);
            holder.controller.updateAnchors((mModel.choosedColor == null) ? "" : mModel.choosedColor.key);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_APPEAR;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nz;
    }
}
