/*
 * Shows a full-screen pager of large images, with a matching small thumbnail and a spinner on each
 * page until its large image loads. onCreate reads the image lists, thumbnail size and start index
 * from the intent, and finishes when the intent, its extras or the large images are missing;
 * otherwise it wires up the adapter, the page listener and the save button. Each page's loader
 * records success for its position in loadedStates and calls updateCounter, which refreshes the
 * counter text and save button only for the current index. Pausing and later resumes post preview
 * status events on the event bus.
 */
package com.ss.android.article.common;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.helper.ActivityRegistry;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.DraweeImageViewTouch;
import com.ss.android.image.Image;
import com.ss.android.image.ImageRequests;
import com.ss.android.image.largeimage.LargeZoomImageView;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;
import com.ss.android.ui.inflate.ViewInflater;

import java.util.List;

public class ThumbPreviewActivity extends BaseActivity {

    /**
     * Optional thumbnails matched to largeImages by index. The list may be null or shorter, in
     * which case the affected pages show no thumbnail.
     */
    protected List<Image> smallImages;

    /**
     * Images shown in the pager. onCreate finishes the activity when this list is null or empty,
     * and the adapter's count is its size.
     */
    public List<Image> largeImages;

    protected TextView counterText;

    protected ViewGroup contentContainer;

    public View largeAvatarView;

    /**
     * Index of the selected page. updateCounter ignores any other position, so loaders for pages
     * that are not shown never touch the counter.
     */
    protected int currentIndex;

    protected ImagePagerAdapter pagerAdapter;

    public RelativeLayout bottomBar;

    private int screenWidth;

    private int screenHeight;

    private int thumbWidth;

    private int thumbHeight;

    /**
     * True until the first onResume, so the initial resume posts no status event.
     */
    private boolean firstResume = true;
    private TextView saveButton;
    BaseImageManager imageSaver;
    /**
     * Load results per position, written by the page loaders. A position that has not reported
     * reads as false, which keeps the save button disabled.
     */
    SparseBooleanArray loadedStates;



    private ViewPager mViewPager;

    public final ViewPager getViewPager() {
        return mViewPager;
    }

    public final boolean isFirstResume() {
        return firstResume;
    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config().setStatusBarColor(R.color.sn);
    }


    @Override
    protected int getLayout() {
        return R.layout.nh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nh);
        imageSaver = new BaseImageManager(this);
        loadedStates = new SparseBooleanArray();

        counterText = (TextView) findViewById(R.id.ld);
        contentContainer = (ViewGroup) findViewById(R.id.agt);
        largeAvatarView = findViewById(R.id.agu);
        saveButton = (TextView) findViewById(R.id.a_4);
        bottomBar = (RelativeLayout) findViewById(R.id.oc);

        // The screen size is kept so createPageView can compare the screen's aspect ratio with
        // each image's.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Intent intent = getIntent();
        // finish only schedules closing, so the registry call at the end of onCreate still runs on
        // these early exits.
        if (intent == null) {
            finish();
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                finish();
            } else {
                largeImages = (List<Image>) extras.getSerializable("large_images");
                smallImages = (List<Image>) extras.getSerializable("small_images");
                thumbWidth = extras.getInt("thumb_width");
                thumbHeight = extras.getInt("thumb_height");

                // Defaults to the first page; the value is not checked against the list size.
                currentIndex = intent.getIntExtra("selected_index", 0);
                boolean show = intent.getBooleanExtra("show_save_btn", true);
                UIUtils.setViewVisibility(saveButton, show ? View.VISIBLE : View.GONE);

                if (CollectionUtils.isEmpty(largeImages)) {
                    finish();
                } else {
                    initPagerAndListener(extras);
                }
            }
        }

        ActivityRegistry.getInstance().incrementArticleCount(this);
    }

    private void initPagerAndListener(Bundle extras) {
        mViewPager = (ViewPager) this.findViewById(R.id.ags);
        pagerAdapter = new ImagePagerAdapter();
        // The observer is registered before the adapter is attached and is removed again in
        // onDestroy.
        pagerAdapter.registerDataSetObserver(adapterObserver);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // The direct updateCounter call fills the counter even if no page-change event fires for
        // the start index.
        mViewPager.setCurrentItem(currentIndex);
        updateCounter(currentIndex);
        String avatarSource = extras.getString("display_large_avatar");
        // The large avatar view is hidden only when the extra holds exactly the string
        // display_large_avatar.
        if (!TextUtils.isEmpty(avatarSource) && TextUtils.equals(avatarSource, "display_large_avatar")) {
            UIUtils.setViewVisibility(largeAvatarView, View.GONE);
        }
        saveButton.setOnClickListener(saveClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, so only later resumes, each after a pause, post
        // status 0.
        if (firstResume) {
            firstResume = false;
        } else {
            EventBus.post(new ThumbPreviewStatusEvent(0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause caused by finishing posts nothing, so status 1 is posted only when the activity
        // pauses without finishing.
        if (!isFinishing())
            EventBus.post(new ThumbPreviewStatusEvent(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when onCreate finished early, so there is then no observer to
        // remove.
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    protected void updateCounter(int lastPosition) {

        // Loaders for neighbouring pages that the pager has already built pass their own position,
        // and this check drops them.
        if (currentIndex != lastPosition) {
            return;
        }

        // Shows a one-based position; for example, index 2 of 5 images gives 3/5.
        counterText.setText(String.format("%d/%d", lastPosition + 1, largeImages.size()));
        // SaveImageClickListener reads this tag to choose which image to save.
        saveButton.setTag(lastPosition);
        saveButton.setEnabled(loadedStates.get(lastPosition));
    }

    /**
     * Field initializers run before onCreate, so these listeners already exist when
     * initPagerAndListener registers them.
     */
    private View.OnClickListener saveClickListener = new SaveImageClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private DataSetObserver adapterObserver = new AdapterObserver(this);

    public final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return largeImages.size();
        }

        /**
         * Pages are ThumbHolder objects, so the view is compared with the holder's root; any other
         * object is compared with the view directly.
         */
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            if (object instanceof ThumbHolder) {
                return (view == ((ThumbHolder) object).root);
            } else {
                return view == object;
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Both a bare view and a ThumbHolder are handled; createPageView returns the holder.
            if (object instanceof View) {
                container.removeView((View) object);
            } else if (object instanceof ThumbHolder) {
                container.removeView(((ThumbHolder) object).root);
            }
        }
    }

    /**
     * Builds one page. It inflates the layout chosen by the large-size config flag, picks the fit
     * mode and layer type, shows the thumbnail and spinner, starts loading the large image, adds
     * the root to the container, and returns the holder as the page key.
     */
    @NonNull
    protected Object createPageView(ViewGroup container,
                                    int position) {
        View root;
        if (MotorMainConfig.getInstance().isUseLargeSizeImage()) {
            root = ViewInflater.inflateView(container, R.layout.pf);
        } else {
            root = ViewInflater.inflateView(container, R.layout.ng);
        }
        ThumbHolder holder = new ThumbHolder(root);
        Image largeImage = largeImages.get(position);
        Image smallImage = null;
        // A missing or shorter thumbnail list leaves this page without a thumbnail instead of
        // failing.
        if (smallImages != null && position < smallImages.size()) {
            smallImage = smallImages.get(position);
        }

        int h = largeImage.height;
        int w = largeImage.width;
        // Both ratios are height over width. A zero width, or a zero screen width, gives 0 instead
        // of a division by zero.
        float imageRatio = w == 0 ? 0 : (float) h / (float) w;
        float screenRatio = screenWidth == 0 ? 0 : (float) screenHeight / (float) screenWidth;
        if (screenRatio == 0) {
            holder.image.setFitToScreen(true);
        } else {
            // For example, a 1000x5000 image (ratio 5) on a 1080x1920 screen (ratio about 1.78)
            // gives about 2.8 and fits to width, while a 1000x1500 image gives about 0.84 and fits
            // the screen.
            if (imageRatio / screenRatio > 2) {
                holder.image.setFitToWidth(true);
            } else {
                holder.image.setFitToScreen(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A hardware layer is used unless either side of the image exceeds 2048 pixels, in
            // which case a software layer is set.
            if (largeImage.width > 2048 || largeImage.height > 2048) {
                holder.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                holder.image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        // The thumbnail keeps its layout size unless both extras are positive.
        if (thumbWidth > 0 && thumbHeight > 0) {
            android.view.ViewGroup.LayoutParams lp = holder.thumb.getLayoutParams();
            lp.width = thumbWidth;
            lp.height = thumbHeight;
        }

        if (smallImage != null) {
            holder.thumb.setImage(smallImage);
            holder.thumb.setVisibility(View.VISIBLE);
        } else {
            holder.thumb.setVisibility(View.INVISIBLE);
        }
        // The large image stays hidden and the spinner visible until a loader callback swaps them.
        holder.image.setVisibility(View.INVISIBLE);
        holder.progress.setVisibility(View.VISIBLE);

        // Zoomable large views load through their own display listener. Other views use a Fresco
        // controller, with ImageLoadCallback installed as the hierarchy that receives the results.
        if (holder.image instanceof LargeZoomImageView) {
            LargeZoomImageView zoomImageView = (LargeZoomImageView) holder.image;
            zoomImageView.setFitViewScale(true);
            zoomImageView.setDisplayListener(new ZoomListener(this, holder, position));
            holder.image.setImageDrawable(getResources().getDrawable(R.color.as));
            zoomImageView.setImage(largeImage);
        } else {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder = (PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) builder.setAutoPlayAnimations(true)).setFirstAvailableImageRequests(ImageRequests.toImageRequests(largeImage));
            // Passing the existing controller lets Fresco reuse it for the new request.
            if (holder.image.getController() != null) {
                builder.setOldController(holder.image.getController());
            }
            holder.image.setHierarchy(new ImageLoadCallback(this, holder, position));
            holder.image.setController(builder.build());
        }

        // The holder, not the view, is the page key; isViewFromObject and destroyItem both unwrap
        // it.
        container.addView(holder.root);
        return holder;
    }

    final class ThumbHolder {
        View root;

        DraweeImageViewTouch image;

        AsyncImageView thumb;

        ProgressBar progress;

        /**
         * One listener is shared by the root and the image, so a tap on either closes the preview.
         */
        View.OnClickListener clickListener = new HolderClickListener(this);

        ThumbHolder(View root) {
            this.root = root;
            image = (DraweeImageViewTouch) root.findViewById(R.id.x);
            thumb = (AsyncImageView) root.findViewById(R.id.oe);
            progress = (ProgressBar) root.findViewById(R.id.a7w);
            this.root.setOnClickListener(clickListener);
            image.setMyOnClickListener(clickListener);
        }

        ThumbPreviewActivity getActivity() {
            return ThumbPreviewActivity.this;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the early exits in onCreate, runs this custom exit
        // transition.
        overridePendingTransition(0, R.anim.be);
    }
}
