/*
 * Shows a full-screen, paged picture viewer for one car series, with one tab per picture category.
 * start() packs the series, category, picture index and filter into extras. onCreate reads them
 * back, wires the views and the ad manager, and calls loadTabs. loadTabs fetches the category
 * list, builds one AtlasDetailFragment per tab, and opens the tab whose key matches the requested
 * category. A single onClick dispatches every button by view id. generateCommonParams builds event
 * parameters from the current pager page and that fragment's picture position, and it resets the
 * viewed-picture counter each time it reports it.
 */
package com.ss.android.garage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.exposure.Md5Hasher;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.binding.CarModelBindingBase;
import com.ss.android.garage.bean.AtlasDetailTabBean;
import com.ss.android.garage.bean.AtlasFilterBean;
import com.ss.android.garage.callback.AtlasDetailCallback;
import com.ss.android.garage.fragment.AtlasDetailFragment;
import com.ss.android.garage.manager.AtlasAdManager;
import com.ss.android.image.BaseImageManager;
import com.ss.android.model.AtlasPicBean;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * AtlasDetailActivity is used for displaying big image atlas
 */
public class AtlasDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Puts every argument into an extra whose key onCreate reads back, so a key renamed here must
     * also be renamed there. The filter goes in as a Serializable extra.
     */
    public static void start(Context context, String seriesId, String showCategory, int showIndex, String seriesName,
                             AtlasFilterBean filter) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("show_category", showCategory);
        intent.putExtra("show_index", showIndex);
        intent.putExtra("filter", filter);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // AnimTransActivity is tested before the plain Activity branch, so that class uses its own
        // superOverridePendingTransition instead of overridePendingTransition.
        if (context instanceof AnimTransActivity) {
            ((AnimTransActivity) context).superOverridePendingTransition(R.anim.bd, R.anim.bf);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bd, R.anim.bf);
        }
    }

    /**
     * Holds one fragment per tab, in the same order as tabBeans and the pager pages. Every index
     * lookup below relies on that alignment.
     */
    ArrayList<AtlasDetailFragment> fragments = new ArrayList<>();
    /**
     * Replaced by the list parsed from each successful tab response. The pager adapter reads it
     * for page titles.
     */
    ArrayList<AtlasDetailTabBean> tabBeans = new ArrayList<>();
    String seriesId;
    String seriesName;
    CarModelBindingBase binding;

    private String showCategory;
    /**
     * Picture index to open, applied only to the tab whose key equals showCategory.
     * generateCommonParams also uses it as the rank fallback.
     */
    private int showIndex;

    AtlasAdManager adManager;
    private AtlasFilterBean filter;

    // pictures viewed since the last report; reset once reported
    int viewPicCount = -1;
    /**
     * Sum of total_count over the tabs built by loadTabs, reported as pic_num.
     */
    private int totalPicCount = 0;

    // whether the rent button show event has been reported
    boolean rentShowLogged;
    /**
     * Created only after a tab response with at least one tab arrives, so it stays null until
     * then.
     */
    private AtlasDetailPagerAdapter pagerAdapter;
    /**
     * Created only when the launch intent is present. The save branch of onClick uses it.
     */
    private BaseImageManager imageSaver;
    /**
     * One shared callback instance is handed to every fragment that loadTabs creates.
     */
    private AtlasDetailCallback fragmentCallback = new AtlasDetailActivityCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding. Every view access below goes through this
        // binding object.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_detail);

        // The immersive config below draws content full-screen with padding disabled, so the title
        // bar is pushed down by the status bar height to stay below it.
        if (null != getImmersedStatusBarHelper() && ImmersiveStatusBar.isImmersiveSupported()) {
            int statusBarHeight = getImmersedStatusBarHelper().getStatusBarHeight();
            UiUtils.setMarginsIfChanged(binding.titleBar, -3, statusBarHeight,
                    -3, -3);
        }

        binding.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        binding.emptyView.setText(StatusDrawables.getNetworkErrorText());
        // A click on the empty view reaches onClick, whose reload branch calls loadTabs again.
        binding.emptyView.setRootViewClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.setActivity(this);
        binding.dragLayout.setFinishCallback(new AtlasDetailDragListener(this));

        // The ad manager draws into the ad container. onPicSwitched later decides when it loads
        // the next ad.
        adManager = new AtlasAdManager(binding.adContainer);
        adManager.setContext(this);
        adManager.enableLoading();
        adManager.setCarSeries(seriesId, seriesName);

        // Without an intent, the ids stay null and viewPicCount stays at -1, so
        // generateCommonParams never reports a view count.
        Intent intent = getIntent();
        if (intent != null) {
            seriesId = intent.getStringExtra("series_id");
            seriesName = intent.getStringExtra("series_name");
            showCategory = intent.getStringExtra("show_category");
            showIndex = intent.getIntExtra("show_index", 0);
            Object f = intent.getSerializableExtra("filter");
            if (f instanceof AtlasFilterBean) {
                filter = (AtlasFilterBean) f;
            }
            imageSaver = new BaseImageManager(this);
            // Moves the counter from -1 to 0, which marks counting as active for
            // generateCommonParams.
            viewPicCount = 0;
            adManager.setCarSeries(seriesId, seriesName);
        }

        // The waiting flag set next is cleared only at the end of a successful, non-empty tab
        // load.
        loadTabs();
        setWaitingForNetwork(true);
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // Full-screen drawing with padding disabled is why onCreate adds the status bar margin by
        // hand.
        config.setFullScreen(true)
                .setPaddingEnabled(false)
                .setStatusBarColor(R.color.st);
        return config;
    }

    /**
     * Shows the loading view, sends the filter as query parameters, and on success rebuilds the
     * fragments and pager. A null response or an empty list shows the empty view instead. Errors
     * go to AtlasDetailRefreshConsumer. The empty view's reload click can call this again.
     */
    private void loadTabs() {
        setLoadingVisible(true);
        setEmptyViewVisible(false);
        Map<String, String> atlasFilterParams = new HashMap<>();
        // Each filter entry becomes two parameters named after its key. For example, key
        // "exterior" gives "exterior_car_id" and "exterior_color".
        if (filter != null && filter.filters != null) {
            for (Map.Entry<String, AtlasFilterBean.FilterBean> entry : filter.filters.entrySet()) {
                String key = entry.getKey();
                atlasFilterParams.put(key + "_car_id", entry.getValue().carId);
                atlasFilterParams.put(key + "_color", entry.getValue().color);
            }
        }
        // The result is moved to the main thread before subscribing, because the success lambda
        // touches views directly. The subscription is bound through disposableOnDestroy().
        RetrofitFactory.createService(IGarageService.class).getAtlasTabs(seriesId, atlasFilterParams)
                .compose(RxSchedulers.mainThread())
                .as(disposableOnDestroy())
                .subscribe(insertDataBean -> {
                    setLoadingVisible(false);
                    if (insertDataBean == null) {
                        setEmptyViewVisible(true);
                        return;
                    }
                    // Parses the "category_list" entry of the response into a list of tab beans,
                    // using the type from the token class.
                    tabBeans = insertDataBean.getInsertData("category_list",
                            new AtlasDetailTabTypeToken(this).getType());
                    // Cleared before the empty check, so an empty reload leaves no fragments from
                    // a previous load behind.
                    fragments.clear();
                    if (CollectionUtils.isEmpty(tabBeans)) {
                        setEmptyViewVisible(true);
                        return;
                    }
                    // The adapter is attached while fragments is still empty. The
                    // notifyDataSetChanged calls after the loop make the pages appear.
                    pagerAdapter = new AtlasDetailPagerAdapter(getSupportFragmentManager());
                    binding.viewPager.setAdapter(pagerAdapter);

                    binding.tabStrip.setSelectColored(getResources().getColor(R.color.dl));
                    binding.tabStrip.allowBackground(false);
                    binding.tabStrip.setTabClickCallBack(new AtlasDetailTabListener(this));
                    binding.tabStrip.setViewPager(binding.viewPager);

                    // Stays 0 when no tab key matches showCategory. If several keys match, the
                    // last one wins.
                    int showFragmentIndex = 0;
                    for (int i = 0; i < tabBeans.size(); i++) {
                        AtlasDetailTabBean tabBean = tabBeans.get(i);
                        // This local variable shadows the field, so only the matching tab gets the
                        // saved index and every other tab starts at 0. For example, with
                        // showCategory "color", showIndex 5 and tabs [all, color], the fragments
                        // get 0 and 5, and the pager opens page 1.
                        int showIndex = 0;
                        if (tabBean.key.equals(showCategory)) {
                            showIndex = this.showIndex;
                            showFragmentIndex = i;
                        }
                        AtlasFilterBean.FilterBean bean = null;
                        if (filter != null) {
                            bean = filter.getFilterBean(tabBean.key);
                        }
                        AtlasDetailFragment fragment = AtlasDetailFragment.newInstance(tabBean, seriesId, seriesName,
                                showIndex, bean == null ? "" : bean.color, bean == null ? "" : bean.carId);
                        fragment.setAtlasDetailCallback(fragmentCallback);
                        fragments.add(fragment);
                        totalPicCount += tabBean.total_count;
                    }
                    LogHelper.logDebug("AtlasDetailActivity",
                            "mShowCategory =" + showCategory + ", mShowIndex =" + showIndex);
                    // The adapter and tab strip must be refreshed after the list is filled.
                    // setCurrentItem comes last so the target page already exists.
                    pagerAdapter.notifyDataSetChanged();
                    binding.tabStrip.notifyDataSetChanged();
                    binding.viewPager.setCurrentItem(showFragmentIndex);

                    setWaitingForNetwork(false);
                }, new AtlasDetailRefreshConsumer(this));
    }

    /**
     * Puts the screen in its error state: the loading view is hidden and the empty view, with its
     * retry click, is shown.
     */
    final void showEmptyState() throws Exception {
        setLoadingVisible(false);
        setEmptyViewVisible(true);
    }

    private void setEmptyViewVisible(boolean visible) {
        UiUtils.setVisibilityIfChanged(binding.emptyView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts or stops the loading animation together with the visibility change, so a hidden
     * loading view does not keep animating.
     */
    private void setLoadingVisible(boolean visible) {
        UiUtils.setVisibilityIfChanged(binding.loadingView, visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.loadingView.startLoading();
        } else {
            binding.loadingView.stopLoading();
        }
    }

    /**
     * Dispatches on view id. Each branch reads what it needs from the clicked view's tag or from
     * the current pager page.
     */
    @Override
    public void onClick(View v) {
        // Reports the click, then opens the schema held in the view's String tag. It first appends
        // whether the rent button is currently visible, as "true" or "false".
        if (v.getId() == R.id.iz) {
            new EventClick()
                    .car_series_name(seriesName)
                    .car_series_id(seriesId)
                    .page_id(getPageId())
                    .obj_id("place_order")
                    .demand_id("100552")
                    .report();
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_picdetail_main");
            boolean hasRentButton = binding.rentButton.getVisibility() == View.VISIBLE;
            String schema = (String) v.getTag();
            schema = UrlUtils.appendParam(schema, "from_page_has_rent_button", String.valueOf(hasRentButton));
            SchemaRouter.open(v.getContext(), schema, null, null);
        } else if (v.getId() == R.id.iw) {
            // Expects an AtlasPicBean tag whose rent_info is set. A wrong tag or a null rent_info
            // throws, the exception is caught and printed, and the click event is then not
            // reported.
            try {
                SchemaRouter.open(this,
                        ((AtlasPicBean) v.getTag()).rent_info.getOpenUrlWithClueSource("app_pic_rc_bottom"), null,
                        null);
                new EventClick()
                        .demand_id("102661")
                        .page_id(getPageId())
                        .obj_id("rent_galley_buttom_series_enquiry_card_button")
                        .addSingleParam("car_series_id", seriesId)
                        .addSingleParam("car_series_name", seriesName)
                        .report();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (v.getId() == R.id.j5) {
            loadTabs();
        } else if (v.getId() == R.id.j4) {
            // The current page is bounds-checked against fragments, because a click can come
            // before the tabs have loaded.
            int pos = binding.viewPager.getCurrentItem();
            if (pos < 0 || pos >= fragments.size()) {
                return;
            }
            AtlasPicBean picBean = fragments.get(pos).getCurrentBean();
            // Saves only a picture that has finished loading and has a URL. The file name is the
            // MD5 of that URL, so saving the same picture twice yields the same name.
            if (picBean != null && picBean.isLoaded && !TextUtils.isEmpty(picBean.toutiaourl)) {
                String fileName = Md5Hasher.md5(picBean.toutiaourl);
                imageSaver.saveToGallery(this, fileName, picBean.toutiaourl);
                new EventClick()
                        .demand_id("104305")
                        .page_id(getPageId())
                        .obj_id("save_series_picture")
                        .addSingleParam("car_series_id", seriesId)
                        .addSingleParam("car_series_name", seriesName)
                        .addSingleParam("current_pic_rank",
                                String.valueOf(fragments.get(pos).getCurrentPosition() + 1))
                        .report();
            }
        }
    }

    @Override
    public void finish() {
        // The launch intent is looked up before super.finish. It is started afterwards, only when
        // this activity was the root of its task, so closing the viewer opens the intent
        // PackageUtils returns for this package.
        final Intent intent;
        if (isTaskRoot()) {
            intent = PackageUtils.getLaunchIntent(this, getPackageName());
        } else {
            intent = null;
        }
        super.finish();
        overridePendingTransition(0, R.anim.bc);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> logPbMap = new HashMap<>();
        logPbMap.put("car_series_id", seriesId);
        logPbMap.put("car_series_name", seriesName);

        int pos = binding.viewPager.getCurrentItem();
        int innerPos = -1;
        if (pos >= 0 && pos < fragments.size()) {
            innerPos = fragments.get(pos).getCurrentPosition();
        }
        // Falls back to the requested index when there is no fragment for the page or its position
        // is negative. For example, showIndex 4 gives rank "5".
        if (innerPos >= 0) {
            logPbMap.put("current_pic_rank", String.valueOf(innerPos + 1));
        } else {
            logPbMap.put("current_pic_rank", String.valueOf(showIndex + 1));
        }
        logPbMap.put("pic_num", String.valueOf(totalPicCount));
        // Reported only when positive, then set back to 0, so each viewed picture is counted in
        // one report only.
        if (viewPicCount > 0) {
            logPbMap.put("view_pic_count", String.valueOf(viewPicCount));
            viewPicCount = 0;
        }
        return logPbMap;
    }

    @Override
    public String getSubTab() {
        return GlobalStatManager.getCurSubTab();
    }

    /**
     * Shows or hides the top bar, title bar, tab strip and save button together.
     */
    void setBarsVisible(boolean visible) {
        UiUtils.setVisibilityIfChanged(binding.topBar, visible ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityIfChanged(binding.titleBar, visible ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityIfChanged(binding.tabStrip, visible ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityIfChanged(binding.saveButton, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports true when no fragment exists for the current page, for example before the tabs have
     * loaded.
     */
    boolean isCurrentPicOfOriginalSize() {
        int pos = binding.viewPager.getCurrentItem();
        if (pos >= 0 && pos < fragments.size()) {
            return fragments.get(pos).isOfOriginalSize();
        }
        return true;
    }

    void onPicSwitched() {
        if (adManager != null) {
            // every getAdInterval() switches the next ad is shown
            if (adManager.getPicIndex() % adManager.getRequestGap() == 0) {
                AtlasAdManager manager = adManager;
                Logger2.info("showNextAd--------");
                manager.loadCarImageAd();
            }
            adManager.advancePicIndex();
        }
    }

    /**
     * Fills the bottom info views from one picture. A null bean hides only the info layout and
     * leaves the dealer, price and rent views as they were. The info layout is shown only when the
     * price or the car name ends up visible.
     */
    void bindPicInfo(AtlasPicBean bean) {
        int visibility = View.GONE;
        View infoLayout;
        if (bean == null) {
            infoLayout = binding.picInfoLayout;
        } else {
            if (!TextUtils.isEmpty(bean.dealer_url)) {
                binding.dealerButton.setTag(bean.dealer_url);
                binding.dealerButton.setOnClickListener(this);
                UiUtils.setVisibilityIfChanged(binding.dealerButton, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(binding.dealerButton, View.GONE);
                binding.dealerButton.setOnClickListener(null);
            }
            if (TextUtils.isEmpty(bean.year) && TextUtils.isEmpty(bean.car_name)) {
                UiUtils.setVisibilityIfChanged(binding.carNameText, View.GONE);
            } else {
                // Shown when at least one of year or car_name is non-empty. The year is followed
                // by a fixed suffix and a space, then the car name.
                StringBuilder builder = new StringBuilder().append(bean.year).append("\u6b3e ")
                        .append(bean.car_name);
                binding.carNameText.setText(builder);
                UiUtils.setVisibilityIfChanged(binding.carNameText, View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.price)) {
                binding.priceText.setText(bean.price);
                UiUtils.setVisibilityIfChanged(binding.priceText, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(binding.priceText, View.GONE);
            }
            if (TextUtils.isEmpty(bean.dealer_name) && TextUtils.isEmpty(bean.dealer_phone)) {
                // INVISIBLE rather than GONE keeps the dealer line's space in the layout when
                // there is neither a name nor a phone.
                UiUtils.setVisibilityIfChanged(binding.dealerText, View.INVISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(binding.dealerText, View.VISIBLE);
                StringBuilder builder = new StringBuilder().append(bean.dealer_name).append(" ")
                        .append(bean.dealer_phone);
                binding.dealerText.setText(builder);
            }
            // The bean itself is stored as the rent button's tag, so the click branch can read
            // rent_info from it later.
            if (bean.rent_info != null && !TextUtils.isEmpty(bean.rent_info.show_text)) {
                binding.rentButton.setText(bean.rent_info.show_text);
                binding.rentButton.setOnClickListener(this);
                binding.rentButton.setTag(bean);
                UiUtils.setVisibilityIfChanged(binding.rentButton, View.VISIBLE);
                // Reports the show event at most once per activity instance, however many pictures
                // carry rent info.
                if (!rentShowLogged) {
                    rentShowLogged = true;
                    new EventShow()
                            .demand_id("102661")
                            .page_id(getPageId())
                            .obj_id("rent_galley_buttom_series_enquiry_card_button")
                            .addSingleParam("car_series_id", seriesId)
                            .addSingleParam("car_series_name", seriesName)
                            .report();
                }
            } else {
                UiUtils.setVisibilityIfChanged(binding.rentButton, View.GONE);
                binding.rentButton.setOnClickListener(null);
            }
            // Reads back the visibility just set above instead of re-testing the bean fields.
            boolean hasInfo = binding.priceText.getVisibility() == View.VISIBLE
                    || binding.carNameText.getVisibility() == View.VISIBLE;
            infoLayout = binding.picInfoLayout;
            if (hasInfo) {
                visibility = View.VISIBLE;
            }
        }
        UiUtils.setVisibilityIfChanged(infoLayout, visibility);
    }

    /**
     * Reads the outer fragments and tabBeans fields directly, so it reflects a reload only after
     * notifyDataSetChanged.
     */
    final class AtlasDetailPagerAdapter extends FragmentPagerAdapter {

        public AtlasDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int i) {
            // Returns null for an index past the end instead of throwing.
            if (fragments == null || i >= fragments.size()) {
                return null;
            }

            return fragments.get(i);
        }

        @Override
        public final int getCount() {
            return (fragments == null) ? 0 : fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // An out-of-range page gets an empty title.
            if (tabBeans == null || position >= tabBeans.size()) {
                return "";
            }
            return tabBeans.get(position).text;
        }
    }
}
