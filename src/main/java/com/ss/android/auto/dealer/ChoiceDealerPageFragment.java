/*
 * Hosts a tabbed pager of dealer lists. The outer fragment inflates a layout with a ViewPager and
 * a tab strip, adds two tabs that are each backed by a ChoiceDealerListFragment, and binds the
 * strip to the pager. Each list fragment sends the device location, its sort type and the paging
 * offset and size to the dealer API. It then maps the typed items in the response to dealer models
 * and tip models.
 */
package com.ss.android.auto.dealer;

import android.location.Address;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.auto.dealer.api.IDealerApi;
import com.ss.android.auto.dealer.model.ChoiceDealerModel;
import com.ss.android.auto.model.DealerTipModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.fragment2.FragmentTabAdapter;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.retrofit.RetrofitFactory;

import io.reactivex.Maybe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 精选商家主页Fragment
 */

public class ChoiceDealerPageFragment extends BaseFragment {

    private ViewPager mViewPager;

    /**
     * Parallel to mDealerPagerTitles: entry i in each list describes tab i, so entries must be
     * appended to both lists together.
     */
    private List<ChoiceDealerListFragment> mDealerFragments = new ArrayList<>();

    private List<String> mDealerPagerTitles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.j2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("");
        mViewPager = (ViewPager) view.findViewById(R.id.ir);
        EasyPagerSlidingTabStrip mTabLayout = (EasyPagerSlidingTabStrip) view.findViewById(R.id.bd);

        // Both tabs store an empty sort type, so the "1" fallback in onViewCreated never applies
        // and the API gets an empty value.
        mDealerPagerTitles.add("");
        mDealerFragments.add(ChoiceDealerListFragment.newInstance(""));

        mDealerPagerTitles.add("");
        mDealerFragments.add(ChoiceDealerListFragment.newInstance(""));

        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), mDealerFragments, mDealerPagerTitles));
        // With the limit equal to the tab count, every tab's fragment stays attached after it
        // loads instead of being rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(mDealerFragments.size());
        mTabLayout.setViewPager(mViewPager);
    }

    public static Bundle getStartBundle() {
        return new Bundle();
    }

    @Override
    public String getPageId() {
        return "page_selected_dealer_list";
    }


    /**
     * One pageable dealer list; the sortType from its arguments is forwarded to the API on each
     * page request.
     */
    public static final class ChoiceDealerListFragment extends BaseRecycleFragment<InsertDataBean> {

        private String sortType;

        private IDealerApi dealerApi;

        @Override
        public final void onViewCreated(@NonNull View rootView, @Nullable Bundle bundle) {
            super.onViewCreated(rootView, bundle);

            emptyIcon = getResources().getDrawable(R.drawable.a_a);

            emptyText = "\u8be5\u57ce\u5e02\u6682\u65e0\u5546\u5bb6\u63a8\u8350";

            // The "1" default is used only when the key is missing. newInstance always writes the
            // key, so an empty value passes through unchanged.
            sortType = getArguments().getString("sort_type", "1");

            dealerApi = RetrofitFactory.createService(IDealerApi.class);
        }

        public static ChoiceDealerListFragment newInstance(String sortType) {
            Bundle b = new Bundle();
            b.putString("sort_type", sortType);

            ChoiceDealerListFragment fragment = new ChoiceDealerListFragment();
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        protected final Maybe<InsertDataBean> getPageCall(PageFeatures feature, int currentPage) {
            // With no known address, both coordinates become empty strings; otherwise each double
            // becomes text, for example 39.9 becomes "39.9".
            Address address = LocationHelper.getInstance(getContext()).getAddress();

            String latitude = String.valueOf(address == null ? "" : address.getLatitude());
            String longitude = String.valueOf(address == null ? "" : address.getLongitude());

            // The offset and page size come from feature, so each call asks for the next slice of
            // the list.
            return dealerApi.queryChoiceDealerList(latitude, longitude, sortType, feature.getOffset(), feature.getPageSize());
        }

        private List<? extends SimpleModel> parseDealers(InsertDataBean bean) {

            List<SimpleModel> items = new ArrayList<>();

            // A null response returns null here, while the empty-list and failure cases below
            // return an empty list.
            if (bean == null) {
                return null;
            }

            try {
                // The type from DealerTypeInfoListToken is passed to getPagingList, and the result
                // is then read as a list of TypeInfoBean.
                Type type = new DealerTypeInfoListToken(this).getType();
                List beanList = (List) bean.getPagingList(type);
                if (beanList == null) {
                    return items;
                }

                Gson gson = GsonProvider.getGson();

                for (TypeInfoBean typeInfoBean : (List<TypeInfoBean>) beanList) {
                    try {
                        // Type 1072 items become dealer models through a JSON round trip, type
                        // 1034 items become tip models built from a JSONObject, and items of any
                        // other type are dropped.
                        if (1072 == typeInfoBean.type) {
                            ChoiceDealerModel model = gson.fromJson(gson.toJson(typeInfoBean.info), ChoiceDealerModel.class);
                            model.sortType = "2".equals(sortType) ? "" : "";
                            items.add(model);
                        } else if (1034 == typeInfoBean.type) {
                            items.add(new DealerTipModel(new JSONObject(gson.toJson(typeInfoBean.info))));
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return items;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return items;
            }
        }

        @Override
        protected final List parseData(InsertDataBean bean, int page) {
            return parseDealers(bean);
        }

        @Override
        protected final int getPageType() {
            return 2;
        }

        @Override
        protected final SimpleRecyclerAdapter.ItemEventListener getItemListener() {
            return null;
        }
    }
}
