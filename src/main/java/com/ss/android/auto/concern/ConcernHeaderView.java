/*
 * Builds and fills the header of a car-series detail page: a pager of header tabs, a sidebar of
 * tab shortcuts, a price block, a row of entrance items, a rolling car-owner strip, new-energy
 * figures, a series-compare list and a middle banner that may carry an ad. bindFragment must run
 * first, because it inflates the layout into the host container, looks up every view and reads the
 * header dimensions published in the event center. bindCompareData then takes a Concern and
 * compare data, turns the head-info JSON into pager tabs and sidebar items, and runs the section
 * binders in a fixed order. The height getters report each section's size for the host fragment's
 * layout. The listener objects are built with a reference to this instance, and the
 * package-visible methods near the end handle banner dismissal, exposure and click reporting.
 */
package com.ss.android.auto.concern;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.auto.entity.CarHeroEntry;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.entity.EntranceData;
import com.ss.android.article.base.ui.EasyHorizontalScrollView;
import com.ss.android.article.base.ui.EasyRelativeLayout;
import com.ss.android.article.common.bean.SeriesLink;
import com.ss.android.article.common.cache.ImagePreloader;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.auto.FragmentTypeRegistry;
import com.ss.android.auto.TabFragmentHolder;
import com.ss.android.auto.activity.ConcernDetailFragment;
import com.ss.android.auto.model.CarPkModel;
import com.ss.android.auto.model.ConcernHeaderDimen;
import com.ss.android.auto.model.HeaderSidebarModel;
import com.ss.android.auto.model.RollingModel;
import com.ss.android.auto.response.SeriesCompareEntity;
import com.ss.android.auto.view.autoscroll.AutoScrollHelper;
import com.ss.android.auto.view.autoscroll.AutoScrollView;
import com.ss.android.auto.view.autoscroll.ScaleLayoutManager;
import com.ss.android.auto.view.car.ConcernHeaderFragment;
import com.ss.android.auto.view.car.Appear360Header;
import com.ss.android.auto.view.car.CarVideoHeaderFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.pager.SimpleFragmentPagerAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.event.EventBase;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDisLike;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views found in bindFragment and the state of the last bindCompareData call, so the
 * getters and report methods always reflect the most recent bind.
 */
public class ConcernHeaderView implements ConcernDetailCallback {

    private static final String TAG = "a";

    /**
     * Head-info type codes, compared with each entry's "type" field; cover entries supply
     * coverImageLnk, AR entries reach the sidebar only on Lollipop and later, and three of the
     * codes choose which image list feeds the preload record.
     */
    private static final int TYPE_HEAD_INFO_APPEARANCE_3D = 1013;
    private static final int TYPE_HEAD_INFO_APPEARANCE = 1014;
    private static final int TYPE_HEAD_INFO_COVER = 1017;
    private static final int TYPE_HEAD_INFO_COVER_IMAGE = 1020;
    private static final int TYPE_HEAD_INFO_AR = 1021;

    /**
     * Null until bindCompareData runs; isOffSale and isComingSoon both answer false while it is
     * null.
     */
    protected Concern concern;
    protected Activity activity;
    protected ConcernDetailFragment fragment;
    /**
     * Set in bindFragment from a dimension resource.
     */
    protected int topPadding;
    /**
     * Stays 0 unless immersive status bars are supported and the activity is a BaseActivity.
     */
    protected int immersedStatusBarHeight;
    /**
     * Parsed from the concern's extra info; it is only assigned when that string is non-empty and
     * parses, so otherwise it keeps the value from an earlier bind, and it is published in the
     * event center as part of the header data.
     */
    JSONObject extraJson;
    private DisplayMetrics displayMetrics;
    /**
     * Read from the event center in bindFragment; headerHeight keeps its previous value, 0 on the
     * first bind, when no dimension object has been published.
     */
    private ConcernHeaderDimen headerDimen;
    private int headerHeight;
    SSViewPager headerPager;
    private View headerDivider;

    private EasyHorizontalScrollView scrollView;

    private View primaryActionView;
    private View secondaryActionView;
    private ViewGroup onSalePriceContainer;

    private ViewGroup comingSoonPriceContainer;
    /**
     * Height added to the entrance container when the price container is visible.
     */
    private static int entranceItemHeight = LayoutUtils.dpToPx(56.5f);
    /**
     * When entranceType equals this value, type-2 entries are left out of the entrance row.
     */
    private static int JX_ENTRANCE_TYPE = 1;
    /**
     * Copied from the concern, but reset to 0 when the concern has no car-owner entrance data, so
     * the entrance row then keeps its type-2 entries.
     */
    private int entranceType;

    private TextView nameText;
    private TextView dealerPriceText;
    private TextView originalPriceText;
    private TextView titleText;
    private TextView priceText;
    private TextView priceLabelText;
    ViewGroup bannerContainer;
    private SimpleDraweeView bannerImage;
    private ImageView bannerAdIcon;
    private TextView bannerAdLabel;

    private LinearLayout entranceContainer;
    private ViewGroup entranceList;
    /**
     * Visible height of the entrance area reported by getEntranceHeight; it excludes the part that
     * entranceOffset pulls up over the pager.
     */
    private int entranceContentHeight;
    /**
     * 13dp when the first tab is the 360 header and 0 otherwise; it is recomputed only when the
     * entrance list parses.
     */
    private int entranceOffset = 0;
    /**
     * Holds the count string of the last type-2 entrance item that was bound.
     */
    private String countText;

    private ViewGroup cheyouContainer;
    private int cheyouHeight;
    private EasyRelativeLayout newEnergyLayout;
    private LinearLayout newEnergyContainer;

    private RelativeLayout seriesCompareContainer;
    private RecyclerView seriesCompareList;
    private View seriesCompareDivider;
    private int seriesCompareHeight;
    SimpleRecyclerAdapter seriesCompareAdapter;
    /**
     * Reset on every bind; dismissBanner and onBannerVisibilityChanged read the banner and ad data
     * from it.
     */
    CarHeroEntry.MiddleEntrance middleEntrance;

    /**
     * These listeners are shared: the action views, the entrance items and the car-owner container
     * reuse the same instances.
     */
    private View.OnClickListener allInfoClickListener = new CarAllInfoClickListener(this);
    private View.OnClickListener noOpClickListener = new NoOpClickListener(this);

    private View.OnClickListener styleListClickListener = new StyleListClickListener(this);
    private View.OnClickListener ownerPriceClickListener = new OwnerPriceClickListener(this);

    /* 记录当前价格容器 */
    private ViewGroup currentPriceContainer;

    /**
     * Video fields are zeroed in bindFragment, filled through the cover tab's video callback, and
     * reported together by reportVideoDuration.
     */
    String videoId;
    long videoPlayDuration;
    long videoAllDuration;

    private RelativeLayout sidebarLayout;
    private LinearLayout sidebarContainer;
    /**
     * Rebuilt on every bind that reaches the head-info parsing, then handed to setSidebar.
     */
    private ArrayList<HeaderSidebarModel> sidebarModels;

    private long motorId;
    /**
     * Start empty and are overwritten from the concern by bindCompareData; event reports use them
     * as the series identity.
     */
    String seriesId = "";
    String seriesName = "";
    String brand = "";

    /**
     * Reset to null on each bind with head info; it is set only from a cover entry that has both a
     * tab title and an icon URL.
     */
    private String coverImageLnk;

    /**
     * Maps each head-info type to its fragment class and argument bundle; getTabFragment looks
     * fragments up through it.
     */
    TabFragmentHolder tabFragmentHolder = new TabFragmentHolder();

    // 第一个tab是否不是车型
    // entranceOffset的处理，有非车型第一个tab时，需要改下entrance offset
    private boolean isFirstTabNotCar;

    private boolean isOffSale() {
        return concern != null && concern.business_status == Concern.STATUE_OFF_SALE;
    }

    private boolean isComingSoon() {
        return concern != null && concern.business_status == Concern.STATUE_COMMING_SOON;
    }

    /**
     * Exposes the cover tab's type code to other classes.
     */
    public final static int getCoverTabType() {
        return TYPE_HEAD_INFO_COVER;
    }

    /**
     * Returns early without touching the container when the fragment or container is null, or when
     * the fragment has no activity; in that last case the fragment field is already assigned.
     * Otherwise it inflates the header, stores the views every other method relies on, and wires
     * their listeners.
     */
    @Override
    public final void bindFragment(ConcernDetailFragment fragment, ViewGroup container) {
        if (fragment == null || container == null) return;
        this.fragment = fragment;

        activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // Only this branch fills immersedStatusBarHeight.
        if (ImmersiveStatusBar.isImmersiveSupported() && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            this.immersedStatusBarHeight = baseActivity.getImmersedStatusBarHelper().getStatusBarHeight();
        }
        topPadding = activity.getResources().getDimensionPixelOffset(R.dimen.df);
        videoPlayDuration = 0;
        videoAllDuration = 0;

        // Inflated with attachToRoot false so that the host container can be cleared first and the
        // view then added explicitly at the end.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.f3, container, false);

        if (headerView != null) {
            Context context = headerView.getContext();
            displayMetrics = context.getResources().getDisplayMetrics();
            // The header dimensions come from the event center under this key; headerHeight drives
            // the pager height and the entrance and sidebar layout.
            headerDimen = (ConcernHeaderDimen) EventCenter.getInstance().get("p_car_concern_header_height");
            if (headerDimen != null) {
                headerHeight = headerDimen.headerHeight;
            }
            headerDivider = headerView.findViewById(R.id.y0);
            headerPager = (SSViewPager) headerView.findViewById(R.id.xg);
            headerPager.setTouchable(false);
            // Starts with an empty adapter; bindCompareData installs a new adapter that holds the
            // real tabs.
            headerPager.setAdapter(new SimpleFragmentPagerAdapter(
                    (FragmentActivity) headerView.getContext(), new ArrayList<>()));
            headerPager.addOnPageChangeListener(new CardPageChangeListener(this));
            // Sizes the pager's height to headerHeight.
            LayoutUtils.setLayoutSize(headerPager, -100, headerHeight);

            if (headerView != null) {
                primaryActionView = headerView.findViewById(R.id.xr);
                // The primary action opens owner prices and the secondary action opens all
                // information; updatePriceSection shows exactly one of the two.
                primaryActionView.setOnClickListener(ownerPriceClickListener);

                secondaryActionView = headerView.findViewById(R.id.xs);
                secondaryActionView.setOnClickListener(allInfoClickListener);

                onSalePriceContainer = (ViewGroup) headerView.findViewById(R.id.y2);
                nameText = (TextView) headerView.findViewById(R.id.xp);
                dealerPriceText = (TextView) headerView.findViewById(R.id.ru);
                originalPriceText = (TextView) headerView.findViewById(R.id.xq);
                // ORs the strike-through flag into the existing paint flags so the other flags are
                // kept.
                originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (headerView != null) {
                comingSoonPriceContainer = (ViewGroup) headerView.findViewById(R.id.y3);
                titleText = (TextView) headerView.findViewById(R.id.a04);
                priceText = (TextView) headerView.findViewById(R.id.a06);
                priceLabelText = (TextView) headerView.findViewById(R.id.a05);
            }

            entranceContainer = (LinearLayout) headerView.findViewById(R.id.y1);
            entranceList = (ViewGroup) headerView.findViewById(R.id.y4);
            // Places the entrance container right below the pager; updatePriceSection later raises
            // it by entranceOffset.
            LayoutUtils.setMargins(entranceContainer, -100, headerHeight, -100, -100);

            cheyouContainer = (ViewGroup) headerView.findViewById(R.id.y5);

            newEnergyLayout = (EasyRelativeLayout) headerView.findViewById(R.id.y6);
            newEnergyContainer = (LinearLayout) headerView.findViewById(R.id.y7);

            seriesCompareContainer = (RelativeLayout) headerView.findViewById(R.id.y8);
            scrollView = (EasyHorizontalScrollView) headerView.findViewById(R.id.y_);
            seriesCompareList = (RecyclerView) headerView.findViewById(R.id.ya);
            seriesCompareDivider = headerView.findViewById(R.id.yb);

            sidebarLayout = (RelativeLayout) headerView.findViewById(R.id.xh);
            sidebarContainer = (LinearLayout) headerView.findViewById(R.id.xi);
            // The sidebar spans the header minus the status bar and the title bar, e.g. 600 - 60 -
            // 120 = 420 px.
            LayoutUtils.setLayoutSize(sidebarLayout, -100, headerHeight - headerDimen.statusBarHeight - headerDimen.titleBarHeight);

            bannerContainer = (ViewGroup) headerView.findViewById(R.id.yc);
            // Tapping the banner is handled by its listener, which also receives the view's
            // context.
            bannerContainer.setOnClickListener(new BannerClickListener(this, context));
            bannerImage = (SimpleDraweeView) headerView.findViewById(R.id.yd);
            bannerAdIcon = (ImageView) headerView.findViewById(R.id.ye);
            bannerAdLabel = (TextView) headerView.findViewById(R.id.yf);


            // Tapping the ad icon dismisses the banner.
            bannerAdIcon.setOnClickListener(new BannerDismissClickListener(this));
        }

        // Replaces whatever the container held before with the new header.
        container.removeAllViews();
        container.addView(headerView);

    }

    /**
     * Reads the banner's height before hiding it, then tells the fragment to shrink the header by
     * that amount, e.g. a 180 px banner yields updateHeaderContainerTotalHeight(-180). When the
     * banner carries ad data, it also sends the ad dislike and a dislike event with the ad's
     * identifiers.
     */
    final void dismissBanner() {
        if (fragment != null) {
            int bannerHeight = bannerContainer.getHeight();
            UiUtils.setVisibilityIfChanged(bannerContainer, View.GONE);
            fragment.updateHeaderContainerTotalHeight(-bannerHeight);
        }
        if (middleEntrance != null && middleEntrance.raw_spread_data != null) {
            AdStats.dislikeAd(middleEntrance.raw_spread_data);
            AutoSpreadBean spreadBea = middleEntrance.raw_spread_data;
            EventDisLike eventDisLike = new EventDisLike();
            eventDisLike.obj_id("ad_series_middle_banner")
                    .page_id(GlobalStatManager.getCurPageId())
                    .car_series_id(seriesId).car_series_name(seriesName)
                    .addSingleParam("ad_id", AdStats.getAdId(spreadBea))
                    .addSingleParam("ad_req_id", AdStats.getReqId(spreadBea))
                    .addSingleParam("is_ad", "1")
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(spreadBea))
                    .addSingleParam("log_extra", AdStats.getLogExtra(spreadBea))
                    .demand_id("104322").report();
        }
    }

    /**
     * Binds one series. It copies the identity fields, parses the extra info and head info, builds
     * the pager, tab map and sidebar from the head info, then fills the price, car-owner,
     * new-energy, compare and banner sections. Without head info it only refreshes the price
     * section.
     */
    @Override
    public final void bindCompareData(Concern concern, SeriesCompareEntity seriesCompareEntity) {
        this.concern = concern;

        if (this.concern != null) {
            // A car-owner entrance type with no data falls back to type 0.
            entranceType = this.concern.entrance_type;
            if (entranceType == JX_ENTRANCE_TYPE) {
                if (this.concern.cheyou_entrance_info == null ||
                        this.concern.cheyou_entrance_info.entrance_data == null ||
                        this.concern.cheyou_entrance_info.entrance_data.isEmpty()) {
                    entranceType = 0;
                }
            }
            this.seriesId = this.concern.series_id;
            this.motorId = this.concern.motor_id;
            this.seriesName = this.concern.getName();
            // The brand comes from the "brand" key of the concern's extra info JSON.
            this.brand = JsonMapper.getJsonString(this.concern.getExtraInfo(), "brand");
        }
        // A parse failure only prints its stack trace in debug builds and leaves extraJson
        // unchanged.
        String extraInfo = concern != null ? concern.getExtraInfo() : null;
        if (!StringUtils.isEmpty(extraInfo)) {
            try {
                this.extraJson = new JSONObject(extraInfo);
            } catch (JSONException je) {
                if (Logger.debug()) {
                    je.printStackTrace();
                }
            }
        }

        Context context = headerPager.getContext();

        // These four lists are parallel, one slot per pager page; the two maps instead collect
        // every type for the tab holder.
        ArrayList<Class<? extends Fragment>> clsList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<Integer> tabTypeList = new ArrayList<>();
        ArrayList<Bundle> extraInfoList = new ArrayList<>();
        Map<Integer, Bundle> headInfoMap = new HashMap<>();
        Map<Integer, Class<? extends Fragment>> headFragMap = new HashMap<>();
        sidebarModels = new ArrayList<>();

        JSONArray headInfoArray = null;
        try {
            String headInfoString = concern != null ? concern.getHeadInfo() : null;
            if (!TextUtils.isEmpty(headInfoString)) {
                headInfoArray = new JSONArray(headInfoString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing, empty or unparsable head info leaves the pager, sidebar and banner exactly as
        // they were before this call; the price section still shows the series' name and prices.
        if (headInfoArray == null || headInfoArray.length() == 0) {
            updatePriceSection();
            return;
        }
        int len = headInfoArray.length();
        coverImageLnk = null;
        // For each entry, reads its type and info object, adds a sidebar model when the entry has
        // both a tab title and an icon, records its fragment class and arguments by type, and
        // makes the first usable entry the pager page.
        for (int i = 0; i < len; i++) {
            JSONObject headInfo = headInfoArray.optJSONObject(i);
            if (headInfo == null) continue;
            int type = headInfo.optInt("type");
            JSONObject infoJson = null;
            String title = null;
            try {
                infoJson = headInfo.getJSONObject("info");
                title = (String) infoJson.opt("tab_title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An entry without an info object gets no tab, no sidebar item and no preload record.
            if (infoJson == null) continue;
            String tabTitle = infoJson.optString("tab_title");
            String iconUrl = infoJson.optString("tab_icon_url");
            // Only entries with both a tab title and an icon URL appear in the sidebar.
            if (!TextUtils.isEmpty(tabTitle) && !TextUtils.isEmpty(iconUrl)) {
                HeaderSidebarModel headerModel = new HeaderSidebarModel();
                headerModel.type = type;
                headerModel.title = infoJson.optString("tab_title");
                headerModel.iconUrl = infoJson.optString("tab_icon_url");
                headerModel.openUrl = infoJson.optString("image_open_url");
                if (type == TYPE_HEAD_INFO_COVER) {
                    coverImageLnk = infoJson.optString("cover");
                }
                // An AR entry stops here: it can join the sidebar on Lollipop and later, but it
                // never becomes a tab or a map entry.
                if (type == TYPE_HEAD_INFO_AR) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        sidebarModels.add(headerModel);
                    }
                    continue;
                }
                sidebarModels.add(headerModel);
            }

            FragmentTypeRegistry.TypeHeader tabInfo = FragmentTypeRegistry.getTypeHeader(type);
            // A later entry of the same type replaces the earlier one in both maps.
            headFragMap.put(type, tabInfo.fragmentClass);

            // Each tab fragment receives the raw info JSON and the series id and name as string
            // arguments.
            Bundle extraInfoBundle = new Bundle();
            extraInfoBundle.putString("p_car_concern_header", infoJson.toString());

            extraInfoBundle.putString("p_car_concern_car_series_id", seriesId);
            extraInfoBundle.putString("p_car_concern_car_series_name", seriesName);
            headInfoMap.put(type, extraInfoBundle);

            // Only the first usable entry becomes a pager page, so the pager holds at most one
            // page; its title falls back to the registry's string resource when the entry has
            // none.
            if (clsList.size() <= 0) {
                clsList.add(tabInfo.fragmentClass);
                if (TextUtils.isEmpty(title)) {
                    titleList.add(context.getResources().getString(tabInfo.titleRes));
                } else {
                    titleList.add(title);
                }
                tabTypeList.add(tabInfo.iconRes);
                extraInfoList.add(extraInfoBundle);
            }
            // headerCacheBean is never cleared, so only the first usable entry of the first bind
            // on this instance creates a preload record. For a 360 list with two or more images
            // the second image is used, with one image the first; types without a case store an
            // empty URL.
            if (headerCacheBean == null && infoJson != null) {
                headerCacheBean = new SeriesLink();
                headerCacheBean.type = type;
                headerCacheBean.seriesId = seriesId;
                String url = "";
                switch (type) {
                    case TYPE_HEAD_INFO_COVER_IMAGE:
                        JSONArray jsonArray = infoJson.optJSONArray("cover_img_list");
                        if (jsonArray != null) {
                            url = jsonArray.optString(0);
                        }
                        break;
                    case TYPE_HEAD_INFO_APPEARANCE_3D:
                        JSONArray jsonArray3d = infoJson.optJSONArray("appear_360_img_list");
                        if (jsonArray3d != null) {
                            if (jsonArray3d.length() > 1) {
                                url = jsonArray3d.optString(1);
                            } else {
                                url = jsonArray3d.optString(0);
                            }
                        }
                        break;
                    case TYPE_HEAD_INFO_APPEARANCE:
                        JSONArray jsonArrayImage = infoJson.optJSONArray("appear_normal_img_list");
                        if (jsonArrayImage != null) {
                            url = jsonArrayImage.optString(0);
                        }
                        break;
                }
                headerCacheBean.url = url;
                ImagePreloader.getInstance().putEntry(seriesId, headerCacheBean);
            }
        }

        // True only when a first page exists and its class is not Appear360Header; with no pages
        // it is false. It must be set before updatePriceSection and setSidebar, which both read
        // it.
        isFirstTabNotCar = !clsList.isEmpty() && !clsList.get(0).equals(Appear360Header.class);

        // A fresh adapter is built on each bind, holding the first-entry lists only.
        SimpleFragmentPagerAdapter headPageAdapter = new SimpleFragmentPagerAdapter(
                (FragmentActivity) headerPager.getContext(), clsList);
        headPageAdapter.setTitles(titleList);
        headPageAdapter.setTabTypes(tabTypeList);
        headPageAdapter.setArgsList(extraInfoList);
        headerPager.setAdapter(headPageAdapter);

        // The holder gets every type seen, not only the one shown in the pager.
        tabFragmentHolder.setBundles(headInfoMap);
        tabFragmentHolder.setFragmentClasses(headFragMap);
        setSidebar(sidebarModels);

        // The cover tab, when present, reports playback through this callback into videoId and the
        // duration fields.
        if (getTabFragment(TYPE_HEAD_INFO_COVER) != null) {
            getTabFragment(TYPE_HEAD_INFO_COVER).setVideoCallback(new VideoPlayListener(this));
        }

        // Publishes the extra info JSON and the stat JSON as a two-element array for other
        // components.
        EventCenter.getInstance().put("p_car_concern_header_data", new Object[]{extraJson, getStatJson()});

        updatePriceSection();
        bindCheyouEntrance();
        bindNewEnergy();
        bindSeriesCompare(context, seriesCompareEntity);

        // Cleared first, so a concern without a hero entry leaves no banner data from an earlier
        // bind.
        middleEntrance = null;
        if (concern != null && concern.car_hero_entry != null) {
            middleEntrance = concern.car_hero_entry.middle_entrance;
        }
        // The banner is hidden when there is no middle entrance, no banner image, or ad data that
        // AdStats says not to show.
        if (middleEntrance == null || TextUtils.isEmpty(middleEntrance.banner) || (middleEntrance.raw_spread_data != null && !AdStats.shouldShow(middleEntrance.raw_spread_data))) {
            UiUtils.setVisibilityIfChanged(bannerContainer, View.GONE);
            return;
        }

        // 设置图片
        UiUtils.setVisibilityIfChanged(bannerContainer, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(bannerAdIcon, View.GONE);
        UiUtils.setVisibilityIfChanged(bannerAdLabel, View.GONE);
        // Width and height derive from the screen's short side: e.g. 1080 px gives 60 * 1080 / 375
        // = 172 for unlisted series; otherwise 30dp of side margin are removed, so at 3x density
        // 990 px gives 60 * 990 / 345 = 172.
        int screenWidth = LayoutUtils.getShortSide();
        int imageHeight = (int) (60 * screenWidth / 375f);
        if (concern.business_status != Concern.STATUE_UNLISTED) {
            screenWidth -= LayoutUtils.dpToPx(30);
            imageHeight = (int) (60 * screenWidth / 345f);
        }
        // Unlisted series show the banner edge to edge; every other status gets 15dp side and 10dp
        // top margins.
        int left = concern.business_status == Concern.STATUE_UNLISTED ? 0 : LayoutUtils.dpToPx(15);
        int top = concern.business_status == Concern.STATUE_UNLISTED ? 0 : LayoutUtils.dpToPx(10);
        int right = concern.business_status == Concern.STATUE_UNLISTED ? 0 : LayoutUtils.dpToPx(15);
        int width = screenWidth;
        // Sizes from the server win when both are positive: e.g. 990 px wide with 300x50 gives 990
        // * 50 / 300 = 165.
        if (middleEntrance.width > 0 && middleEntrance.height > 0) {
            imageHeight = (int) (width * 1f * middleEntrance.height / middleEntrance.width);
        }
        LayoutUtils.setMargins(bannerImage, left, top, right, -100);
        LayoutUtils.setLayoutSize(bannerImage, width, imageHeight);
        FrescoUtils.loadImage(bannerImage, middleEntrance.banner, width, imageHeight);
        // Reports a banner show event on every bind that displays the banner.
        new EventShow().page_id(fragment == null ? "" : fragment.getPageId()).obj_id("car_series_centeral_banner_show")
                .addSingleParam("material_url", middleEntrance.banner).demand_id("101383").report();

        // 是否填入广告标签
        if (middleEntrance.raw_spread_data != null) {
            AdStats.setTextOrHide(middleEntrance.raw_spread_data.label, bannerAdLabel);
            UiUtils.setVisibilityIfChanged(bannerAdIcon, View.VISIBLE);

            // Swaps the banner container for a visibility-detecting wrapper at the same child
            // index with the same layout params, so ad exposure can be reported through
            // onBannerVisibilityChanged.
            ViewGroup parent = (ViewGroup) bannerContainer.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(bannerContainer);
                VisibilityDetectableView detectableView = new VisibilityDetectableView(bannerContainer.getContext());
                ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                parent.removeView(bannerContainer);
                detectableView.addView(bannerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                parent.addView(detectableView, index, params);
                bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this, detectableView));

                detectableView.setOnVisibilityChangedListener(new CardVisibilityListener(this));
            }
        }

    }

    /**
     * Shows the price block matching the sales status, picks the action button, and rebuilds the
     * entrance row from the concern's entrance list, setting the entrance container's height and
     * top margin and entranceContentHeight. Does nothing while the activity is missing or
     * finishing; a null concern clears the row and collapses the container to height 0.
     */
    private void updatePriceSection() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 根据数据设置价格模块
        if (concern == null) {
            if (entranceList != null) {
                entranceList.removeAllViews();
            }

            LayoutUtils.setLayoutSize(entranceContainer, -100, 0);
            LayoutUtils.setMargins(entranceContainer, -100, headerHeight, -100, -100);
            entranceContentHeight = 0;

            return;
        }

        // 设置车系名称、厂商指导价
        if (activity == null || activity.isFinishing() || concern == null) {
            return;
        }

        // Off-sale and coming-soon series use the title-and-price layout; every other status uses
        // the name, dealer price and struck-through official price layout.
        if (isOffSale() || isComingSoon()) {
            currentPriceContainer = comingSoonPriceContainer;
            UiUtils.setVisibilityIfChanged(currentPriceContainer, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(onSalePriceContainer, View.GONE);
        } else {
            currentPriceContainer = onSalePriceContainer;
            UiUtils.setVisibilityIfChanged(currentPriceContainer, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(comingSoonPriceContainer, View.GONE);
        }

        // 设置按钮
        if (concern.series_page_ui_ab_v2_res == 1) {
            UiUtils.setVisibilityIfChanged(primaryActionView, View.GONE);
            UiUtils.setVisibilityIfChanged(secondaryActionView, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(primaryActionView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(secondaryActionView, View.GONE);
        }

        // The on-sale container is hidden for series flagged with no functional entrance; the
        // other container is always shown.
        if (currentPriceContainer != null) {
            if (isOffSale() || isComingSoon()) {
                currentPriceContainer.setVisibility(View.VISIBLE);
            } else if (concern.no_functional_entrance_series == 1) {
                currentPriceContainer.setVisibility(View.GONE);
            } else {
                currentPriceContainer.setVisibility(View.VISIBLE);
            }

            // 隐藏的价格容器不再填充文字
            if (currentPriceContainer.getVisibility() == View.VISIBLE) {
                String name = concern.getName();
                String dealerPrice = concern.getDealerPrice();
                String priceRange = concern.mOfficialPrice;

                // Coming-soon series show the pre-sale price with its own label; off-sale series
                // show the official price; both fall back to a placeholder when the price is
                // empty.
                if (isOffSale() || isComingSoon()) {
                    if (!TextUtils.isEmpty(name)) {
                        titleText.setText(name);
                    } else {
                        titleText.setText("");
                    }
                    if (isComingSoon()) {
                        priceLabelText.setText("预售价：");
                    } else {
                        priceLabelText.setText("指导价：");
                    }
                    if (isComingSoon()) {
                        // 预售车展示预售价
                        priceRange = concern.pre_sale_price;
                    }
                    if (!TextUtils.isEmpty(priceRange)) {
                        priceText.setText(priceRange);
                    } else {
                        priceText.setText("暂无报价");
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        nameText.setText(name);
                    } else {
                        nameText.setText("");
                    }

                    if (!TextUtils.isEmpty(dealerPrice)) {
                        dealerPriceText.setText(dealerPrice);
                    } else {
                        dealerPriceText.setText("暂无报价");
                    }

                    // The struck-through official price is left blank when it is empty or equals
                    // the placeholder text.
                    if (TextUtils.isEmpty(priceRange) || "暂无".equals(priceRange)) {
                        originalPriceText.setText("");
                    } else {
                        originalPriceText.setText(priceRange);
                    }
                }
            }
        }

        // 设置entrance
        int containerHeight = 0;
        if (currentPriceContainer.getVisibility() == View.VISIBLE) {
            containerHeight += entranceItemHeight;
        }
        // With no entrance list the container holds only the price row, and its margin returns to
        // headerHeight without any offset.
        if (TextUtils.isEmpty(concern.entrance_list)) {
            clearEntrances();
            LayoutUtils.setLayoutSize(entranceContainer, -100, containerHeight);
            entranceContentHeight = containerHeight;
            return;
        }

        try {
            JSONArray entranceArray = new JSONArray(concern.entrance_list);
            if (entranceList != null) {
                entranceList.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            int length = entranceArray.length();
            // Entries without an info object are skipped, and type-2 entries are dropped when
            // entranceType equals JX_ENTRANCE_TYPE.
            List<Pair<Integer, JSONObject>> entrances = new ArrayList<Pair<Integer, JSONObject>>(length);
            for (int i = 0; i < length; i++) {
                JSONObject entrance = entranceArray.optJSONObject(i);
                JSONObject info = entrance.optJSONObject("info");
                int type = entrance.optInt("type");
                if (info != null) {
                    if (entranceType != JX_ENTRANCE_TYPE || type != 2) {
                        entrances.add(Pair.create(type, info));
                    }
                }
            }

            // item之间的间距
            int entranceSpace = LayoutUtils.dpToPx(7.5f);

            int count = entrances.size();
            float padding = UiUtils.dpToPx(activity, 15.0f);
            // Splits the header width minus 15dp of padding on each side and the gaps between
            // items, e.g. at 2x density with a 1080 px header and 4 items: (1080 - 60 - 3 * 15) /
            // 4 = 243.75 px each.
            float itemWidth = (headerDimen.headerWidth - 2 * padding + (count - 1) * 0 - (count - 1) * entranceSpace) / count;
            float itemHeight = UiUtils.dpToPx(activity, 56.0f);
            int itemTop = LayoutUtils.dpToPx(3f);
            int itemBottom = LayoutUtils.dpToPx(10f);

            // Each item is inflated, sized, positioned by its left margin, given its texts and
            // color, then wired by type to a listener and icon.
            for (int i = 0; i < count; i++) {
                Pair<Integer, JSONObject> p = entrances.get(i);
                int type = p.first;
                JSONObject json = p.second;
                String title = json.optString("title");
                String content = json.optString("content");
                String count2 = json.optString("count", "");
                String color = json.optString("color");
                String highlight = json.optString("highlight");

                RelativeLayout item;
                TextView titleView;
                TextView contentView;
                ImageView icon;
                item = (RelativeLayout) inflater.inflate(R.layout.f4, entranceList, false);
                LayoutUtils.setLayoutSize(item, (int) itemWidth, (int) itemHeight);
                // Items are placed by left margin at i * (itemWidth + gap); with the numbers above
                // the third item (i = 2) sits at 2 * 243.75 + 30 = 517 px.
                int leftMargin = (int) (itemWidth * i - 0 * i + entranceSpace * i);
                LayoutUtils.setMargins(item, leftMargin, itemTop, itemBottom, -100);

                titleView = (TextView) item.findViewById(R.id.xk);
                icon = (ImageView) item.findViewById(R.id.xj);
                contentView = (TextView) item.findViewById(R.id.xl);
                // A color string that does not parse falls back to grey.
                try {
                    contentView.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    contentView.setTextColor(Color.parseColor("#999999"));
                }

                // Type-3 items show their count string in grey, with the first occurrence of the
                // highlight text painted in the entry's color.
                if (type == 3) {
                    titleView.setText(title);
                    contentView.setTextColor(Color.parseColor("#999999"));
                    if (TextUtils.isEmpty(highlight)) {
                        contentView.setText(count2);
                    } else {
                        int start = count2.indexOf(highlight);
                        if (start != -1) {
                            SpannableString sp = new SpannableString(count2);
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentView.setText(sp);
                        } else {
                            contentView.setText(count2);
                        }
                    }
                } else {
                    titleView.setText(title);
                    contentView.setText(content);
                }

                // Types 1 to 4 each get a click listener and icon; any other type only gets the
                // default icon, without a listener.
                switch (type) {
                    case 1:
                        item.setOnClickListener(allInfoClickListener);
                        icon.setImageResource(R.drawable.af6);
                        break;
                    case 2:
                        countText = count2;
                        item.setOnClickListener(noOpClickListener);
                        icon.setImageResource(R.drawable.aa5);
                        break;
                    case 3:
                        item.setOnClickListener(styleListClickListener);
                        icon.setImageResource(R.drawable.a9z);
                        break;
                    case 4:
                        item.setOnClickListener(ownerPriceClickListener);
                        icon.setImageResource(R.drawable.a97);
                        break;
                    default:
                        icon.setImageResource(R.drawable.agy);
                        break;
                }
                entranceList.addView(item);
            }

            // Adds the item row with its top and bottom spacing, e.g. at 2x density 113 + 6 + 112
            // + 20 = 251 px when the price row is visible.
            containerHeight += itemTop + itemHeight + itemBottom;

            // Uses isFirstTabNotCar, so bindCompareData must compute it before calling this
            // method.
            if (!isFirstTabNotCar) {
                entranceOffset = LayoutUtils.dpToPx(13f);
            } else {
                entranceOffset = 0;
            }

            LayoutUtils.setLayoutSize(entranceContainer, -100, containerHeight);

            // 设置entranceContainer位置
            LayoutUtils.setMargins(entranceContainer, -100, headerHeight - entranceOffset, -100, -100);

            // The reported height excludes the overlap, e.g. 251 - 26 = 225 px at 2x density.
            entranceContentHeight = containerHeight - entranceOffset;
        } catch (Exception e) {
            clearEntrances();
            e.printStackTrace();
            return;
        }
    }

    /**
     * Shows the rolling car-owner strip only when the entrance type is 1 and entrance data exists;
     * otherwise it hides the strip and reports a height of 0.
     */
    private void bindCheyouEntrance() {
        if (cheyouContainer == null || concern == null || concern.entrance_type != 1 || concern.cheyou_entrance_info == null ||
                concern.cheyou_entrance_info.entrance_data == null || concern.cheyou_entrance_info.entrance_data.isEmpty()) {
            cheyouHeight = 0;
            UiUtils.setVisibilityIfChanged(cheyouContainer, View.GONE);
            return;
        }
        cheyouHeight = cheyouContainer.getContext().getResources().getDimensionPixelSize(R.dimen.dk);
        UiUtils.setVisibilityIfChanged(cheyouContainer, View.VISIBLE);
        TextView cheyouTitle = (TextView) cheyouContainer.findViewById(R.id.xw);
        TextView cheyouValue = (TextView) cheyouContainer.findViewById(R.id.xx);
        AutoScrollView scrollView = (AutoScrollView) cheyouContainer.findViewById(R.id.xy);
        cheyouContainer.setOnClickListener(noOpClickListener);

        UiUtils.setTextSafe(cheyouTitle, concern.cheyou_entrance_info.entrance_title);
        UiUtils.setTextSafe(cheyouValue, concern.cheyou_entrance_info.entrance_content);
        if (cheyouTitle != null) {
            // The title uses a number font loaded from the app assets.
            cheyouTitle.setTypeface(Typeface.createFromAsset(cheyouTitle.getResources().getAssets(), "numberfont.ttf"));
        }

        /* 绑定车友圈数据: start */
        {
            // Each entrance datum becomes a rolling model carrying its title, image and group id.
            RecyclerItemStore itemStore = new RecyclerItemStore();
            List<EntranceData> cheyouData = concern.cheyou_entrance_info.entrance_data;
            List<SimpleModel> items = new ArrayList<>();
            for (EntranceData item : cheyouData) {
                RollingModel model = new RollingModel();
                model.mTitle = item.title;
                model.mImageUrl = item.image_url;
                model.mThreadId = item.group_id;
                items.add(model);
            }

            // The layout manager loops endlessly and centers while scrolling; the auto-scroll
            // helper is attached to the strip before the adapter is set.
            ScaleLayoutManager layoutManager = new ScaleLayoutManager(activity, 0);
            layoutManager.setScrollDirection(1);
            layoutManager.setInfinite();
            layoutManager.setCenterScroll();

            layoutManager.setItemSpace(0);
            // 设置滚动过渡效果
            scrollView.setLayoutManager(layoutManager);

            new AutoScrollHelper().attach(scrollView);

            SimpleRecyclerAdapter pullStartAdapter = new SimpleRecyclerAdapter(scrollView, itemStore);
            pullStartAdapter.setItemListener(new EmptyItemBinder(ConcernHeaderView.this));

            // With fewer than three items it returns here: the strip stays visible with its texts,
            // but gets no adapter and does not scroll.
            if (items.size() < 3) {
                return;
            }
            itemStore.addItems(items);
            scrollView.setAdapter(pullStartAdapter);
            // Auto scrolling runs over the positions from the first to the last item.
            scrollView.setStartPos(0);
            scrollView.setEndPos(items.size() - 1);
            scrollView.startAutoScroll();
        }
        /* 绑定车友圈数据: end */
    }

    public final int getCheyouHeight() {
        return cheyouHeight;
    }

    /**
     * Removes the entrance items and moves the container back to headerHeight; callers set the
     * container's height themselves.
     */
    private void clearEntrances() {
        if (entranceList != null) {
            entranceList.removeAllViews();
        }

        LayoutUtils.setMargins(entranceContainer, -100, headerHeight, -100, -100);
    }

    public final int getEntranceHeight() {
        return entranceContentHeight;
    }

    /**
     * Fills up to four new-energy items from the "data" array of the concern's new-energy JSON,
     * hiding the section when that JSON is empty. Any exception while building, including a
     * missing "data" array, removes the items and hides it as well.
     */
    private void bindNewEnergy() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (concern == null || TextUtils.isEmpty(concern.new_energy_info)) {
            hideNewEnergy();
            return;
        }

        if (newEnergyContainer != null) {
            newEnergyContainer.removeAllViews();
        }
        UiUtils.setVisibilityIfChanged(newEnergyLayout, View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(activity);

        try {
            JSONObject newEnergyInfoJSON = new JSONObject(concern.new_energy_info);
            JSONArray newEnergyInfoArray = newEnergyInfoJSON.optJSONArray("data");

            final int count = newEnergyInfoArray.length();

            for (int i = 0; i < count; i++) {
                if (i >= 4) {
                    break;
                }

                JSONObject item = newEnergyInfoArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                final String label = item.optString("text");
                final String value = item.optString("value");
                final String iconUrl = item.optString("icon");

                RelativeLayout entranceItem = (RelativeLayout) inflater.inflate(R.layout.f5, newEnergyContainer, false);

                // 每个元素理论上需要至少占86dp宽度，所以当屏幕宽度不足时，需要动态计算宽度
                final int screeWidth = LayoutUtils.getShortSide();
                int itemWidth = LayoutUtils.dpToPx(86) * 4;
                if (itemWidth > screeWidth) {
                    itemWidth = screeWidth / 4;

                    ViewGroup.LayoutParams layoutParams = entranceItem.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = itemWidth;
                    }
                }

                TextView valueText = (TextView) entranceItem.findViewById(R.id.xn);
                valueText.setText(value);

                TextView keyText = (TextView) entranceItem.findViewById(R.id.xo);
                keyText.setText(label);

                SimpleDraweeView iconView = (SimpleDraweeView) entranceItem.findViewById(R.id.xm);
                // The icon is loaded at 20dp square only when a URL is given.
                if (!TextUtils.isEmpty(iconUrl)) {
                    int iconSize = LayoutUtils.dpToPx(20);
                    FrescoUtils.loadImage(iconView, iconUrl, iconSize, iconSize);
                }

                newEnergyContainer.addView(entranceItem);
            }
        } catch (Exception e) {
            hideNewEnergy();
        }
    }

    private void hideNewEnergy() {
        if (newEnergyContainer != null) {
            newEnergyContainer.removeAllViews();
        }

        UiUtils.setVisibilityIfChanged(newEnergyLayout, View.GONE);
    }

    /**
     * Measures at the exact short-side width with unspecified height, so it gives a value even
     * before layout; a hidden section yields 0.
     */
    public final int getNewEnergyHeight() {
        int height = 0;

        if (UiUtils.isVisible(newEnergyLayout)) {
            final int screeWidth = LayoutUtils.getShortSide();
            newEnergyLayout.measure(View.MeasureSpec.makeMeasureSpec(screeWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = newEnergyLayout.getMeasuredHeight();
        }

        return height;
    }

    /**
     * Shows one sidebar item per model, vertically centered within the header below the status
     * bar; an empty list hides the sidebar. Visibility is set before the activity check, so a
     * finishing activity leaves it visible but unfilled.
     */
    private void setSidebar(ArrayList<HeaderSidebarModel> sidebarModels) {
        int count = sidebarModels.size();
        if (count == 0) {
            UiUtils.setVisibilityIfChanged(sidebarLayout, View.GONE);
            return;
        } else {
            UiUtils.setVisibilityIfChanged(sidebarLayout, View.VISIBLE);
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater == null) {
            return;
        }

        int height = headerDimen.headerHeight;
        int statusBarHeight = headerDimen.statusBarHeight;
        int titleBarHeight = headerDimen.titleBarHeight;
        // Centers the stack of n items at 45dp each with 3dp gaps: at 2x density with a 600 px
        // header, a 50 px status bar and 3 items, the stack is 282 px and the margin is (550 -
        // 282) / 2 = 134 px.
        int imgHeight = height - statusBarHeight;
        int itemHeight = (int) UiUtils.dpToPx(activity, 45f);
        int marginTop = (int) UiUtils.dpToPx(activity, 3f);
        int itemAndMarginHeight = 0;
        int itemCount = 0;
        for (HeaderSidebarModel model : sidebarModels) {
            if (model != null) {
                itemAndMarginHeight += itemHeight;
                itemCount++;
            }
        }
        itemAndMarginHeight += marginTop * (itemCount - 1);

        int margin = (imgHeight - itemAndMarginHeight) / 2;
        // Top padding is set only when the margin exceeds the title bar height, e.g. 134 - 88 = 46
        // px, or 10 px less when the first tab is not the car tab; otherwise the earlier padding
        // stays.
        if (margin > titleBarHeight) {
            if (!isFirstTabNotCar) {
                sidebarContainer.setPadding(0, margin - titleBarHeight, 0, 0);
            } else {
                // 有非车的tab时兼容上移5DP
                sidebarContainer.setPadding(0, margin - titleBarHeight - LayoutUtils.dpToPx(5), 0, 0);
            }
        }
        sidebarContainer.removeAllViews();
        int iconWidth = (int) UiUtils.dpToPx(activity, 20f);
        int iconHeight = (int) UiUtils.dpToPx(activity, 14f);
        for (HeaderSidebarModel model : sidebarModels) {
            // A null model ends the whole loop, so no later models are added.
            if (model == null) {
                return;
            }

            ViewGroup sidebarItem = (ViewGroup) inflater.inflate(R.layout.dh, sidebarContainer, false);
            TextView sidebarText = (TextView) sidebarItem.findViewById(R.id.sq);
            sidebarText.setText(model.title);
            SimpleDraweeView sidebarImage = (SimpleDraweeView) sidebarItem.findViewById(R.id.sp);
            FrescoUtils.loadImage(sidebarImage, model.iconUrl, iconWidth, iconHeight);
            sidebarItem.setOnClickListener(new ConcernBannerClickListener(this, model));
            ViewGroup.LayoutParams layoutParams = sidebarItem.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Only items after the first get the 3dp top margin.
                if (sidebarContainer.getChildCount() > 0) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = marginTop;
                }
            }

            // Each AR item reports a show event every time the sidebar is built.
            if (model.type == TYPE_HEAD_INFO_AR) {
                new EventShow().obj_id("series_ar_entrance")
                        .car_series_id(seriesId)
                        .car_series_name(seriesName)
                        .page_id(GlobalStatManager.getCurPageId())
                        .demand_id("104634")
                        .report();
            }

            sidebarContainer.addView(sidebarItem, layoutParams);
        }
    }

    public final int getSidebarCount() {
        if (sidebarContainer == null) {
            return 0;
        }
        return sidebarContainer.getChildCount();
    }

    /**
     * Shows one CarPkModel per series bean in a non-scrolling list; empty or missing data hides
     * the list and its divider and reports height 0. The height comes from a dimension resource,
     * or 65dp when the container is missing.
     */
    private void bindSeriesCompare(Context context, SeriesCompareEntity seriesCompareEntity) {
        if (seriesCompareEntity == null || seriesCompareEntity.getSeriesBeanList() == null
                || seriesCompareEntity.getSeriesBeanList().size() == 0) {
            UiUtils.setVisibilityIfChanged(seriesCompareContainer, View.GONE);
            UiUtils.setVisibilityIfChanged(seriesCompareDivider, View.GONE);
            seriesCompareHeight = 0;
            return;
        }

        UiUtils.setVisibilityIfChanged(seriesCompareContainer, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(seriesCompareDivider, View.VISIBLE);
        if (seriesCompareContainer != null) {
            seriesCompareHeight = seriesCompareContainer.getResources().getDimensionPixelSize(R.dimen.dg);
        } else {
            seriesCompareHeight = LayoutUtils.dpToPx(65);
        }

        List<SeriesCompareEntity.SeriesBean> seriesBeanList = seriesCompareEntity.getSeriesBeanList();

        seriesCompareList.setLayoutManager(new NonScrollableLayoutManager(this, context));

        RecyclerItemStore itemStore = new RecyclerItemStore();
        List<SimpleModel> items = new ArrayList<>();
        for (SeriesCompareEntity.SeriesBean item : seriesBeanList) {
            CarPkModel model = new CarPkModel(item);
            items.add(model);
        }
        itemStore.addItems(items);
        seriesCompareAdapter = new SimpleRecyclerAdapter(seriesCompareList, itemStore);
        seriesCompareAdapter.setItemListener(new CarPkItemClickListener(this));
        seriesCompareList.setAdapter(seriesCompareAdapter);
    }

    /**
     * Acts only when the banner becomes visible: it reports an ad show event when ad data exists
     * and then hands the ad data to AdStats.saveSpread. It reads middleEntrance, which the banner
     * bind sets whenever the wrapper is installed.
     */
    final void onBannerVisibilityChanged(boolean visible) {
        if (visible) {
            AutoSpreadBean spreadBea = middleEntrance.raw_spread_data;
            if (spreadBea != null) {
                new EventShow().obj_id("ad_series_middle_banner").car_series_id(seriesId).car_series_name(seriesName).demand_id("103951")
                        .addSingleParam("is_ad", "1").addSingleParam("ad_id", AdStats.getAdId(spreadBea))
                        .addSingleParam("ad_req_id", AdStats.getReqId(spreadBea))
                        .addSingleParam("log_extra", AdStats.getLogExtra(spreadBea))
                        .addSingleParam("ad_target_url", AdStats.getTargetUrl(spreadBea))
                        .report();
            }
            AdStats.saveSpread(middleEntrance.raw_spread_data);
        }
    }

    /**
     * Measures at the exact short-side width with unspecified height; a hidden banner yields 0.
     */
    public final int getBannerHeight() {
        int height = 0;

        if (UiUtils.isVisible(bannerContainer)) {
            final int width = LayoutUtils.getShortSide();
            bannerContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = bannerContainer.getMeasuredHeight();
        }

        return height;
    }

    public final int getSeriesCompareHeight() {
        return seriesCompareHeight;
    }

    /**
     * Starts from the activity's extension JSON when the activity provides one, otherwise from an
     * empty object, then adds the current sub-tab name and the concern type when available. It
     * requires the fragment to be bound.
     */
    protected final JSONObject getStatJson() {
        JSONObject subLabelJson = null;
        if (fragment.getActivity() instanceof ExtJsonProvider) {
            ExtJsonProvider provider = (ExtJsonProvider) fragment.getActivity();
            subLabelJson = provider.getExtJson();
        }
        if (subLabelJson == null) {
            subLabelJson = new JSONObject();
        }
        if (!StringUtils.isEmpty(GlobalStatManager.getCurSubTab())) {
            try {
                subLabelJson.put("sole_name", GlobalStatManager.getCurSubTab());
            } catch (JSONException e) {
                if (Logger.debug()) {
                    e.printStackTrace();
                }
            }
        }
        if (concern != null) {
            try {
                subLabelJson.put("concern_type", concern.getType());
            } catch (JSONException e) {
                if (Logger.debug()) {
                    e.printStackTrace();
                }
            }
        }
        return subLabelJson;
    }

    /**
     * Looks up the fragment registered for a tab type and casts it to the video header type;
     * returns null only when no holder exists.
     */
    public final CarVideoHeaderFragment getTabFragment(int tabType) {
        return tabFragmentHolder != null ? (CarVideoHeaderFragment) tabFragmentHolder.getFragment(tabType) : null;
    }

    /**
     * The divider shows when the page is not scrolled to the top.
     */
    public final void setHeaderVisible(boolean notTop) {
        if (headerDivider != null) {
            headerDivider.setVisibility(notTop ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Full screen swaps the stored metrics, e.g. 1080x1920 becomes a 1920 by 1080 pager; otherwise
     * the pager returns to screen width by headerHeight. The metrics are those captured in
     * bindFragment.
     */
    public final void adjustPagerHeight(boolean fullScreen) {
        if (fullScreen) {
            LayoutUtils.setLayoutSize(headerPager,
                    displayMetrics.heightPixels, displayMetrics.widthPixels);
        } else {
            LayoutUtils.setLayoutSize(headerPager,
                    displayMetrics.widthPixels, headerHeight);
        }

    }

    /**
     * Sends the video duration event only when both play and total durations are positive, then
     * stops the car-owner strip's scrolling either way.
     */
    public final void reportVideoDuration() {
        if (videoPlayDuration > 0 && videoAllDuration > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("video_id", videoId);
                jsonObject.put("video_play_duration", videoPlayDuration);
                jsonObject.put("video_all_duration", videoAllDuration);
                jsonObject.put("car_series_id", seriesId);
                jsonObject.put("car_series_name", seriesName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventBase.onEventV3("exhibit_video_duration", jsonObject);
        }

        AutoScrollView scrollView = (AutoScrollView) cheyouContainer.findViewById(R.id.xy);
        if (scrollView != null) {
            scrollView.stopScroll();
        }
    }

    /**
     * Preload record created during the first qualifying bind and passed to ImagePreloader under
     * the series id.
     */
    private SeriesLink headerCacheBean;

    /**
     * Set through setEventClickListener and kept for package-level use.
     */
    ConcernDetailFragment.OnEventClickListener eventClickListener;

    public final void setEventClickListener(ConcernDetailFragment.OnEventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public final boolean hasNonCarFirstTab() {
        return isFirstTabNotCar;
    }

    /**
     * Returns the page at the given position from the pager's adapter, cast to the header fragment
     * type, or null when no adapter exists.
     */
    ConcernHeaderFragment getHeaderFragment(int position) {
        if (headerPager != null && headerPager.getAdapter() != null) {
            return (ConcernHeaderFragment) ((SimpleFragmentPagerAdapter) headerPager.getAdapter()).getItem(position);
        }
        return null;
    }

    /**
     * Reports an ad click event for the middle banner with the ad's identifiers; it does nothing
     * for null ad data.
     */
    void reportBannerAdClick(AutoSpreadBean spreadBean) {
        if (spreadBean != null) {
            new EventClick().obj_id("ad_series_middle_banner").car_series_id(seriesId).car_series_name(seriesName)
                    .demand_id("103951").addSingleParam("is_ad", "1")
                    .addSingleParam("ad_id", AdStats.getAdId(spreadBean))
                    .addSingleParam("ad_req_id", AdStats.getReqId(spreadBean))
                    .addSingleParam("log_extra", AdStats.getLogExtra(spreadBean))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(spreadBean)).report();
        }
    }

    /**
     * Reports a click on the AR sidebar entrance with the series identity and the current page id.
     */
    void reportArEntranceClick() {
        new EventClick().obj_id("series_ar_entrance").car_series_id(seriesId).car_series_name(seriesName)
                .page_id(GlobalStatManager.getCurPageId()).demand_id("104634").report();
    }
}
