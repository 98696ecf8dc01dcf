/*
 * Paged list of gold records for one tab. onCreate reads the tab type and the optional invite text
 * and link from the arguments, initRootView builds the data-bound list with a footer and a scroll
 * listener, and getPageCall fetches each page for the tab using the base class's offset and page
 * size. parseData turns each page into item models that all share the number typeface loaded in
 * onActivityCreated. Further pages come from either the footer or the scroll listener, and both
 * check hasMore before calling startRefresh with request id 1002.
 */
package com.ss.android.mine;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.basicapi.framework.BasePageFragment;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.globalcard.util.FooterModelFactory;
import com.ss.android.mine.binding.FragmentMineGoldItemBinding;
import com.ss.android.model.MineGoldListInfo;
import com.ss.android.retrofit.IMineServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineGoldListFragment extends BasePageFragment {
    /**
     * Set in initRootView; getRecycleView reads it, so it must not be called before the view is
     * built.
     */
    private FragmentMineGoldItemBinding binding;
    /**
     * Package-private so the visiting-friends listener can report it as the sub tab; it becomes
     * null if the arguments carry no type.
     */
    String tabType = "";
    private Typeface numberTypeface;
    private String inviteText = "";
    /**
     * Read by the visiting-friends listener as the link to open.
     */
    String inviteUrl = "";

    public MineGoldListFragment() {
    }

    // Lets the load-more listener trigger the next page from outside this class
    void startLoadMore() {
        startRefresh(1002, false);
    }

    @Override
    protected List<MineGoldItemModel> parseData(Object data, int requestId) {
        InsertDataBean insertDataBean = (InsertDataBean) data;
        // A null response yields an empty, immutable list instead of failing.
        if (insertDataBean == null) {
            return Collections.emptyList();
        }
        List<MineGoldListInfo> pagingList =
                insertDataBean.getPagingList(new GoldListTypeToken(this).getType());
        // Each model also gets numberTypeface, which stays null until onActivityCreated loads it.
        List<MineGoldItemModel> modelData = new ArrayList<>(pagingList.size());
        for (MineGoldListInfo info : pagingList) {
            modelData.add(new MineGoldItemModel(info, numberTypeface));
        }
        return modelData;
    }

    @Override
    protected RecyclerView getRecycleView() {
        return binding.recyclerView;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.jg, parent, false);
        binding.setFooterView(new DongKaKaRefreshHeader(getActivity()));
        binding.setFooterModel(FooterModelFactory.createFooterModel(getContext()));
        // The footer path mirrors GoldListLoadMoreListener and requests the next page only while
        // hasMore holds.
        binding.setFooterListener(() -> {
                    if (this.hasMore()) {
                        this.startRefresh(1002, false);
                    }
                }
        );
        // A vertical manager that cannot scroll sideways; the same instance feeds the load-more
        // scroll listener.
        NonScrollLinearLayoutManager layoutManager = new NonScrollLinearLayoutManager(this, getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.setScrollListener(new GoldListLoadMoreListener(this, layoutManager));
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the view is made and before the base's first load in
        // onActivityCreated requests the tab type.
        Bundle arguments = getArguments();
        // Without arguments, the host activity is finished and the fields keep their defaults.
        if (null == arguments) {
            getActivity().finish();
            return;
        }
        tabType = arguments.getString("type");
        inviteText = arguments.getString("invite_wenan");
        inviteUrl = arguments.getString("invite_open_url");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        numberTypeface =
                Typeface.createFromAsset(getResources().getAssets(), "incent_num.ttf");
        emptyIcon = getResources().getDrawable(R.drawable.aac);
        emptyText = getString(R.string.a04);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView visitingFriends = (TextView) view.findViewById(R.id.a8j);
        // The invite entry shows only when both the text and the link are non-empty, so the
        // listener is attached only when there is a link to open.
        if (!TextUtils.isEmpty(inviteText) && !TextUtils.isEmpty(inviteUrl)){
            visitingFriends.setText(inviteText);
            visitingFriends.setOnClickListener(new VisitingFriendsClickListener(this));
            visitingFriends.setVisibility(View.VISIBLE);
        }else {
            visitingFriends.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public String getSubTab() {
        return tabType;
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected io.reactivex.Maybe<InsertDataBean> getPageCall(PageFeatures features, int requestId) {
        // Each page request carries the tab type plus the base class's offset and page size.
        return RetrofitFactory.createService(IMineServices.class)
                .getGoldList(tabType, features.getOffset(), features.getPageSize());
    }
}
