/*
 * Shows a full-screen, tabbed browser of highlight configuration pictures for one car. onCreate
 * binds the views, shows the loading state and calls loadData, which reads the series, car, column
 * key and selected config text from the intent and fetches the highlight data. The response's data
 * string passes through LocalDataCache.process and is parsed by parseHighlightData. Each
 * configuration group becomes a page through addHighlightGroup, which fills pageModels and titles
 * together and may set defaultPage. setupViewPager then creates one GarageTabListFragment per page
 * and opens defaultPage, and isListAtTop reports whether the current page's list is at its top.
 */
package com.ss.android.garage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.fragment.GarageTabListFragment;
import com.ss.android.garage.item_model.CarHighlightPicModel;
import com.ss.android.garage.item_model.CarHighlightSinglePicModel;
import com.ss.android.garage.retrofit.IHighLightServices;
import com.ss.android.garage.view.CarModelDragViewLayout;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GarageComponentsTabDetailActivity extends BaseActivity {

  private String seriesName;
  private String seriesId;
  private String carId;
  /**
   * Config text from the intent; the group whose config_text equals it becomes the opening page.
   */
  private String configText;
  private View contentView;
  private View loadingView;
  private View errorView;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private List<GarageTabListFragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  public CarModelDragViewLayout dragLayout;

  /**
   * columnTKey is sent to the service as a request parameter and configText picks the first page;
   * the series name and id also go under the shared event keys. Non-Activity contexts need
   * FLAG_ACTIVITY_NEW_TASK.
   */
  public static void start(Context context, String seriesName, String seriesId, String carId,
      String columnTKey, String columnUrl, String configText) {
    Intent intent = new Intent(context, GarageComponentsTabDetailActivity.class);
    intent.putExtra("series_name", seriesName);
    intent.putExtra("series_id", seriesId);
    intent.putExtra("car_id", carId);
    intent.putExtra("t_key", columnTKey);
    intent.putExtra("url", columnUrl);
    intent.putExtra("config_text", configText);
    intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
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
    setContentView(R.layout.az);
    if (getImmersedStatusBarHelper() != null && ImmersiveStatusBar.isImmersiveSupported()) {
      int statusBarHeight = getImmersedStatusBarHelper().getStatusBarHeight();
      View status_bar = findViewById(R.id.kb);
      LayoutUtils.setLayoutSize((ImageView) status_bar, -100,
          statusBarHeight);
    }

    findViewById(R.id.kc).setOnClickListener(new GarageTabDetailBackClickListener(this));

    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.bd);
    viewPager = (ViewPager) findViewById(R.id.ir);
    contentView = findViewById(R.id.hv);
    errorView = findViewById(R.id.kd);
    loadingView = findViewById(R.id.kf);
    errorView.setOnClickListener(new GarageTabDetailRefreshClickListener(this));

    dragLayout = (CarModelDragViewLayout) findViewById(R.id.ka);
    dragLayout.setFinishCallback(new GarageTabDetailDragListener(this));

    // The loading state stays until the response callback or parseHighlightData sets content or
    // error.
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
   * Maps a page index to that page's models; keys are 0, 1, 2 in insertion order, so a key equals
   * the page position and titles.get(key) is its tab title.
   */
  public Map<Integer, ArrayList<SimpleModel>> pageModels = new HashMap<>();

  /**
   * Builds one CarHighlightPicModel per pic_list entry, copying the group's config keys, cover URL
   * and name into each, and the picture's desc, title and URL from the entry. A group with no
   * pic_list or an empty config_text stores nothing. An empty pic_list still makes a page, holding
   * an empty model list.
   */
  private void addHighlightGroup(JSONObject groupJSON) {
    if (groupJSON == null) {
      return;
    }
    ArrayList<SimpleModel> models = new ArrayList<>();
    JSONArray picList = groupJSON.optJSONArray("pic_list");
    if (picList == null) {
      return;
    }
    String configGroupKey = groupJSON.optString("config_group_key");
    String configKey = groupJSON.optString("config_key");
    String coverUrl = groupJSON.optString("cover_url");
    String name = groupJSON.optString("config_text");

    for (int i = 0; i < picList.length(); i++) {
      CarHighlightPicModel model = new CarHighlightPicModel();
      model.config_group_key = configGroupKey;
      model.config_key = configKey;
      model.cover_url = coverUrl;
      model.config_text = name;
      JSONObject item = picList.optJSONObject(i);
      model.pic_desc = item.optString("pic_desc");
      model.pic_title = item.optString("pic_title");
      model.pic_url = item.optString("pic_url");
      models.add(model);
    }
    if (StringUtils.isEmpty(name)) {
      return;
    }
    titles.add(name);
    // Checked before the put, pageModels.size() is this page's index; for example, with three
    // pages stored, a match sets defaultPage to 3. A later match overrides an earlier one.
    if (name.equals(configText)) {
      defaultPage = pageModels.size();
    }
    // A page with one picture swaps it for the single-picture variant built from it.
    if(models.size() == 1){
      CarHighlightSinglePicModel model = new CarHighlightSinglePicModel((CarHighlightPicModel)models.get(0));
      models.clear();
      models.add(model);
    }
    pageModels.put(pageModels.size(), models);
  }

  /**
   * -1 means no page has been recorded; isListAtTop then uses defaultPage.
   */
  int pendingPage=-1;

  /**
   * True when the selected page's list has no child views, or when its first visible item is
   * position 0 with its top at 0; for example, item 0 visible with top -8 gives false. An
   * out-of-range page, a missing RecyclerView or a non-linear layout manager gives false.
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
   * Stays 0 unless a group's config_text matches the one from the intent.
   */
  private int defaultPage = 0;

  /**
   * Each fragment gets its page index, that page's title in the anchor slot, and carId. This
   * method does not call showState; parseHighlightData sets the state before calling it.
   */
  private void setupViewPager() {
    for (int i = 0; i < pageModels.size() && i < titles.size(); i++) {
      GarageTabListFragment fragment = GarageTabListFragment.newInstance(i, seriesName, seriesId,
          titles.get(i), carId,
          "highlight_config_detail_page", "100867");
      fragments.add(fragment);
    }
    viewPager.setAdapter(new ComponentsTabPagerAdapter(getSupportFragmentManager()));
    tabStrip.setSelectColored(getResources().getColor(R.color.dl));
    tabStrip.allowBackground(false);
    tabStrip.setOnPageChangeListener(new GarageTabDetailPageListener(this));
    tabStrip.setViewPager(viewPager);
    viewPager.setCurrentItem(defaultPage);
  }

  @Override
  protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
    ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
    config.setFullScreen(true)
        .setPaddingEnabled(false)
        .setStatusBarColor(R.color.ss);
    return config;
  }

  private void parseHighlightData(String text) {
    try {
      // The data string goes through LocalDataCache.process first, and its result is what gets
      // parsed as JSON.
      text = LocalDataCache.getInstance().process(text);
      JSONObject jo = new JSONObject(text);

      // A missing list array sets the error state, but control still reaches setupViewPager below.
      JSONArray list = jo.optJSONArray("list");
      if (list == null) {
        showState(7);
      } else {
        for (int i = 0; i < list.length(); i++) {
          JSONObject group = list.optJSONObject(i);
          if (group == null) {
            continue;
          }
          String type = group.optString("type");
          JSONObject info = group.optJSONObject("info");
          if (info == null) {
            continue;
          }
          // Only groups of type 1065 or 1066 with a non-null info object are read; every other
          // entry is skipped.
          if (!"1065".equals(type) && !"1066".equals(type)) {
            continue;
          }
          JSONArray modelList = info.getJSONArray("data_list");
          if (modelList == null) {
            continue;
          }
          // Each data_list entry is one configuration group and becomes at most one page.
          for (int j = 0; j < modelList.length(); j++) {
            JSONObject modelJson = modelList.optJSONObject(j);
            addHighlightGroup(modelJson);
          }
        }
        // Content is shown if at least one page was stored, even when some groups were skipped.
        if (pageModels.isEmpty()) {
          showState(7);
        } else {
          showState(6);
        }
      }
    } catch (Exception e) {
      showState(7);
    }
    // Runs on every path, including after an exception, so pages are built from whatever groups
    // were stored before the failure.
    setupViewPager();
  }

  final void loadData() {
    Intent intent = this.getIntent();
    // Without an intent nothing is fetched and the loading state stays.
    if (intent == null) {
      return;
    }
    seriesName = intent.getStringExtra("series_name");
    seriesId = intent.getStringExtra("series_id");
    carId = intent.getStringExtra("car_id");
    String columnTKey = intent.getStringExtra("t_key");
    intent.getStringExtra("url");
    configText = intent.getStringExtra("config_text");

    RetrofitFactory.createService(IHighLightServices.class)
        .getHighLightData(seriesId, carId, columnTKey, 1)
        .compose(RxSchedulers.applySchedulers())
        .as(disposableOnDestroy())
        .subscribe(s -> {
          // A null body, a non-success response or an empty data string shows the error state;
          // data is read here as a string, not an array, because it is processed as text before
          // parsing.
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

            String dataStr = jo.optString("data");
            if (StringUtils.isEmpty(dataStr)) {
              showState(7);
              return;
            }
            parseHighlightData(dataStr);
          } catch (Exception e) {
            showState(7);
          }
        }, new GarageTabDetailRefreshConsumer(this));
  }

  @Override
  public int[] getPadAdaptIds() {
    return new int[]{R.id.ir};
  }

  /**
   * Pages and titles come from fragments and titles in matching order; an out-of-range position
   * gives null or an empty title.
   */
  final class ComponentsTabPagerAdapter extends FragmentPagerAdapter {

    public ComponentsTabPagerAdapter(FragmentManager fm) {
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
