/*
 * Loads a user's fan categories through IMineApi and builds two parts of the screen from the
 * result: a horizontal strip of category items and a child FansFragment that lists the fans. The
 * user and media ids are read from the arguments in onCreate and are passed both to the category
 * request and to the child's arguments. A successful load sizes the strip items, reports an
 * exposure event, and then creates the child fragment or refreshes the existing one with the d_car
 * footer message. The two dialog methods show prompts about an external app; only the confirm
 * button opens a URL.
 */
package com.ss.android.auto.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.fragment.LoadingFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.binding.layout.FansSubscribeLayoutBinding;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FansCategorySingleModel;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.retrofit.IMineApi;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

public class FansSubcribeFragment extends LoadingFragment<InsertDataBean> {
    private String mTheUserId;
    private String mMediaId;
    /**
     * Child list fragment, created on the first successful load and reused afterwards; it also
     * supplies the scroll target for the header pager.
     */
    private FansFragment mDiCarFansSubcribeFragment;

    /**
     * Set in initRootView; onLoadingSuccess and both setup methods assume it is already set.
     */
    FansSubscribeLayoutBinding mFansDataBinding;
    private IMineApi iMotorProfileServices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both ids stay null; when a bundle exists, missing keys default to
            // the empty string.
            mTheUserId = bundle.getString("the_key_id", "");
            mMediaId = bundle.getString("the_media_id", "");
        }
        emptyText = "暂无粉丝";
        emptyIcon = StatusDrawables.getStatusDrawable(11);
        // The service must exist before getLoadCall is used, which is why it is created in
        // onCreate.
        iMotorProfileServices = RetrofitFactory.createService(IMineApi.class);
    }

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mFansDataBinding =
                DataBindingUtil.inflate(inflater, R.layout.j4, container, false);
        // The header pager asks this supplier for its current scrollable view: null until the
        // child FansFragment exists, then that fragment's recycler view.
        mFansDataBinding.headerPager.setCurrentScrollableContainer(
                () -> mDiCarFansSubcribeFragment == null ? null : mDiCarFansSubcribeFragment.getRecycleView());
        mFansDataBinding.setContainer(new DongKaKaRefreshHeader(getActivity()));
        return mFansDataBinding.getRoot();
    }

    @Override
    protected io.reactivex.Maybe<InsertDataBean> getLoadCall(int loadTime) {
        // Every load time issues the same request; loadTime is not used.
        return iMotorProfileServices.getFansCategory(mTheUserId, mMediaId);
    }

    @Override
    protected int onLoadingSuccess(InsertDataBean dataBean, int loadTime) {
        // Both a null body and an empty followers_detail list return 2; a built UI returns 1.
        if (dataBean == null) {
            return 2;
        }

        ArrayList<FansCategorySingleModel> fansList = (ArrayList<FansCategorySingleModel>) dataBean.getInsertData("followers_detail", new FansCategoryTypeToken(this).getType());
        if (CollectionUtils.isEmpty(fansList)) {
            return 2;
        }

        // A single category hides the strip while two or more show it; the child fans list is set
        // up in either case.
        if (fansList.size() <= 1) {
            ViewUtils.setViewVisibility(mFansDataBinding.recyclerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(mFansDataBinding.recyclerView, View.VISIBLE);
        }
        // The strip is built before the child list, and both use the same parsed list.
        setupFansCategoryUI(fansList);

        setupDiCarFansUI(fansList);
        return 1;
    }

    private void setupDiCarFansUI(ArrayList<FansCategorySingleModel> fansList) {
        String diCarFansMsg = "";
        if (fansList != null) {

            // If several entries have app_name d_car, the last one's msg wins; with none, the
            // footer message stays empty.
            for (FansCategorySingleModel fansCategorySingleModel : fansList) {
                if (fansCategorySingleModel != null && android.text.TextUtils.equals("d_car", fansCategorySingleModel.app_name)) {
                    diCarFansMsg = fansCategorySingleModel.msg;
                }
            }
        }

        // The first load creates the child with the ids and footer message as arguments; later
        // loads only update the footer message and reload it, so the child is never replaced.
        if (mDiCarFansSubcribeFragment == null) {
            mDiCarFansSubcribeFragment = new FansFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("the_key_id", mTheUserId);
            mBundle.putString("the_media_id", mMediaId);
            mBundle.putString("footer_msg", diCarFansMsg);
            mDiCarFansSubcribeFragment.setArguments(mBundle);
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved, accepting that it may be lost on restore.
            getChildFragmentManager().beginTransaction().replace(R.id.u2, mDiCarFansSubcribeFragment).commitAllowingStateLoss();
        } else {
            mDiCarFansSubcribeFragment.setFooterMsg(diCarFansMsg);
            mDiCarFansSubcribeFragment.reload();
        }
    }

    private void setupFansCategoryUI(ArrayList<FansCategorySingleModel> fansList) {
        if (fansList == null || fansList.isEmpty()) {
            return;
        }
        // Each call rebuilds the layout manager, item store and adapter from scratch rather than
        // updating the old adapter.
        mFansDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mFansDataBinding.recyclerView.getContext(), OrientationHelper.HORIZONTAL, false));
        // Widths are written into the models before they go into the item store, so the items are
        // bound with them.
        countItemWidth(fansList);
        RecyclerItemStore itemStore = new RecyclerItemStore();
        itemStore.addItems(fansList);
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(mFansDataBinding.recyclerView, itemStore);
        // Category names are joined with "|" for the exposure event, e.g. names A, B and C give
        // "A|B|C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fansList.size(); i++) {
            sb.append(fansList.get(i).name);
            if (i != fansList.size() - 1) {
                sb.append("|");
            }
        }
        new EventShow().obj_id("fans_list_source_platform")
                .page_id(GlobalStatManager.getCurPageId())
                .obj_text(sb.toString())
                .demand_id("102348")
                .report();
        adapter.setItemListener(new FansListClickListener(this));
        mFansDataBinding.recyclerView.setAdapter(adapter);
    }

    private void countItemWidth(List<FansCategorySingleModel> fansList) {
        if (fansList == null || fansList.isEmpty()) return;

        // Two to four categories split the short screen side evenly; five or more get a quarter
        // each, so four fit and the rest scroll. E.g. with a short side of 1080, three items get
        // 360 and six get 270. A single item keeps its width unchanged.
        if (fansList.size() > 1 && fansList.size() <= 4) {
            for (int i = 0; i < fansList.size(); i++) {
                fansList.get(i).itemWidth = LayoutUtils.getShortSide() / fansList.size();
            }
        } else if (fansList.size() >= 5) {
            for (int i = 0; i < fansList.size(); i++) {
                fansList.get(i).itemWidth = LayoutUtils.getShortSide() / 4;
            }
        }
    }

    /**
     * 展示已安装App提示dialog
     */
    final void showInstalledAppDialog(String message, String openUrl, String webUrl) {
        // Confirming logs open_outside_app_reminder_confirm with the message and passes openUrl
        // and webUrl to SchemaRouter; cancelling logs the cancel event and nothing else.
        AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(this.getContext()).setTitle("提示").setMessage(message).setPositiveButton("立刻前往", (d, which) -> {
            new EventClick().obj_id("open_outside_app_reminder_confirm")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("102348")
                    .obj_text(message)
                    .report();
            SchemaRouter.open(FansSubcribeFragment.this.getContext(), openUrl, webUrl, null);
        }).setNegativeButton("取消", (d, which) -> {
            new EventClick().obj_id("open_outside_app_reminder_cancel")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("102348")
                    .obj_text(message)
                    .report();
        });
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();

    }


    /**
     * 展示未安装App提示dialog
     */
    final void showUninstalledAppDialog(String message) {
        // Notice-only prompt; its single button just closes the dialog and logs nothing.
        AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(this.getContext()).setTitle("提示").setMessage(message).setNegativeButton("知道了", (d, n) -> {});
        builder.setCancelable(false);
        builder.create().show();
    }
}
