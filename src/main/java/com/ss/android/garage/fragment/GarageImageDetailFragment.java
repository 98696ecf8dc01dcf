/*
 * Shows one image full-screen from a serialized bean passed in the fragment arguments. newInstance
 * stores the bean under "image_data", and onCreateView inflates the data-bound layout.
 * onActivityCreated then runs init, which needs that binding: it reads the bean, picks a fit mode
 * by comparing the image's aspect ratio with the screen's, and starts a Fresco load while a
 * progress bar shows. A tap on the image goes to a close listener built with this fragment, and
 * onCloseEvent finishes the host activity unless it is already finishing.
 */
package com.ss.android.garage.fragment;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.garage.bean.GarageImageInfoBean;
import com.ss.android.garage.binding.ImageViewerBinding;
import com.ss.android.image.Image;
import com.ss.android.image.ImageRequests;

public class GarageImageDetailFragment extends BaseFragment {
    ImageViewerBinding mDataBinding;
    private GarageImageInfoBean mImageInfoBean;
    /**
     * Screen size is read once at construction, with the short side as width and the long side as
     * height, so the ratio below assumes portrait whatever the current orientation.
     */
    private float mScreenWidth = LayoutUtils.getShortSide();
    private float mScreenHeight = LayoutUtils.getLongSide();

    public static GarageImageDetailFragment newInstance(GarageImageInfoBean infoBean) {
        GarageImageDetailFragment fragment = new GarageImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_data", infoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage_image_detail, container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The click listener is attached before any argument check, so the image can be closed
        // even when the bean is missing or of the wrong type.
        mDataBinding.image.setMyOnClickListener(new ImageDetailCloseListener(this));
        Bundle arguments = getArguments();
        if (!(arguments.getSerializable("image_data") instanceof GarageImageInfoBean)) {
            return;
        }
        mImageInfoBean = (GarageImageInfoBean) arguments.getSerializable("image_data");
        if (mImageInfoBean == null) {
            return;
        }
        // setFitStrategy must run after mImageInfoBean is assigned, because it returns early on
        // null.
        setFitStrategy();
        Image image = new Image();
        image.url = mImageInfoBean.url;
        image.width = mImageInfoBean.width;
        image.height = mImageInfoBean.height;
        image.uri = mImageInfoBean.uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // images larger than 2048 on a side are rendered in software
            if (image.width > 2048 || image.height > 2048) {
                mDataBinding.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                mDataBinding.image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        // The image is hidden and the progress bar shown before the request starts, and this
        // method reverses neither.
        mDataBinding.image.setVisibility(View.INVISIBLE);
        mDataBinding.progressBar.setVisibility(View.VISIBLE);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setFirstAvailableImageRequests(ImageRequests.toImageRequests(image));
        // Passing the existing controller lets the builder reuse it when the view already has one.
        if (mDataBinding.image.getController() != null) {
            builder.setOldController(mDataBinding.image.getController());
        }
        mDataBinding.image.setHierarchy(new ImageDetailHierarchy(this));
        mDataBinding.image.setController(builder.build());
    }

    private void setFitStrategy() {
        if (mImageInfoBean == null) {
            return;
        }
        int imgHeight = mImageInfoBean.height;
        float imgWidth = mImageInfoBean.width;
        // imgHeight is an int but imgWidth is a float, so the division is floating point. A zero
        // width gives a ratio of 0, which ends in fit-to-screen.
        float imgRatio = imgWidth == 0 ? 0 : imgHeight / imgWidth;
        float screenRatio = mScreenWidth == 0 ? 0 : mScreenHeight / mScreenWidth;
        if (screenRatio != 0) {
            // Example: a 1080x4000 image gives imgRatio about 3.70, and a 1080x1920 screen gives
            // screenRatio about 1.78. Their ratio is about 2.08, which is above 2, so the image
            // fits to width; a 1080x1920 image gives a ratio of 1 and fits to screen.
            float ratio = imgRatio / screenRatio;
            if (ratio > 2) {
                mDataBinding.image.setFitToWidth(true);
            } else {
                mDataBinding.image.setFitToScreen(true);
            }
        } else {
            mDataBinding.image.setFitToScreen(true);
        }
    }

    /**
     * Checking for a null or finishing activity avoids calling finish when the fragment is
     * detached or the activity is already closing.
     */
    public void onCloseEvent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
