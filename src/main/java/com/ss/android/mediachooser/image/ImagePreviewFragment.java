/*
 * Runs the full-screen image preview. It reads the image list, the selection and the mode from its
 * arguments, binds them to a ViewPager through ImagePagerAdapter, and wires the back, select,
 * confirm and page listeners, which change its package-visible fields. mAllImages is the list
 * being paged, mSelectedImages holds the chosen paths, and mCurIndex tracks the page on screen.
 * mPreviewFrom picks the mode: 1 hides selection and returns no images on back, 3 shows an
 * index/count label with only a toolbar, and the other values use the select and confirm controls.
 * Results leave through finishPreview or confirmSelection, which put an "extra_images" list in the
 * result and finish the host activity.
 */
package com.ss.android.mediachooser.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.cache.TintHelper;
import com.ss.android.mediachooser.selection.SelectionConfig;
import com.ss.android.mediachooser.util.ViewUtils;
import com.ss.android.messagebus.EventBus;

import java.util.ArrayList;

public final class ImagePreviewFragment extends Fragment {
    private ViewPager mPager;
    TextView mSelectButton;
    private String mEventName;
    TextView mConfirmButton;
    ViewGroup mToolbar;
    boolean mMultiSelect;
    /**
     * Upper limit on selections in multi-select mode; it defaults to 9 and is replaced by
     * "max_image_count".
     */
    int mMaxImageCount;
    ViewGroup mBottomBar;
    int mCurIndex;
    ImageView mBackButton;
    TextView mSelectedCountView;
    TextView mPositionText;
    /**
     * Mode switch read from "preview_from"; it is 0 when that argument is absent.
     */
    int mPreviewFrom;
    ImagePagerAdapter mAdapter;
    /**
     * Set when the pager first moves to a nonzero index, so PageSelectListener skips the callback
     * caused by that jump.
     */
    boolean mIgnorePageSelect;
    /**
     * These lists are final and filled in place; the adapter holds mAllImages itself, so the
     * pager's count follows its contents.
     */
    final ArrayList<String> mAllImages;
    final ArrayList<String> mSelectedImages;
    private LinearLayout mConfirmBar;

    public ImagePreviewFragment() {
        this.mIgnorePageSelect = false;
        this.mCurIndex = 0;
        this.mMaxImageCount = 9;
        this.mPreviewFrom = 0;
        this.mAllImages = new ArrayList();
        this.mSelectedImages = new ArrayList();
        this.mMultiSelect = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.tj, viewGroup, false);
        this.mPager = (ViewPager) inflate.findViewById(R.id.ax7);
        this.mSelectedCountView = (TextView) inflate.findViewById(R.id.aww);
        this.mConfirmButton = (TextView) inflate.findViewById(R.id.axa);
        this.mSelectButton = (TextView) inflate.findViewById(R.id.awl);
        this.mBackButton = (ImageView) inflate.findViewById(R.id.awt);
        new TintHelper.TintBuilder().setView(this.mBackButton).setDefaultDrawable().build();
        this.mToolbar = (ViewGroup) inflate.findViewById(R.id.ax8);
        this.mBottomBar = (ViewGroup) inflate.findViewById(R.id.axb);
        this.mPositionText = (TextView) inflate.findViewById(R.id.ax9);
        this.mConfirmBar = (LinearLayout) inflate.findViewById(R.id.ax_);
        this.mBackButton.setOnClickListener(new BackClickListener(this));
        this.mSelectButton.setOnClickListener(new SelectClickListener(this));
        this.mConfirmBar.setOnClickListener(new ConfirmClickListener(this));
        this.mPager.setOnPageChangeListener(new PageSelectListener(this));
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mPreviewFrom = arguments.getInt("preview_from");
            this.mCurIndex = arguments.getInt("extra_index", 0);
            // Negative indices are clamped to 0; indices past the end of the list are not clamped
            // here.
            if (this.mCurIndex < 0) {
                this.mCurIndex = 0;
            }
            this.mMaxImageCount = arguments.getInt("max_image_count", 9);
            this.mEventName = arguments.getString("event_name");
            this.mMultiSelect = arguments.getBoolean("media_multi_select", true);
            // A missing or empty selection leaves mSelectedImages unchanged.
            ArrayList stringArrayList = arguments.getStringArrayList("selected_images");
            if (!ViewUtils.isEmpty(stringArrayList)) {
                this.mSelectedImages.clear();
                this.mSelectedImages.addAll(stringArrayList);
            }
            ArrayList stringArrayList2 = arguments.getStringArrayList("images_list");
            // When "images_in_delegate" is true, the list comes from ImageDelegate instead of
            // "images_list".
            if (arguments.getBoolean("images_in_delegate", false)) {
                stringArrayList2 = new ArrayList();
                stringArrayList2.addAll(ImageDelegate.getInstance().getImages());
            }
            this.mAllImages.clear();
            // With no image list, the selected images are paged instead.
            if (ViewUtils.isEmpty(stringArrayList2)) {
                this.mAllImages.addAll(stringArrayList);
            } else {
                this.mAllImages.addAll(stringArrayList2);
            }
        }
        this.mAdapter = new ImagePagerAdapter(this.mAllImages, getContext());
        this.mAdapter.setTrackPositions(true);
        if (this.mPreviewFrom == 3) {
            // Mode 3 turns position tracking off, so the adapter rebuilds its pages when the data
            // changes.
            this.mAdapter.setTrackPositions(false);
        }
        this.mAdapter.setOnItemClickListener(new BarsToggleListener(this));
        this.mPager.setAdapter(this.mAdapter);
        // The flag is set only for a nonzero index, since moving from 0 to 0 does not change the
        // page.
        if (this.mCurIndex > 0) {
            this.mIgnorePageSelect = true;
        }
        this.mPager.setCurrentItem(this.mCurIndex);
        // The list must contain mCurIndex, because get is called on it directly; the select button
        // starts selected if the current image is already chosen.
        setSelectButtonState(this.mSelectedImages.contains(this.mAllImages.get(this.mCurIndex)));
        if (this.mMultiSelect) {
            this.mSelectedCountView.setText(String.valueOf(this.mSelectedImages.size()));
        } else {
            ViewUtils.setVisibility(this.mSelectedCountView, View.INVISIBLE);
        }
        if (this.mPreviewFrom == 1) {
            // Mode 1 hides the select control and the badge, and forces the button to unselected.
            ViewUtils.setVisibility(this.mSelectButton, View.GONE);
            setSelectButtonState(false);
            ViewUtils.setVisibility(this.mSelectedCountView, View.INVISIBLE);
        }
        updateConfirmEnabled();
        // With nothing selected the badge stays hidden, whatever the mode.
        if (this.mSelectedImages.size() == 0) {
            ViewUtils.setVisibility(this.mSelectedCountView, View.INVISIBLE);
        }
        if (this.mPreviewFrom == 3) {
            ViewUtils.setVisibility(this.mBottomBar, View.GONE);
            ViewUtils.setVisibility(this.mSelectButton, View.GONE);
            ViewUtils.setVisibility(this.mConfirmButton, View.GONE);
            ViewUtils.setVisibility(this.mSelectedCountView, View.INVISIBLE);
            // The label counts against the selected list: index 0 with 4 images selected reads
            // "1/4".
            this.mPositionText.setText((this.mCurIndex + 1) + "/" + this.mSelectedImages.size());
        } else {
            ViewUtils.setVisibility(this.mPositionText, View.GONE);
        }
        updateConfirmEnabled();
    }

    /**
     * Mode 3 checks only the toolbar, because its bottom bar is hidden; the other modes need both
     * bars to be non-null and VISIBLE.
     */
    public final boolean isBarsShown() {
        if (this.mPreviewFrom == 3) {
            if (this.mToolbar == null || this.mToolbar.getVisibility() != View.VISIBLE) {
                return false;
            }
            return true;
        } else if (this.mToolbar == null || this.mBottomBar == null || this.mToolbar.getVisibility() != View.VISIBLE || this.mBottomBar.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    final void updateConfirmEnabled() {
        // The confirm controls are enabled only while at least one image is selected.
        this.mConfirmButton.setEnabled(this.mSelectedImages.size() > 0);
        this.mConfirmBar.setEnabled(this.mSelectedImages.size() > 0);
    }

    public final void finishPreview() {
        ArrayList arrayList = new ArrayList();
        // Mode 1 returns an empty list; the other modes return the current selection.
        if (this.mPreviewFrom != 1) {
            arrayList.addAll(this.mSelectedImages);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_images", arrayList);
        if (getActivity() instanceof ImagePreviewActivity) {
            // Only preview_from 3 reports RESULT_OK; the others report RESULT_CANCELED.
            if (this.mPreviewFrom == 3) {
                ((ImagePreviewActivity) getActivity()).finishWithResult(Activity.RESULT_OK, intent);
            } else {
                ((ImagePreviewActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED, intent);
            }
        }
    }

    /**
     * Builds the result list and posts a SelectionConfig on EventBus with "select_image_from" and
     * "from_unique_id" (-1 when absent). It then finishes an ImagePreviewActivity host with
     * RESULT_OK, or simply finishes a host of any other type.
     */
    public final void confirmSelection(int viewId) {
        String currentImage = this.mAllImages.get(this.mCurIndex);
        // Only the confirm button adds the current image to an empty selection; the mode-3 back
        // button passes its own id and skips this step.
        if (this.mSelectedImages.size() == 0 && viewId == this.mConfirmButton.getId()) {
            this.mSelectedImages.add(currentImage);
        }
        if (this.mSelectedImages != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            // Mode 1 returns the selected paths followed by every paged path, so a selection [a]
            // with images [a, b] gives [a, a, b].
            if (this.mPreviewFrom == 1) {
                arrayList.addAll(this.mSelectedImages);
                arrayList.addAll(this.mAllImages);
            } else {
                arrayList.addAll(this.mSelectedImages);
                // Mode 0 falls back to the current image when the result is still empty.
                if (this.mPreviewFrom == 0 && arrayList.size() <= 0) {
                    arrayList.add(this.mAllImages.get(this.mCurIndex));
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_images", arrayList);
            int selectImageFrom = getArguments().getInt("select_image_from", -1);
            SelectionConfig selectionConfig = new SelectionConfig(true, arrayList, selectImageFrom, getArguments().getInt("from_unique_id", -1));
            EventBus.post(selectionConfig);
            if (getActivity() instanceof ImagePreviewActivity) {
                ((ImagePreviewActivity) getActivity()).finishWithResult(Activity.RESULT_OK, intent);
                return;
            }
        }
        // Reached when the host is not an ImagePreviewActivity; the host finishes without a result
        // being set here.
        getActivity().finish();
    }

    final void setSelectButtonState(boolean selected) {
        this.mSelectButton.setSelected(selected);
    }

    // Pops the selected-count badge in, or shrinks it away and then hides it
    final void playCountAnimation(boolean show) {
        ViewUtils.clearAnimation(this.mSelectedCountView);
        BaseInterpolator interpolator;
        // Above API 21 a PathInterpolator curve is used, and a decelerate curve otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            interpolator = new PathInterpolator(0.14f, 1.0f, 0.34f, 1.0f);
        } else {
            interpolator = new DecelerateInterpolator();
        }
        if (show) {
            ViewUtils.setVisibility(this.mSelectedCountView, View.VISIBLE);
            // Pivot type 1 is RELATIVE_TO_SELF, so 0.5 scales about the badge's centre; this step
            // grows it from 0 to 1.3 in 100 ms.
            ScaleAnimation growAnimation = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, 1, 0.5f, 1, 0.5f);
            growAnimation.setInterpolator(interpolator);
            growAnimation.setDuration(100);
            this.mSelectedCountView.startAnimation(growAnimation);
            // Settles from 1.3 back to 1 in 100 ms. ScaleChainListener starts it when the grow
            // step ends, which gives a 200 ms overshoot pop.
            ScaleAnimation settleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, 1, 0.5f, 1, 0.5f);
            settleAnimation.setInterpolator(interpolator);
            settleAnimation.setDuration(100);
            settleAnimation.setFillAfter(true);
            growAnimation.setAnimationListener(new ScaleChainListener(this, settleAnimation));
            return;
        }
        // The hide path resets the text to "1" and shrinks the badge to zero over 160 ms;
        // HideOnEndListener then makes it INVISIBLE.
        this.mSelectedCountView.setText("1");
        ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        shrinkAnimation.setInterpolator(interpolator);
        shrinkAnimation.setDuration(160);
        shrinkAnimation.setFillAfter(true);
        ViewUtils.clearAnimation(this.mSelectedCountView);
        this.mSelectedCountView.startAnimation(shrinkAnimation);
        shrinkAnimation.setAnimationListener(new HideOnEndListener(this));
    }
}
