/*
 * Shows a row of car-browsing tabs over a ViewPager. The tab list is read from a JSON copy cached
 * in shared preferences, or a fixed three-tab list when there is none, and is then refreshed by a
 * network request. initData builds mTabEntity, mFragments and mIndexMap in step, so that a tab's
 * index, its fragment's index and its category's mapped index match. updateGarageTab rebuilds
 * those lists from a server response and reuses existing fragments by category. The pager adapter
 * reads the shared lists directly and uses two hashCode-to-position maps to tell the pager which
 * fragments moved; location and tab-jump events arrive through the event bus registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ss.android.garage.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.task.DelayTaskRunner;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.event.JumpMainTabEvent;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.common.BaseBrowserFragment;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.garage.bean.GarageTabBean;
import com.ss.android.garage.retrofit.IGarageTabServices;
import com.ss.android.gson.GsonProvider;
import com.ss.android.startup.DelayTaskState;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.eventcenter.EventCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageContainerFragment extends BaseFragment {
    /**
     * Horizontal padding per tab side when there are more than three tabs; calTabLayoutWidth also
     * adds it twice per tab to its width estimate.
     */
    private static final int TAB_ITEM_PADDING_LEFT_RIGHT_AFTER_3 = LayoutUtils.dpToPx(6.0F);
    private static final int TAB_ITEM_PADDING_LEFT_RIGHT_BELOW_3 = LayoutUtils.dpToPx(12.0F);
    /**
     * Space kept free on each side of the screen's short side when deciding whether the tab strip
     * can be centered.
     */
    private static final int TAB_LAYOUT_MARGIN_LEFT_BIG_SCREEN = LayoutUtils.dpToPx(44.0F);
    /**
     * Text size in pixels, used only to measure tab titles for the width estimate.
     */
    private static final int TAB_TEXT_SIZE = LayoutUtils.dpToPx(20.0F);
    private static final int TAB_LAYOUT_MARGIN_LEFT_SMALL_SCREEN = LayoutUtils.dpToPx(40.0F);
    private static final int TAB_LAYOUT_PADDING_LEFT_SMALL_SCREEN = LayoutUtils.dpToPx(10.0F);
    private EasyPagerSlidingTabStrip mPagerSlidingTabStrip;
    SSViewPager mViewPager;
    /**
     * Tab beans in display order; the adapter takes page titles from here, so this list must stay
     * index-aligned with mFragments.
     */
    List<GarageTabBean.TabListBean> mTabEntity = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Category to fragment index; read by setCurrentTab, updateSecondHandPage and
     * updateDiscountBargainPage, and used by updateGarageTab to reuse fragments.
     */
    private Map<String, Integer> mIndexMap = new HashMap<>();
    /**
     * Fragment hashCode to its position, as a string, before the latest update; getItemPosition
     * compares it with mFragmentPositionMapAfterUpdate.
     */
    private Map<Integer,String> mFragmentPositionMap = new HashMap<>();
    private Map<Integer,String> mFragmentPositionMapAfterUpdate = new HashMap<>();
    private GarageContainerPagerAdapter mSimplePagerAdapter;
    /**
     * Index of the discount_bargain tab, or -1 when there is none; updateGarageTab compares the
     * old and new values.
     */
    private int mDiscountBargainIndex = -1;
    private boolean mIsShowBackBtn;
    private boolean mIsShowLocation = true;
    private TextView mTvLocation;
    private ImageView mGradientLeft, mGradientRight;
    private String mPreLocation;
    private boolean mLocateUsedCar = false;
    /**
     * -1 means no tab was chosen by argument or by the fallback list.
     */
    private int mDefaultIndex = -1;
    private Bundle mArguments;
    private View mContentView;
    private final String DEFAULT_OLD_CAR_URL = "https://m.cars.example/motor/m/car_series/secondHandCar";
    /**
     * Estimated pixel width of all tabs, from calTabLayoutWidth, read by tabCanCenterHorizontal.
     */
    private int mTabLayoutWidth;

    /**
     * Backed directly by the outer lists; item ids are fragment hash codes, so a reused fragment
     * keeps the same id after it changes position.
     */
    final class GarageContainerPagerAdapter extends FragmentPagerAdapter {
        public GarageContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            if (mFragments == null)
                return null;
            return mFragments.get(position);
        }

        @Override
        public final int getCount() {
            if (mFragments == null)
                return 0;
            return mFragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (mTabEntity == null)
                return "";
            return mTabEntity.get(position).text;
        }

        /**
         * A fragment missing from the post-update map, or whose old and new positions differ, gets
         * POSITION_NONE. Only equal positions give POSITION_UNCHANGED. Example: a fragment
         * recorded at "1" before and "0" after returns POSITION_NONE, so the pager places it
         * again.
         */
        @Override
        public final int getItemPosition(Object object) {
            int hashCode= object.hashCode();
            String fragmentNewPosition = mFragmentPositionMapAfterUpdate.get(hashCode);
            if(fragmentNewPosition == null)
            {
                return POSITION_NONE;
            }
            String fragmentOldPosition = mFragmentPositionMap.get(hashCode);
            if(!TextUtils.isEmpty(fragmentOldPosition) && fragmentOldPosition.equals(fragmentNewPosition))
            {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        /**
         * Uses the same hashCode that keys the two position maps.
         */
        @Override
        public final long getItemId(int position) {
            return mFragments.get(position).hashCode();
        }
    }

    /**
     * Applies any pending sub_category_id when the page becomes visible; before initData runs
     * mIndexMap is empty, so setCurrentTab returns without touching the pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setCurrentTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration precedes any event handler; the matching unregister is in onDestroy.
        EventBus.register(this);
        handleIntent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.j_, container, false);
        initView();
        return mContentView;
    }

    /**
     * Order matters: the status-bar margin, then tabs built from the cache, then any pending
     * category, then the network refresh, and last the one-time delayed tasks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStatusBar();
        initData();
        setCurrentTab();
        requestTabData(true);
        tryDoDelayTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * The same arguments bundle is later given unchanged to the new_car and new_engergy fragments
     * in getFragmet.
     */
    private void handleIntent() {
        mArguments = getArguments();
        if(mArguments!=null) {
            mIsShowBackBtn = mArguments.getBoolean("show_back_btn", false);
            mIsShowLocation = mArguments.getBoolean("show_location", true);
            // When the key is absent, the -1 sentinel is kept so the server default_tab is consulted.
            mDefaultIndex = mArguments.getInt("default_index", -1);
            mLocateUsedCar = mArguments.getBoolean("locate_used_car");
        }
    }

    private void setCurrentTab() {
        // switch to the tab stored under sub_category_id, then clear the stored value
        String category = (String) EventCenter.getInstance().get("sub_category_id");
        if (!TextUtils.isEmpty(category) && mIndexMap.containsKey(category)) {
            int index = mIndexMap.get(category);
            // The stored category is cleared once its index is in range, even if the pager is
            // already on that tab. If the index is out of range, the value stays for a later call.
            if (index >= 0 && index < mSimplePagerAdapter.getCount()) {
                if (mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
                EventCenter.getInstance().remove("sub_category_id");
            }
        }
    }

    private void initView() {
        mTvLocation = mContentView.findViewById(R.id.jy);
        UiUtils.setVisibilityIfChanged(mTvLocation, (mIsShowLocation ? View.VISIBLE : View.GONE));
        mGradientLeft = mContentView.findViewById(R.id.a7s);
        mGradientRight = mContentView.findViewById(R.id.a7t);
        mPagerSlidingTabStrip = (EasyPagerSlidingTabStrip) mContentView.findViewById(R.id.a7r);
        mViewPager = (SSViewPager) mContentView.findViewById(R.id.ir);
        ImageView backBtn = (ImageView) mContentView.findViewById(R.id.a7u);
        UiUtils.setVisibilityIfChanged(backBtn, (mIsShowBackBtn ? View.VISIBLE : View.GONE));
        if (UiUtils.isVisible(backBtn)) {
            backBtn.setOnClickListener(new GarageContainerBackClickListener(this));
        }
        mPagerSlidingTabStrip.setOnPageChangeListener(new GarageContainerPageListener(this));
        mPagerSlidingTabStrip.setTabClickCallBack(new GarageContainerTabListener(this));
    }

    private Paint mPanit = new Paint();
    /**
     * Estimates strip width as the sum of measured title widths plus twice the padding per tab.
     * Example: titles of 40, 40 and 60 px with 36 px padding give 140 + 3*72 = 356. The += into an
     * int truncates the running sum after each title.
     */
    private void calTabLayoutWidth(){
        mPanit.setTextSize(TAB_TEXT_SIZE);
        int tabCount = mTabEntity.size();
        if(tabCount <=3){
            mPagerSlidingTabStrip.setTabPadding(TAB_ITEM_PADDING_LEFT_RIGHT_BELOW_3);
        }else{
            mPagerSlidingTabStrip.setTabPadding(TAB_ITEM_PADDING_LEFT_RIGHT_AFTER_3);
        }
        int tabLayoutWidth = 0;
        for(int i = 0;i<tabCount;i++){
            String text = mTabEntity.get(i).text;
            tabLayoutWidth += mPanit.measureText(text);
            if(tabCount <=3){
                tabLayoutWidth = tabLayoutWidth + TAB_ITEM_PADDING_LEFT_RIGHT_BELOW_3*2;
            }else {
                tabLayoutWidth = tabLayoutWidth + TAB_ITEM_PADDING_LEFT_RIGHT_AFTER_3 * 2;
            }
        }
        mTabLayoutWidth = tabLayoutWidth;
    }

    /**
     * Example: a 1080 px short side with 132 px margins leaves 1080 - 264 = 816 ≥ 356, so the tabs
     * are centered.
     */
    private boolean tabCanCenterHorizontal() {
        return LayoutUtils.getShortSide() - TAB_LAYOUT_MARGIN_LEFT_BIG_SCREEN * 2 >= mTabLayoutWidth;
    }

    /**
     * Pushes the content below the status bar only when hosted in MainActivity on a device that
     * supports the immersive status bar.
     */
    private void updateStatusBar() {
        if(getActivity() != null && ImmersiveStatusBar.isImmersiveSupported() &&
                getActivity() instanceof MainActivity){
            int statusH = LayoutUtils.getStatusBarHeight(getActivity());
            LayoutUtils.setMargins(mContentView, -100, statusH, -100, -100);
        }
    }

    /**
     * A missing or unreadable cache gives the fallback list, which forces mDefaultIndex to 1, the
     * new_car tab, even when a default_index argument was given.
     */
    private void initData() {
        mTabEntity.clear();
        mDiscountBargainIndex = -1;
        GarageTabBean data = getGarageTabBean();

        if (data == null) {
            mTabEntity.add(new GarageTabBean.TabListBean("new_engergy", "新能源", "nev", ""));
            mTabEntity.add(new GarageTabBean.TabListBean("new_car", "新车", "all", ""));
            mTabEntity.add(new GarageTabBean.TabListBean("second_hand", "二手车", "used_car", DEFAULT_OLD_CAR_URL));
            mDefaultIndex = 1;
        } else {
            GarageTabBean.TabListBean bean;
            for (int i = 0; i < data.tab_list.size(); i++) {
                bean = data.tab_list.get(i);
                mTabEntity.add(bean);
            }
        }

        mFragments.clear();
        // Iterates over a copy, because mTabEntity.remove inside the loop would otherwise make the
        // iterator fail.
        for (GarageTabBean.TabListBean bean : new ArrayList<>(mTabEntity)) {
            Fragment fragment = getFragmet(bean);
            if(fragment!=null) {
                // The discount tab's index is its fragment index, as tabs without a fragment are
                // dropped below.
                if ("discount_bargain".equals(bean.category)) {
                    mDiscountBargainIndex = mFragments.size();
                }
                // Both maps are seeded with the same positions, so until the first update
                // getItemPosition reports every fragment as unchanged.
                mFragmentPositionMap.put(Long.valueOf(fragment.hashCode()).intValue(),String.valueOf(mFragments.size()));
                mFragmentPositionMapAfterUpdate.put(Long.valueOf(fragment.hashCode()).intValue(),String.valueOf(mFragments.size()));
                // Tabs whose category gets no fragment are removed from mTabEntity, so tab
                // indexes and fragment indexes stay aligned.
                mIndexMap.put(bean.category, mFragments.size());
                mFragments.add(fragment);
            } else {
                mTabEntity.remove(bean);
            }
        }
        calTabLayoutWidth();
        mSimplePagerAdapter = new GarageContainerPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mSimplePagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        setupLocation();
        updateTabLayout();
        if (mDefaultIndex == -1 && data != null && mIndexMap.containsKey(data.default_tab))
                mDefaultIndex = mIndexMap.get(data.default_tab);
        //select default tab
        if (mDefaultIndex >= 0 && mDefaultIndex < mSimplePagerAdapter.getCount()) {
            mViewPager.setCurrentItem(mDefaultIndex);
        }
    }

    /**
     * A strip that fits is wrap-content, centered, unpadded and shown without the fade images.
     * Otherwise it gets a fixed width of short side minus 40dp, aligns left with a 40dp margin,
     * gets 10dp inner padding and shows both fades.
     */
    private void updateTabLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPagerSlidingTabStrip.getLayoutParams();
        if (tabCanCenterHorizontal()) {
            UiUtils.setSizeIfChanged(mPagerSlidingTabStrip, RelativeLayout.LayoutParams.WRAP_CONTENT, -3);
            UiUtils.setVisibilityIfChanged(mGradientLeft, View.GONE);
            UiUtils.setVisibilityIfChanged(mGradientRight, View.GONE);
            // addRule with 0 removes the opposite rule, which is needed because these layout
            // params persist across calls.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            UiUtils.setMarginsIfChanged(mPagerSlidingTabStrip,0,-3,0,-3);
            mPagerSlidingTabStrip.setPadding(0,0,0,0);
        } else {
            UiUtils.setSizeIfChanged(mPagerSlidingTabStrip, LayoutUtils.getShortSide() - TAB_LAYOUT_MARGIN_LEFT_SMALL_SCREEN, -3);
            UiUtils.setVisibilityIfChanged(mGradientLeft, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(mGradientRight, View.VISIBLE);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            UiUtils.setMarginsIfChanged(mPagerSlidingTabStrip,TAB_LAYOUT_MARGIN_LEFT_SMALL_SCREEN,-3,0,-3);
            mPagerSlidingTabStrip.setPadding(TAB_LAYOUT_PADDING_LEFT_SMALL_SCREEN,0,TAB_LAYOUT_PADDING_LEFT_SMALL_SCREEN,0);
        }
        mPagerSlidingTabStrip.setLayoutParams(layoutParams);
    }

    /**
     * Passes the back press to the current page only if it is a GreenCarFragment or a
     * BaseBrowserFragment; any other page, or an empty pager, returns false to the host.
     */
    @Override
    public boolean consumeBackPress() {
        if (mSimplePagerAdapter == null || mSimplePagerAdapter.getCount() == 0) {
            return false;
        }
        int currentTab = mViewPager.getCurrentItem();
        Fragment item = mSimplePagerAdapter.getItem(currentTab);
        if (item instanceof GreenCarFragment) {
            return ((GreenCarFragment) item).consumeBackPress();
        } else if (item instanceof BaseBrowserFragment) {
            return ((BaseBrowserFragment) item).onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns early when the location view is hidden. mPreLocation, set here, is what the
     * SycLocationEvent handler compares against.
     */
    private void setupLocation() {
        if (mTvLocation == null || !UiUtils.isVisible(mTvLocation)) {
            return ;
        }
        Context context = getActivity();
        if (context != null) {
            mPreLocation = CityManager.getInstance(getActivity()).getCity();
            mTvLocation.setText(mPreLocation);
        }
        mTvLocation.setOnClickListener(new CityListClickListener(this));
    }

    /**
     * Pushes the url of the second_hand bean into its fragment, relying on tab and fragment
     * indexes being aligned. Returns silently when the activity is gone or the tab is absent.
     */
    private void updateSecondHandPage() {
        if (getActivity() == null || getActivity().isFinishing() || mViewPager == null || mSimplePagerAdapter == null) {
            return;
        }

        int index = -1;
        if (mIndexMap.containsKey("second_hand")) {
            index = mIndexMap.get("second_hand");
        }

        if (index < 0 || index >= mSimplePagerAdapter.getCount()) {
            return;
        }
        Fragment item = mSimplePagerAdapter.getItem(index);
        if (item != null && item instanceof SecondHandCarFragment) {
            ((SecondHandCarFragment) item).updateUrl(mTabEntity.get(index).url);
            mPagerSlidingTabStrip.notifyDataSetChanged();
        }
    }

    /**
     * The discount_bargain counterpart of updateSecondHandPage; it is also the error handler of
     * requestTabData, and then reloads the page with the url it already has.
     */
    private void updateDiscountBargainPage() {
        if (getActivity() == null || getActivity().isFinishing() || mViewPager == null || mSimplePagerAdapter == null) {
            return;
        }

        int index = -1;
        if (mIndexMap.containsKey("discount_bargain")) {
            index = mIndexMap.get("discount_bargain");
        }

        if (index < 0 || index >= mSimplePagerAdapter.getCount()) {
            return;
        }
        Fragment item = mSimplePagerAdapter.getItem(index);
        if (item != null && item instanceof SecondHandCarFragment) {
            ((SecondHandCarFragment) item).updateUrl(mTabEntity.get(index).url);
            mPagerSlidingTabStrip.notifyDataSetChanged();
        }
    }


    @Subscriber
    public void onEvent(SycLocationEvent event) {
        if (event == null || mTvLocation == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String mLocation = CityManager.getInstance(getActivity()).getCity();
        mTvLocation.setText(mLocation);
        if (mPreLocation == null || !mPreLocation.equals(mLocation)) {//与上一次定位比较, 如果没有或者定位城市和先前城市不一致, 更新二手车和优惠专区页面数据
            requestTabData(true);
        }
        // Stored after the comparison, so the next event is compared against this city.
        mPreLocation = mLocation;
    }

    /**
     * Applies a pending sub_category_id when another screen asks to jump to a tab.
     */
    @Subscriber
    public void onEvent(JumpMainTabEvent event) {
        if (event != null) {
            setCurrentTab();
        }
    }

    /**
     * Subscribes with the schedulers of applySchedulers and is disposed with the fragment. A null
     * or empty tab_list is ignored, which leaves both the current tabs and the cache unchanged.
     */
    private void requestTabData(final boolean isCheck) {
        RetrofitFactory.createService(IGarageTabServices.class).getGarageTabData()
                .compose(RxSchedulers.applySchedulers())
                .as(disposableOnDestroy())
                .subscribe(metaModel -> {
                    if (metaModel == null || metaModel.tab_list == null || metaModel.tab_list.isEmpty()) {
                        return;
                    }
                    onGetDataSuccess(metaModel, isCheck);
                }, throwable -> updateDiscountBargainPage());
    }

    /**
     * Run at the end of updateGarageTab, after the adapter was notified, so the new positions
     * become the baseline for the next update.
     */
    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for (int i = 0; i < mFragments.size(); i++) {
            mFragmentPositionMap.put(Long.valueOf(mFragments.get(i).hashCode()).intValue(),String.valueOf(i));
        }
    }

    /**
     * Must run before notifyDataSetChanged, since getItemPosition reads this map during that call.
     */
    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for (int i = 0; i < mFragments.size(); i++) {
            mFragmentPositionMapAfterUpdate.put(Long.valueOf(mFragments.get(i).hashCode()).intValue(),String.valueOf(i));
        }
    }

    /**
     * Reuses the fragment already held for a category and creates one only for a new category;
     * categories getFragmet doesn't know are dropped. Example: old [new_engergy, new_car,
     * second_hand] and new [new_car, second_hand, discount_bargain]: new_car moves 1→0,
     * second_hand moves 2→1, discount_bargain is created at 2, and the GreenCarFragment, missing
     * from the new map, gets POSITION_NONE.
     */
    private void updateGarageTab(GarageTabBean data) {
        List<Fragment> newFragments = new ArrayList<>();
        Map<String, Integer> newMap = new HashMap<>();
        mTabEntity.clear();

        Fragment fragment;
        for (GarageTabBean.TabListBean bean : data.tab_list) {
            fragment = null;
            // The range check stops a stale mapped index from reading past the end of mFragments.
            if (mIndexMap.containsKey(bean.category) && mFragments.size() > mIndexMap.get(bean.category) && mIndexMap.get(bean.category) >= 0) {
                fragment = mFragments.get(mIndexMap.get(bean.category));
            }
            if (fragment == null) {
                fragment = getFragmet(bean);
            }
            if (fragment != null) {
                mTabEntity.add(bean);
                newMap.put(bean.category, newFragments.size());
                newFragments.add(fragment);
            }
        }
        mFragments.clear();
        mFragments.addAll(newFragments);
        mIndexMap.clear();
        mIndexMap.putAll(newMap);
        calTabLayoutWidth();
        updateTabLayout();
        setFragmentPositionMapForUpdate();
        mSimplePagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.notifyDataSetChanged();
        // The discount page is reloaded here only when its index equals the previous one;
        // otherwise the new index is just recorded.
        if (mIndexMap.containsKey("discount_bargain")) {
            if(mDiscountBargainIndex == mIndexMap.get("discount_bargain")) {
                updateDiscountBargainPage();
            }
            mDiscountBargainIndex = mIndexMap.get("discount_bargain");
        } else {
            mDiscountBargainIndex = -1;
        }
        setFragmentPositionMap();
    }

    /**
     * An empty string, a parse failure or an empty tab_list all return null, which makes initData
     * use the fallback tabs.
     */
    private GarageTabBean getGarageTabBean() {
        String tabJsonData = getSp().getString("key_garage_tab", "");
        if (TextUtils.isEmpty(tabJsonData)) {
            return null;
        }
        try {
            GarageTabBean tabBean = GsonProvider.getGson().fromJson(tabJsonData, GarageTabBean.class);
            if (tabBean == null || tabBean.tab_list == null || tabBean.tab_list.isEmpty()) {
                return null;
            }
            return tabBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * While the discount_bargain tab is showing, the tab list isn't rebuilt. Only the
     * discount_bargain and second_hand beans are swapped in place and their pages reloaded, so the
     * visible page stays put. Any other current tab causes a full rebuild, and an out-of-range
     * current tab does too. The response is saved to the cache in every case.
     */
    private void onGetDataSuccess(GarageTabBean data, Boolean isCheck) {
        if (isCheck) {
            int currenTab = mViewPager.getCurrentItem();
            if (mTabEntity.isEmpty() || currenTab < 0 || currenTab >= mTabEntity.size()) {
                updateGarageTab(data);
                savaTabData(data);
                return;
            }
            if ("discount_bargain".equals(mTabEntity.get(currenTab).category)) {
                GarageTabBean.TabListBean discountBargain = getNewWebData(data, "discount_bargain");
                if (discountBargain != null) {
                    mTabEntity.set(currenTab, discountBargain);
                }

                GarageTabBean.TabListBean secondHand = getNewWebData(data, "second_hand");
                int oldCarIndex = -1;
                if (mIndexMap != null && mIndexMap.containsKey("second_hand")) {
                    oldCarIndex = mIndexMap.get("second_hand");
                }
                if (secondHand != null && oldCarIndex >= 0 && oldCarIndex < mTabEntity.size()) {
                    mTabEntity.set(oldCarIndex, secondHand);
                }
                updateDiscountBargainPage();
            } else {
                updateGarageTab(data);
            }
            // Runs after either branch to push the current second_hand url into its page.
            updateSecondHandPage();
        }
        savaTabData(data);
    }

    /**
     * Returns the first tab of the given category, or null for null data, an empty list or an
     * empty category.
     */
    private GarageTabBean.TabListBean getNewWebData(GarageTabBean data, String category) {
        if (data == null || CollectionUtils.isEmpty(data.tab_list) || TextUtils.isEmpty(category))
            return null;
        for (GarageTabBean.TabListBean tab : data.tab_list) {
            if (category.equals(tab.category))
                return tab;
        }
        return null;
    }

    /**
     * Writes asynchronously through apply; the stored JSON is what getGarageTabBean reads the next
     * time initData runs.
     */
    private void savaTabData(GarageTabBean data) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("key_garage_tab", GsonProvider.getGson().toJson(data));
        editor.apply();
    }


    private SharedPreferences getSp() {
        return getContext().getSharedPreferences("file_garage_tab", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }

    /**
     * Returns null for any category other than the four handled, and callers use that to drop the
     * tab. new_car and new_engergy share the container's arguments, while the web-backed tabs each
     * get their own bundle carrying the tab url.
     */
    private Fragment getFragmet(GarageTabBean.TabListBean tab){
        Fragment fragment = null;
        Bundle bundle;
        switch (tab.category) {
            case "new_car":
                fragment = new GarageFragment();
                fragment.setArguments(mArguments);
                break;
            case "new_engergy":
                fragment = new GreenCarFragment();
                fragment.setArguments(mArguments);
                break;
            case "discount_bargain":
                bundle = new Bundle();
                bundle.putString("url", tab.url);
                bundle.putBoolean("enable_pull_refresh", false);
                bundle.putString("sub_tab", "discount_bargain");
                bundle.putString("demand_id", "101553");
                fragment = new SecondHandCarFragment();
                fragment.setArguments(bundle);
                break;
            case "second_hand":
                bundle = new Bundle();
                bundle.putString("url", tab.url);
                bundle.putBoolean("enable_pull_refresh", false);
                bundle.putString("sub_tab", "used_car");
                fragment = new SecondHandCarFragment();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        return  fragment;
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.ir};
    }

    private Handler mHandler = new Handler(Looper.getMainLooper(), null);
    /**
     * DelayTaskState.hasRun is a static flag, so once any caller sets it, later calls return. The
     * runner is posted to the main looper 100 ms later.
     */
    private void tryDoDelayTask() {
        if (DelayTaskState.hasRun)
            return;
        DelayTaskState.hasRun = true;
        mHandler.postDelayed(() -> DelayTaskRunner.getInstance().runDelayTasks(), 100);
    }
}
