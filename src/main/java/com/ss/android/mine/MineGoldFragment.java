/*
 * Loads the user's gold information through IMineServices and shows it as a header plus one tabbed
 * page per tab in the response. LoadingFragment drives the cycle: getLoadCall supplies the
 * request, onLoadingSuccess binds the result and returns a status code, and showNetError hides the
 * tabs on failure. Each tab becomes a MineGoldListFragment, paired with a TextView that serves as
 * its indicator label.
 */
package com.ss.android.mine;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.LoadingFragment;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.ViewPagerIndicator;
import com.ss.android.event.EventClick;
import com.ss.android.model.MineGoldInfo;
import com.ss.android.mine.binding.FragmentMineGoldBinding;
import com.ss.android.retrofit.IMineServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

public final class MineGoldFragment extends LoadingFragment {

    private FragmentMineGoldBinding binding;
    private Typeface numberTypeface;
    /**
     * The index passed to setCurrentItem after each successful bind; it defaults to the first tab.
     */
    protected int currentTabIndex = 0;
    private IMineServices goldService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goldService = RetrofitFactory.createService(IMineServices.class);
        // Loaded in onCreate, which runs before initRootView reads this field.
        numberTypeface = Typeface.createFromAsset(getResources().getAssets(), "incent_num.ttf");
    }

    @Override
    protected final View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = (FragmentMineGoldBinding) DataBindingUtil.inflate(inflater, R.layout.jf, container, false);
        binding.amountText.setTypeface(numberTypeface);
        return binding.getRoot();
    }

    @Override
    protected final int onLoadingSuccess(Object o, int from) {
        MineGoldInfo info = (MineGoldInfo) o;
        if (info == null) {
            return 3;
        }
        UiUtils.setVisibilityIfChanged(binding.tabContainer, View.VISIBLE);
        binding.setClickListener(new GoldDetailOpener());
        binding.setGoldInfo(info);
        if (info.tab_list != null) {
            if (info.tab_list.size() == 0) {
                return 3;
            }
            ArrayList<Fragment> fragments = new ArrayList<>();
            ArrayList<ViewPagerIndicator.TabItem> tabItems = new ArrayList<>();
            // Fragments and tab labels are added in pairs, and null beans are skipped in both
            // lists, so index i in each list refers to the same tab.
            for (MineGoldInfo.TabListBean listBean : info.tab_list) {
                if (listBean != null) {
                    MineGoldListFragment goldListFragment = new MineGoldListFragment();
                    Bundle bundle = new Bundle();
                    // Friend tabs also carry the invite text and open URL, benefit tabs carry only
                    // the type, and any other name gets an empty bundle.
                    if (MineGoldInfo.TYPE_FRIEND.equals(listBean.name)) {
                        bundle.putString("type", listBean.name);
                        bundle.putString("invite_wenan", info.invite_wenan);
                        bundle.putString("invite_open_url", info.invite_open_url);
                    } else if (MineGoldInfo.TYPE_BENEFIT.equals(listBean.name)) {
                        bundle.putString("type", listBean.name);
                    }
                    goldListFragment.setArguments(bundle);
                    fragments.add(goldListFragment);
                    CharSequence chiName = listBean.chi_name;
                    TextView tv = new TextView(getActivity());
                    tv.setText(chiName);
                    tv.setTextColor(getResources().getColorStateList(R.color.vw));
                    // getDimensionPixelSize already returns pixels, so the size is set with
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.i8));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.i7);
                    tv.setLayoutParams(params);
                    tabItems.add(new ViewPagerIndicator.TabItem(tv));
                }
            }
            binding.setFragments(fragments);
            binding.setFragmentManager(getChildFragmentManager());
            binding.setIndicator(binding.tabIndicator);
            binding.setTabs(tabItems);
            // Applies the pending data-binding values now, before the pager calls below run.
            binding.executePendingBindings();
            binding.setLineTextWidth((int) UiUtils.dpToPx(getActivity(), 40.0f));
            // A limit equal to the page count keeps every page's fragment alive; with three tabs
            // the limit is 3.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.viewPager.setCurrentItem(this.currentTabIndex);
            return 1;
        }
        return 3;
    }

    /**
     * Bound into the layout through setClickListener. openDetail logs a click event, then routes
     * the given schema from the host activity.
     */
    public final class GoldDetailOpener {
        public final void openDetail(String schema) {
            new EventClick().obj_id("mine_gold_detail_mine_package").page_id("page_mine_gold_detail").demand_id("100697").report();
            SchemaRouter.open(MineGoldFragment.this.getActivity(), schema, null, null);
        }
    }

    @Override
    protected final void showNetError() {
        super.showNetError();
        // Hides the tabs while the error view is shown.
        UiUtils.setVisibilityIfChanged(binding.tabContainer, View.GONE);
    }

    @Override
    protected final io.reactivex.Maybe<MineGoldInfo> getLoadCall(int loadType) {
        // loadType is ignored, so every load sends the same request.
        return this.goldService.getGoldInfo();
    }
}
