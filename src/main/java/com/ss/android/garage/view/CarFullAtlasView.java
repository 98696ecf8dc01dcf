/*
 * Full-screen landscape viewer that hosts up to two fragments in one container: a 360-degree atlas
 * fed with colour pictures and a browser page loaded from a URL. setData copies and trims the
 * incoming picture lists, forces fullscreen landscape, builds or reuses both fragments and decides
 * which one is shown. When both sources exist, the toggle button swaps between them through
 * toggleInterior and switchFragment, with the isInterior flag recording which way the next swap
 * goes. When only one source exists, that fragment replaces the container content and the toggle
 * is hidden. exitFullScreen restores orientation and window flags, and a FullScreenCallBack is
 * told about each switch and about the exit.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFragment;
import com.ss.android.garage.bean.FullScreenBean;
import com.ss.android.garage.fragment.AtlasFull360Fragment;
import com.ss.android.model.AtlasHeadBean;
import com.ss.android.topic.fragment.FullScreenBrowserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks from the toggle and back buttons, which are the only views given this listener in
 * the constructor.
 */
public class CarFullAtlasView extends FrameLayout implements View.OnClickListener{

    private TextView toggleView;
    private View maskView;
    private TextView backButton;
    private TextView titleView;

    private Drawable interiorDrawable;
    private Drawable exteriorDrawable;
    private FullScreenBean fullScreenBean;

    /**
     * Private copy of the bean's picture list, cut down by sampleColorPics and passed to the atlas
     * fragment.
     */
    private ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> colorPicList;
    /**
     * When true, the next toggleInterior shows the atlas fragment; after each toggle it is
     * flipped, so it always names the view the next toggle will switch to.
     */
    private boolean isInterior;

    private String seriesId;
    private String seriesName;
    private String fullScreenUrl;
    private int colorIndex;
    private FullScreenCallBack fullScreenCallBack;
    private AtlasFull360Fragment atlasFragment;
    private FullScreenBrowserFragment browserFragment;

    public CarFullAtlasView(Context context) {
        this(context, null);
    }

    public CarFullAtlasView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarFullAtlasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ae, this);

        toggleView = (TextView) findViewById(R.id.k_);
        maskView = findViewById(R.id.og);
        backButton = (TextView) findViewById(R.id.kr);
        titleView = (TextView) findViewById(R.id.hx);

        backButton.setOnClickListener(this);
        toggleView.setOnClickListener(this);
    }

    /**
     * Can be called again on the same view. The fragments are kept in fields and reused, so a
     * second call updates their URL or pictures instead of creating new ones. A null bean leaves
     * everything unchanged.
     */
    public final void setData(FullScreenBean fullScreenBean) {
        if (fullScreenBean == null) {
            return;
        }
        ViewUtils.setViewVisibility(this, VISIBLE);
        this.fullScreenBean = fullScreenBean;
        // Copied so that sampleColorPics can trim the lists without changing the caller's bean.
        this.colorPicList = deepClone(fullScreenBean.color_pic_list);
        // Reset on each call so the later toggleInterior always starts by showing the atlas
        // fragment.
        this.isInterior = true;
        this.seriesName = fullScreenBean.mSeriesName;
        this.seriesId = fullScreenBean.mSeriesId;
        this.fullScreenUrl = fullScreenBean.full_screen_url;
        this.colorIndex = fullScreenBean.clickIndex;

        getAbsActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The orientation is requested only when it is not already landscape, which avoids a
        // redundant orientation request.
        if (getAbsActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getAbsActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Runs after the copy and before the list is placed in the fragment bundle, so the atlas
        // receives the trimmed lists.
        sampleColorPics();

        exteriorDrawable = getResources().getDrawable(R.drawable.ad3);
        // setCompoundDrawables (used in toggleInterior) does not size drawables itself, so bounds
        // are set here from the minimum size.
        exteriorDrawable.setBounds(0, 0, exteriorDrawable.getMinimumWidth(), exteriorDrawable.getMinimumHeight());
        interiorDrawable = getResources().getDrawable(R.drawable.acf);
        interiorDrawable.setBounds(0, 0, interiorDrawable.getMinimumWidth(), interiorDrawable.getMinimumHeight());
        maskView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setText(seriesName);

        // With an empty URL no browser fragment is created, which later decides the single-source
        // branch.
        if (!TextUtils.isEmpty(fullScreenUrl)) {
            if (browserFragment == null) {
                browserFragment = new FullScreenBrowserFragment();
                Bundle arg = new Bundle();
                Uri uri = Uri.parse(fullScreenUrl);
                // The page actually loaded is the value of the "url" query parameter inside
                // fullScreenUrl, not fullScreenUrl itself.
                String sourceUrl = uri.getQueryParameter("url");
                sourceUrl = appendFilterParams(sourceUrl);
                arg.putString("url",  AppLog.addCommonParams(sourceUrl, false));
                arg.putBoolean("enable_pull_refresh", false);
                browserFragment.setArguments(arg);
            } else { // 再次加载
                // Same URL derivation as the first load, handed to the existing fragment.
                Uri uri = Uri.parse(fullScreenUrl);
                String sourceUrl = uri.getQueryParameter("url");
                sourceUrl = appendFilterParams(sourceUrl);
                browserFragment.updateUrl(AppLog.addCommonParams(sourceUrl, false));
            }

        }

        // The atlas fragment is created only when there are pictures; once created it is kept even
        // if a later bean has none.
        if (!CollectionUtils.isEmpty(colorPicList) && atlasFragment == null) {
            atlasFragment = new AtlasFull360Fragment();
        }
        if (atlasFragment != null) {
            // Before the fragment's view exists its arguments are still read, so data goes in a
            // bundle; afterwards reuseFragment pushes it into the live fragment.
            if (!atlasFragment.isCreatedView()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("extra_360_appear_mode", colorPicList);
                bundle.putString("series_name", seriesName);
                bundle.putString("series_id", seriesId);
                bundle.putInt("color_index", colorIndex);
                atlasFragment.setArguments(bundle);
            } else {
                atlasFragment.reuseFragment(colorIndex, colorPicList);
            }
        }

        try {
            // Index 0 of getCompoundDrawables is the left drawable of the back button; it is
            // tinted to match the visible fragment.
            Drawable drawable = backButton.getCompoundDrawables()[0];
            // Either source missing means there is nothing to toggle between; otherwise both exist
            // and toggleInterior shows the atlas first.
            if (TextUtils.isEmpty(fullScreenUrl) || CollectionUtils.isEmpty(colorPicList)) {
                // 有一个为空，不显示切换按钮
                FragmentTransaction transaction = getAbsActivity().getSupportFragmentManager().beginTransaction();
                // Atlas only: title shown and back icon tinted with one colour. The isAdded check
                // avoids replacing a fragment that is already in place on a repeated call.
                if (browserFragment == null && atlasFragment != null && !atlasFragment.isAdded()) {
                    transaction.replace(R.id.k9, atlasFragment);
                    ViewUtils.setViewVisibility(titleView, VISIBLE);
                    drawable.setColorFilter(getResources().getColor(R.color.b_), PorterDuff.Mode.SRC_IN);
                } else if (browserFragment != null && atlasFragment == null && !browserFragment.isAdded()) {
                    transaction.replace(R.id.k9, browserFragment);
                    ViewUtils.setViewVisibility(titleView, GONE);
                    drawable.setColorFilter(getResources().getColor(R.color.up), PorterDuff.Mode.SRC_IN);
                }
                // commitAllowingStateLoss avoids an exception if the activity state is already
                // saved, and executePendingTransactions applies the change at once, so isAdded is
                // current on the next call.
                transaction.commitAllowingStateLoss();
                getAbsActivity().getSupportFragmentManager().executePendingTransactions();
                ViewUtils.setViewVisibility(toggleView, GONE);
                // Re-setting the drawable with intrinsic bounds makes the tinted icon redraw at
                // its natural size.
                backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                toggleInterior();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // After toggleInterior, isInterior is false when the atlas is showing, so the callback
        // gets true in that case. In the single-source branch isInterior stays true and the
        // callback gets false.
        if (fullScreenCallBack != null) {
            fullScreenCallBack.onFullScreenChanged(!isInterior);
        }
    }

    // Copies the beans so that sampling the pictures leaves the source bean unchanged
    private ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> deepClone(
            ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> source) {
        // The source list and every bean's pics and pics_small are iterated directly, so none of
        // them may be null. The copied lists are new, so clearing them leaves the originals
        // intact.
        ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> list = new ArrayList<>();
        for (AtlasHeadBean.CategoryListBean.ColorPicListBean bean : source) {
            AtlasHeadBean.CategoryListBean.ColorPicListBean copy = new AtlasHeadBean.CategoryListBean.ColorPicListBean();
            copy.color = bean.color;
            copy.selected_color = bean.selected_color;
            copy.image_adjust = bean.image_adjust;
            copy.color_name = bean.color_name;
            copy.pics = new ArrayList<>();
            for (String pic : bean.pics) {
                copy.pics.add(pic);
            }
            copy.pics_small = new ArrayList<>();
            for (String pic : bean.pics_small) {
                copy.pics_small.add(pic);
            }
            list.add(copy);
        }
        return list;
    }

    /**
     * Returns true only when the view was visible and has now been hidden; a hidden view returns
     * false and nothing changes.
     */
    public final boolean exitFullScreen() {
        if (ViewUtils.isViewVisible(this)) {
            // Large screens go back to a user-chosen orientation; other devices are locked to
            // portrait.
            if (OrientationUtils.isLargeScreen()) {
                getAbsActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                getAbsActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ViewUtils.setViewVisibility(this, GONE);
            if (fullScreenCallBack != null) {
                fullScreenCallBack.onExit();
            }
            WindowManager.LayoutParams windowParams = getAbsActivity().getWindow().getAttributes();
            // Clears the fullscreen bit that setData set, by masking it out of the current window
            // flags.
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getAbsActivity().getWindow().setAttributes(windowParams);
            getAbsActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            return true;
        }

        return false;
    }

    public void setOnFullScreenCallBack(FullScreenCallBack fullScreenCallBack) {
        this.fullScreenCallBack = fullScreenCallBack;
    }

    /**
     * Each filter field of the current bean is added as a query parameter only if non-empty. For
     * example, with only filter_color set, the URL gains just filter_color. Without a bean the URL
     * is returned unchanged.
     */
    private String appendFilterParams(String sourceUrl) {
        if (fullScreenBean == null) {
            return sourceUrl;
        }
        UrlBuilder builder = new UrlBuilder(sourceUrl);
        if (!TextUtils.isEmpty(fullScreenBean.filter_car_id)) {
            builder.addParam("filter_car_id", fullScreenBean.filter_car_id);
        }
        if (!TextUtils.isEmpty(fullScreenBean.filter_color)) {
            builder.addParam("filter_color", fullScreenBean.filter_color);
        }
        if (!TextUtils.isEmpty(fullScreenBean.filter_sub_color)) {
            builder.addParam("filter_sub_color", fullScreenBean.filter_sub_color);
        }
        if (!TextUtils.isEmpty(fullScreenBean.selected_color)) {
            builder.addParam("selected_color", fullScreenBean.selected_color);
        }
        if (!TextUtils.isEmpty(fullScreenBean.selected_sub_color)) {
            builder.addParam("selected_sub_color", fullScreenBean.selected_sub_color);
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // The click is reported with the toggle's current label before the toggle changes it.
        if (v == toggleView) {
            new EventClick()
                    .obj_id("series_atlas_3d_full_screen_alter")
                    .obj_text(toggleView.getText().toString())
                    .demand_id("101285")
                    .page_id("page_series_atlas_3d_full_screen")
                    .car_series_name(seriesName)
                    .car_series_id(seriesId)
                    .report();
            // Called before toggleInterior flips the flag, so the callback receives the value that
            // describes the view being switched to.
            if (fullScreenCallBack != null) {
                fullScreenCallBack.onFullScreenChanged(isInterior);
            }
            toggleInterior();
        } else if (v == backButton) {
            // The boolean result is ignored here; the back button just hides the view when it is
            // visible.
            exitFullScreen();
        }
    }

    /**
     * Trims each colour's picture lists in place. Lists with fewer than 36 entries are left as
     * they are.
     */
    private void sampleColorPics() {
        if (CollectionUtils.isEmpty(colorPicList)) {
            return;
        }
        // Twenty fixed positions, all below 36, so the size check before each loop keeps every get
        // in range.
        int[] sampleIndex = {1, 3, 4, 5, 7, 9, 11, 13, 15, 17, 19, 21, 22, 23, 25, 27, 29, 31, 33, 35};
        for (int i = 0; i < colorPicList.size(); ++i) {
            AtlasHeadBean.CategoryListBean.ColorPicListBean bean = colorPicList.get(i);
            // Example: a colour with 36 pics ends up with 20, taken from positions 1, 3, 4, 5 and
            // so on up to 35, in this order.
            if (!CollectionUtils.isEmpty(bean.pics) && bean.pics.size() >= 36) {
                int len = sampleIndex.length;
                List<String> picList = new ArrayList<>();
                for (int j = 0; j < len; ++j) {
                    picList.add(bean.pics.get(sampleIndex[j]));
                }
                // The list object is refilled instead of replaced, so any holder of the same list
                // sees the trimmed content.
                bean.pics.clear();
                bean.pics.addAll(picList);
            }
            if (!CollectionUtils.isEmpty(bean.pics_small) && bean.pics_small.size() >= 36) {
                int len = sampleIndex.length;
                List<String> picSmallList = new ArrayList<>();
                for (int j = 0; j < len; ++j) {
                    picSmallList.add(bean.pics_small.get(sampleIndex[j]));
                }
                bean.pics_small.clear();
                bean.pics_small.addAll(picSmallList);
            }
        }
    }

    /**
     * Updates the toggle label, drawable, title and back-icon tint, then swaps fragments and flips
     * isInterior. The two label strings are kept as written.
     */
    private void toggleInterior() {
        // The back button's left drawable is reused and only its tint changes.
        final Drawable exitDrawable = backButton.getCompoundDrawables()[0];
        if (isInterior) {
            toggleView.setText("内饰");
            toggleView.setTextColor(getResources().getColor(R.color.gd));
            toggleView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            toggleView.setCompoundDrawables(null, interiorDrawable, null, null);
            ViewUtils.setViewVisibility(titleView, VISIBLE);
            exitDrawable.setColorFilter(getResources().getColor(R.color.b_), PorterDuff.Mode.SRC_IN);
        } else {
            toggleView.setText("外观");
            // A shadow is added for this state and removed again in the other branch by a
            // zero-radius transparent shadow.
            toggleView.setShadowLayer(2, 0, 4, getResources().getColor(R.color.c0));
            toggleView.setTextColor(getResources().getColor(R.color.up));
            toggleView.setCompoundDrawables(null, exteriorDrawable, null, null);
            ViewUtils.setViewVisibility(titleView, GONE);
            exitDrawable.setColorFilter(getResources().getColor(R.color.up), PorterDuff.Mode.SRC_IN);
        }
        backButton.setCompoundDrawablesWithIntrinsicBounds(exitDrawable, null, null, null);

        // The fragment passed second is the one that becomes visible. For example, with isInterior
        // true the browser is hidden and the atlas is shown.
        if (isInterior) {
            switchFragment(browserFragment, atlasFragment);
        } else {
            switchFragment(atlasFragment, browserFragment);
        }

        // Flipped last, so the UI branch above and the fragment swap both read the value from
        // before the switch.
        isInterior = !isInterior;
    }

    /**
     * Hides the outgoing fragment when it is added. The target is added to the container the first
     * time and shown on later calls. Any exception is printed and swallowed, leaving the current
     * fragments as they are.
     */
    private void switchFragment(EventFragment from, EventFragment target) {
        try {
            FragmentTransaction transaction = getAbsActivity().getSupportFragmentManager().beginTransaction();
            if (!target.isAdded()) {
                if (from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.add(R.id.k9, target).commitAllowingStateLoss();
            } else {
                if (from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.show(target).commitAllowingStateLoss();
            }
            // Runs the commit right away so isAdded is accurate the next time the toggle is
            // pressed.
            getAbsActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The view's context must be a BaseActivity; any other context fails this cast.
     */
    private BaseActivity getAbsActivity() {
        return (BaseActivity) getContext();
    }

    public interface FullScreenCallBack {

        /**
         * Receives true when the atlas fragment becomes visible and false for the browser, as
         * traced through setData and onClick.
         */
        void onFullScreenChanged(boolean isInterior);

        void onExit();
    }

}
