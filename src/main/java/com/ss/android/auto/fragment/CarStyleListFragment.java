/*
 * Shows a pre-built list of car styles for one series and lets the user add each style to, or
 * remove it from, a stored comparison cart. The list, series and brand data arrive through the
 * arguments written by newInstance and are read once in onCreate. The list then feeds a
 * RecyclerItemStore and SimpleRecyclerAdapter created in onCreateView. Each add or remove writes
 * to PkCarStyleDao, flips the model's isAddToCart flag and redraws the list, with a fly animation
 * on add. Cart changes from other screens arrive over EventBus and make the fragment reread every
 * flag from the DAO.
 */
package com.ss.android.auto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.activity.CarStyleListActivity;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.bus.event.PkCartChangeEvent;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.flyanim.FlyAnimationHost;
import com.ss.android.auto.flyanim.FlyAnimator;
import com.ss.android.auto.model.DealerCarConfigModel;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.model.PkCarStyleModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.pinnedsection.NestedPinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.io.Serializable;
import java.util.List;

public class CarStyleListFragment extends BaseFragment implements ScrollableContainer.ScrollableChild {

  private NestedPinnedRecyclerView mRecyclerView;
  String mBrandName;
  String mSeriesId;
  String mSeriesName;
  private String mCoverImg;
  /**
   * The same model objects passed to newInstance; their isAddToCart flags are changed in place,
   * and both refreshCarStyleList and onCreateView re-add this list to the item store.
   */
  private List<SimpleModel> mCarStyles;
  public String mSaleType;

  SimpleRecyclerAdapter mAdapter;
  /**
   * Holds the adapter's rows; every flag change is shown by passing this store to
   * mAdapter.updateDataSource again.
   */
  private RecyclerItemStore mSimpleDataBuilder;
  
  private View mRootView;
  /**
   * Created on the first add or remove and then reused, so its animating flag can block new taps
   * while a fly animation is still running.
   */
  private FlyAnimator mBezierAnimManager;
  String mPageId;
  /**
   * Set only after a highlight show event is sent; onVisibleToUserChanged uses it so that path
   * reports at most once per instance.
   */
  private boolean isHighlightReported = false;
  private boolean hasHighLight = false;

  /**
   * The sale type is stored in the bundle for onCreate and also set on the field directly, so
   * getSubTab has a value even before onCreate runs.
   */
  public static CarStyleListFragment newInstance(String brandName, String seriesId, String seriesName, String coverImg,
                                                 List<SimpleModel> carStyleList, String saleType) {
    CarStyleListFragment fragment = new CarStyleListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("brand_name", brandName);
    bundle.putString("series_id", seriesId);
    bundle.putString("series_name", seriesName);
    bundle.putString("cover", coverImg);
    bundle.putSerializable("car_style_list", (Serializable)carStyleList);
    bundle.putString("sale_type", saleType);
    fragment.mSaleType = saleType;
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    mBrandName = bundle.getString("brand_name");
    mSeriesId = bundle.getString("series_id");
    mSeriesName = bundle.getString("series_name");
    mCoverImg = bundle.getString("cover");
    mCarStyles = (List<SimpleModel>)bundle.getSerializable("car_style_list");
    mSaleType = bundle.getString("sale_type");
    // newInstance does not write page_id, so the fragment falls back to page_car_style_list unless
    // a caller adds that key to the arguments.
    mPageId = bundle.getString("page_id", "page_car_style_list");

    // Registered here and unregistered in onDestroy, so handlePkCartChanged can run while no view
    // exists; refreshCarStyleList checks for that.
    EventBus.register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    mRootView = inflater.inflate(R.layout.ea, null);
    mRecyclerView = (NestedPinnedRecyclerView) mRootView.findViewById(R.id.j7);
    mRecyclerView.setShadowVisible(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    mSimpleDataBuilder = new RecyclerItemStore();
    mAdapter = new SimpleRecyclerAdapter(mRecyclerView, mSimpleDataBuilder)
            .setItemListener(new CarStyleItemClickListener(this));
    mRecyclerView.setAdapter(mAdapter);

    // Without a list the adapter stays empty, and refreshCarStyleList also returns early, so the
    // list stays blank.
    if (mCarStyles != null) {
      mSimpleDataBuilder.addItems(mCarStyles);
      mAdapter.updateDataSource(mSimpleDataBuilder);
    }
    return mRootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.unregister(this);
  }

  /**
   * Toggles one dealer car style in the comparison cart. It does nothing if there is no icon view,
   * if the host activity is gone or does not implement FlyAnimationHost, or if a fly animation is
   * still running.
   */
  void addCarToCart(DealerCarModel carView, View iconView) {
    if (iconView == null) {
      return;
    }

    if (getActivity() == null || !(getActivity() instanceof FlyAnimationHost) || getContext() == null) {
      return;
    }

    FlyAnimationHost host = (FlyAnimationHost) getActivity();
    if (mBezierAnimManager == null) {
      mBezierAnimManager = new FlyAnimator((FlyAnimationHost) getActivity());
    }
    if (mBezierAnimManager.animating) {
      return;
    }
    new EventClick()
            .page_id(mPageId)
            .obj_id("car_style_add_pk")
            .sub_tab(getSubTab())
            .brand_name(mBrandName)
            .car_series_id(mSeriesId)
            .car_series_name(mSeriesName)
            .addExtraParamsMap("btn_status", carView.isAddToCart? "cancel" : "add")
            .addExtraParamsMap("style_id", carView.id)
            .setReportActionLog(true)
            .report();
    if (carView.isAddToCart) {
      PkCarStyleDao.getInstance(getActivity()).deleteByCarId(carView.id);
      carView.isAddToCart = false;
      mAdapter.updateDataSource(mSimpleDataBuilder);
      // Removal plays no animation, so the host is told at once that the animation has ended.
      host.notifyAnimationEnd();
    } else {
      PkCarStyleModel model = DealerCarModel.convertToPkCarStyle(carView, mSeriesId, mSeriesName, false);
      // Only the first ten stored styles are pre-selected. With 9 selected the new entry is
      // selected; with 10 it is stored unselected.
      if (PkCarStyleDao.getInstance(getActivity()).countSelected() < 10) {
        model.isSelected = true;
      }
      PkCarStyleDao.getInstance(getActivity()).insert(model);
      carView.isAddToCart = true;
      mAdapter.updateDataSource(mSimpleDataBuilder);

      // The parent is passed only so layout params can be built; attachToRoot is false, so
      // FlyAnimator decides where the view goes.
      RelativeLayout carIcon =
              (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.vd, host.getRootView(), false);

      // Offsets are given in dp and converted to pixels, so at a density of 2.0 the 62 dp offset
      // becomes 124 px.
      float dx = ViewUtils.dipToPx(getContext(), 62.0F);
      float dy = ViewUtils.dipToPx(getContext(), 30.0F);
      mBezierAnimManager.fly(iconView, host.getEndLocView(), carIcon, dx, dy);
    }
  }

  /**
   * Does the same as the DealerCarModel overload for configuration-list rows, with its own
   * conversion to PkCarStyleModel.
   */
  void addCarToCart(DealerCarConfigModel carView, View iconView) {
    if (iconView == null) {
      return;
    }

    if (getActivity() == null || !(getActivity() instanceof FlyAnimationHost) || getContext() == null) {
      return;
    }

    FlyAnimationHost host = (FlyAnimationHost) getActivity();
    if (mBezierAnimManager == null) {
      mBezierAnimManager = new FlyAnimator((FlyAnimationHost) getActivity());
    }
    if (mBezierAnimManager.animating) {
      return;
    }

    new EventClick()
            .page_id(mPageId)
            .obj_id("car_style_add_pk")
            .sub_tab(getSubTab())
            .brand_name(mBrandName)
            .car_series_id(mSeriesId)
            .car_series_name(mSeriesName)
            .addExtraParamsMap("btn_status", carView.isAddToCart? "cancel" : "add")
            .addExtraParamsMap("style_id", carView.id)
            .setReportActionLog(true)
            .report();

    if (carView.isAddToCart) {
      PkCarStyleDao.getInstance(getActivity()).deleteByCarId(carView.id);
      carView.isAddToCart = false;
      mAdapter.updateDataSource(mSimpleDataBuilder);
      host.notifyAnimationEnd();
    } else {
      PkCarStyleModel model = DealerCarConfigModel.convertToPkCarStyle(carView, mSeriesId, mSeriesName, false);
      if (PkCarStyleDao.getInstance(getActivity()).countSelected() < 10) {
        model.isSelected = true;
      }
      PkCarStyleDao.getInstance(getActivity()).insert(model);
      carView.isAddToCart = true;
      mAdapter.updateDataSource(mSimpleDataBuilder);

      RelativeLayout carIcon =
              (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.vd, host.getRootView(), false);

      float dx = ViewUtils.dipToPx(getContext(), 62.0F);
      float dy = ViewUtils.dipToPx(getContext(), 30.0F);
      mBezierAnimManager.fly(iconView, host.getEndLocView(), carIcon, dx, dy);
    }
  }

  /**
   * Rereads every row's cart flag from the DAO by id and then rebuilds the adapter rows. It is
   * skipped if the activity is finishing or the list is empty.
   */
  public void refreshCarStyleList() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    if (mCarStyles == null || mCarStyles.isEmpty()) {
      return;
    }

    for (SimpleModel model : mCarStyles) {
      if (model instanceof DealerCarModel) {
        // 在经销商车款列表
        DealerCarModel carStyleModel = (DealerCarModel) model;
        carStyleModel.isAddToCart = PkCarStyleDao.getInstance(getActivity()).exists(carStyleModel.id);
      } else if (model instanceof DealerCarConfigModel) {
        // 在配置车款列表
        DealerCarConfigModel carConfigModel = (DealerCarConfigModel) model;
        carConfigModel.isAddToCart = PkCarStyleDao.getInstance(getActivity()).exists(carConfigModel.id);
      }
    }

    // Before onCreateView the store and adapter are null; the flags are still updated and show up
    // once onCreateView adds the list.
    if (mSimpleDataBuilder == null || mAdapter == null) {
      return;
    }
    // The store is cleared first so the list is not added twice.
    mSimpleDataBuilder.clearItems();
    mSimpleDataBuilder.addItems(mCarStyles);
    mAdapter.updateDataSource(mSimpleDataBuilder);
  }

  @Override
  public String getPageId() {
    return mPageId;
  }

  @Override
  public String getSubTab() {
    return mSaleType;
  }

  /**
   * Has no effect if called before onCreateView has created the RecyclerView.
   */
  public void setCompeteListener(GestureCallback listener) {
    if (mRecyclerView == null)
      return;
    mRecyclerView.setCompeteListener(listener);
  }

  @Subscriber
  public void handlePkCartChanged(PkCartChangeEvent event) {
    // Each check skips the event only when the event type matches the kind of activity hosting
    // this fragment. Any other event type or host leads to a refresh.
    if (event.type == PkCartChangeEvent.TYPE.CAR_STYLE_LIST_ACTIVITY && getActivity() instanceof CarStyleListActivity) {
      // 排除发消息的源activity
      return;
    } else if (event.type == PkCartChangeEvent.TYPE.CONCERN_DETAIL_ACTIVITY && getActivity() instanceof ConcernDetailActivity) {
      return;
    }
    refreshCarStyleList();
  }

  @Override
  public View getScrollableView() {
    return mRecyclerView;
  }

  /**
   * Does nothing for an empty style id. Otherwise it builds a car_highlight_config schema URL
   * carrying the series, the style and keyUrl, and opens it through SchemaRouter.
   */
  public void startFeatureActivity(String styleId, String keyUrl) {
    if (TextUtils.isEmpty(styleId)) {
      return;
    }
    com.ss.android.common.util.UrlBuilder builder = new com.ss.android.common.util.UrlBuilder("sslocal://car_highlight_config");
    builder.addParam("series_id", mSeriesId);
    builder.addParam("series_name", mSeriesName);
    builder.addParam("car_id", styleId);
    builder.addParam("title", "亮点配置");
    builder.addParam("config_key", keyUrl);
    SchemaRouter.open(getActivity(), builder.build(), null, null);
  }



  /**
   * Reports only when hasHighLightConfig(true) was called first. The once-only check is in
   * onVisibleToUserChanged, so calling this directly can report again.
   */
  public void tryReportHighLightConfig() {
    if (hasHighLight) {
      new EventShow()
              .obj_id("car_style_list_highlights")
              .page_id(getPageId())
              .demand_id("100768")
              .car_series_id(mSeriesId)
              .car_series_name(mSeriesName)
              .sub_tab(getSubTab())
              .report();
      isHighlightReported = true;
    }
  }

  @Override
  public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
    super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
    // If hasHighLightConfig(true) arrives after the fragment is already visible, nothing is
    // reported until the next time it becomes visible.
    if (visibleToUser && !isHighlightReported) {
      tryReportHighLightConfig();
    }
  }
  public void hasHighLightConfig(boolean isHighLight) {
    this.hasHighLight = isHighLight;
  }
}
