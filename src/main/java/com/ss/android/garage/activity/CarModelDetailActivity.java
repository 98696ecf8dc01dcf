/*
 * Shows a full-screen, tabbed picture browser for one car series. onCreate binds the views, shows
 * the loading state and calls loadData, which reads the series and anchor from the launch intent
 * and fetches the detail data. Each returned group goes through addCarModelGroup, which fills
 * pageModels, titles and anchorKeys together and may move defaultPage. setupViewPager then builds
 * one GarageTabListFragment per stored page, opens defaultPage and switches to the content state,
 * while failures at any stage switch to the error state. isListAtTop reports whether the current
 * page's list is scrolled to its top.
 */
package com.ss.android.garage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.bean.CarListBean;
import com.ss.android.garage.bean.CarModelDetailBean;
import com.ss.android.garage.fragment.GarageTabListFragment;
import com.ss.android.garage.item_model.CarModelDetailPicModel;
import com.ss.android.garage.item_model.CarModelDetailSinglePicModel;
import com.ss.android.garage.retrofit.ICarModelDetailServices;
import com.ss.android.garage.view.CarModelDragViewLayout;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarModelDetailActivity extends BaseActivity {

  private String seriesId;
  private String seriesName;
  private String anchorKey;
  private View contentView;
  protected View loadingView;
  private View errorView;
  private PagerSlidingTabStrip tabStrip;
  private SSViewPager viewPager;
  /**
   * Filled once in setupViewPager; index i holds the fragment for page i.
   */
  private List<GarageTabListFragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  /**
   * Anchor key of each page, in page order; it stays the same length as titles because
   * addCarModelGroup adds to both at the same point.
   */
  private List<String> anchorKeys = new ArrayList<>();
  public CarModelDragViewLayout dragLayout;

  /**
   * Puts the series name and id under this activity's own keys, which loadData reads, and also
   * under the shared event field keys. A context that is not an Activity needs
   * FLAG_ACTIVITY_NEW_TASK, because Android will not start an activity outside a task.
   */
  public static void start(Context context, String seriesId, String colorId, String anchorKey,
      String carSeriesName) {
    Intent intent = new Intent(context, CarModelDetailActivity.class);
    intent.putExtra("car_series_id", seriesId);
    intent.putExtra("color_id", colorId);
    intent.putExtra("anchor_key", anchorKey);
    intent.putExtra("car_series_name", carSeriesName);
    intent.putExtra(BasicEventField.FIELD_SERIES_NAME, carSeriesName);
    intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.af);
    // The status bar placeholder is resized only when immersive mode is supported, so its height
    // matches the real status bar and the content starts below it.
    if (getImmersedStatusBarHelper() != null && ImmersiveStatusBar.isImmersiveSupported()) {
      int statusBarHeight = getImmersedStatusBarHelper().getStatusBarHeight();
      View status_bar = findViewById(R.id.kb);
      LayoutUtils.setLayoutSize((ImageView) status_bar, -100,
          statusBarHeight);
    }

    findViewById(R.id.kc).setOnClickListener(new CarModelDetailBackClickListener(this));

    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.bd);
    viewPager = (SSViewPager) findViewById(R.id.ir);
    contentView = findViewById(R.id.hv);
    errorView = findViewById(R.id.kd);
    loadingView = findViewById(R.id.kf);
    errorView.setOnClickListener(new CarModelDetailRefreshClickListener(this));

    dragLayout = (CarModelDragViewLayout) findViewById(R.id.ka);
    dragLayout.setFinishCallback(new CarModelDetailDragListener(this));

    // Loading must be visible before loadData starts, because only the response callback later
    // swaps to content or error.
    showState(5);
    loadData();
  }

  @Override
  protected void onPause() {
    // Runs before super.onPause so that leaving uses no enter animation and the given exit
    // animation.
    overridePendingTransition(0, R.anim.af);
    super.onPause();
  }

  // 5: loading, 6: content, 7: error
  final void showState(int state) {
    contentView.setVisibility(6 == state ? View.VISIBLE : View.GONE);
    errorView.setVisibility(7 == state ? View.VISIBLE : View.GONE);
    loadingView.setVisibility(5 == state ? View.VISIBLE : View.GONE);
  }

  /**
   * Maps a page index to that page's list models; keys are assigned as 0, 1, 2 in insertion order,
   * so a key also equals the page's position.
   */
  public Map<Integer, ArrayList<SimpleModel>> pageModels = new HashMap<>();


  private void setupViewPager() {
    viewPager.setTouchable(false);
    // Bounded by both sizes, though they grow together and so match; each fragment gets its page
    // index i and the anchor key for that page.
    for (int i = 0; i < pageModels.size() && i < anchorKeys.size(); i++) {
      GarageTabListFragment fragment = GarageTabListFragment.newInstance(i, seriesName, seriesId,
          anchorKeys.get(i), "", "anchor_list_page", "100865");
      fragments.add(fragment);
    }
    viewPager.setAdapter(new CarModelPagerAdapter(getSupportFragmentManager()));
    tabStrip.setSelectColored(getResources().getColor(R.color.dl));
    tabStrip.allowBackground(false);
    tabStrip.setOnPageChangeListener(new CarModelDetailPageListener(this));
    tabStrip.setViewPager(viewPager);
    // defaultPage is final by now because every group was parsed before this runs. If every group
    // was dropped, the adapter has no pages and the content state is still shown.
    viewPager.setCurrentItem(defaultPage);
    showState(6);
  }

  @Override
  protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
    ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
    config.setFullScreen(true).setPaddingEnabled(false).setStatusBarColor(R.color.ss);
    return config;
  }

  /**
   * Reads the extras on every call, so each load uses the launch intent's values.
   */
  final void loadData() {
    Intent intent = this.getIntent();
    seriesId = intent.getStringExtra("car_series_id");
    String colorId = intent.getStringExtra("color_id");
    anchorKey = intent.getStringExtra("anchor_key");
    seriesName = intent.getStringExtra("car_series_name");
    RetrofitFactory.createService(ICarModelDetailServices.class)
        .getCarModelDetailData(seriesId, colorId)
        .compose(RxSchedulers.applySchedulers())
        .as(disposableOnDestroy())
        .subscribe(s -> {
          // A null body, a non-success response, or a missing or empty data array each end in the
          // error state without building pages.
          if (s == null) {
            showState(7);
            return;
          }
          JSONObject jo;
          try {
            jo = new JSONObject(s);
            if (!ApiRequest.isSuccess(jo)) {
              showState(7);
              return;
            }
            JSONArray data = jo.optJSONArray("data");
            if (data == null || data.length() == 0) {
              showState(7);
              return;
            }
            // Groups are parsed in array order, which fixes the tab order; any exception while
            // parsing goes to the catch and shows the error state.
            for (int i = 0; i < data.length(); i++) {
              JSONObject ja = data.optJSONObject(i);
              CarModelDetailBean bean = JsonHelper.getInstance().fromJson(ja.toString(),
                  CarModelDetailBean.class);
              addCarModelGroup(bean);
            }
            setupViewPager();
          } catch (Exception e) {
            showState(7);
          }
        }, new CarModelDetailRefreshConsumer(this));
  }

  /**
   * -1 means no page has been recorded, so isListAtTop falls back to defaultPage.
   */
  int pendingPage=-1;

  /**
   * Returns true when the chosen page's list has no child views, or when its first visible item is
   * position 0 with its top edge at 0. Example: item 0 visible but scrolled so its top is -12
   * gives false. An out-of-range page, a missing RecyclerView or a non-linear layout manager also
   * gives false.
   */
  public final boolean isListAtTop(){
    int page = pendingPage == -1 ? defaultPage : pendingPage;
    if (fragments == null || page < 0 || page >= fragments.size()) {
      return false;
    }
    GarageTabListFragment fragment = fragments.get(page);
    RecyclerView recyclerView = fragment.getRecyclerView();
    if (recyclerView != null) {
      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      if (manager instanceof LinearLayoutManager) {
        int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        View view = recyclerView.getChildAt(0);
        return view == null || (position == 0 && view.getTop() == 0);
      }
    }
    return false;
  }

  /**
   * Index of the page whose anchor key matches the launch intent's anchor; it stays 0 when none
   * matches.
   */
  private int defaultPage=0;

  /**
   * Turns one group into a page only if it has at least one item with pictures and a non-empty
   * anchor text; otherwise nothing is stored. Items with no pic_info or with an empty picture list
   * are skipped.
   */
  private void addCarModelGroup(CarModelDetailBean bean) {
    if (bean == null || bean.car_list == null) {
      return;
    }
    ArrayList<SimpleModel> models = new ArrayList<>();
    for (int i = 0; i < bean.car_list.size(); i++) {
      CarListBean item = bean.car_list.get(i);
      if (item == null || item.pic_info == null || item.pic_info.pics == null
          || item.pic_info.pics.size() == 0)
        continue;
      CarModelDetailPicModel model = new CarModelDetailPicModel(item.pic_info, item.car_text);
      models.add(model);
    }
    if (models.isEmpty() || StringUtils.isEmpty(bean.anchor_text)) {
      return;
    }
    titles.add(bean.anchor_text);
    anchorKeys.add(bean.anchor_key);
    // Read before the put below, pageModels.size() is the index this page will get; for example,
    // with two pages already stored, a matching group sets defaultPage to 2. A later match
    // overrides an earlier one.
    if (!StringUtils.isEmpty(bean.anchor_key) && bean.anchor_key.equals(anchorKey)) {
      defaultPage = pageModels.size();
    }
    // A page holding a single picture model has it replaced by the single-picture variant built
    // from it.
    if(models.size() == 1){
      CarModelDetailSinglePicModel model = new CarModelDetailSinglePicModel((CarModelDetailPicModel)models.get(0));
      models.clear();
      models.add(model);
    }
    pageModels.put(pageModels.size(), models);
  }

  @Override
  public int[] getPadAdaptIds() {
    return new int[]{R.id.ir};
  }

  /**
   * Pages come from fragments and titles in matching order; an out-of-range position gives null or
   * an empty title.
   */
  final class CarModelPagerAdapter extends FragmentPagerAdapter {

    public CarModelPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
      if (fragments == null || position >= fragments.size()) {
        return null;
      }
      return fragments.get(position);
    }

    @Override
    public final int getCount() {
      return fragments == null ? 0 : fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      if (titles == null || position >= titles.size()) {
        return "";
      }
      return titles.get(position);
    }
  }

  final void showError() throws Exception {
    showState(7);
  }
}
