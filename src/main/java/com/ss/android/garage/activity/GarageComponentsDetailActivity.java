/*
 * Shows a GarageComponentsModel's data_list as a vertical RecyclerView list under a title bar that
 * carries the model's title. The model arrives as a Parcelable in the launch intent.
 */
package com.ss.android.garage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.ugc.SSTitleBar;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.performance.BaseTitleBarActivity;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.item_model.GarageComponentsModel;

public class GarageComponentsDetailActivity extends BaseTitleBarActivity {

  private GarageComponentsModel model;
  private SSTitleBar titleBar;
  private RecyclerView recyclerView;

  /**
   * Does nothing when the model's data_list is empty, so no screen opens for an empty list. The
   * series id and name also go under the shared event keys, and non-Activity contexts need
   * FLAG_ACTIVITY_NEW_TASK.
   */
  public static void start(Context context, GarageComponentsModel model) {
    if (CollectionUtils.isEmpty(model.data_list)) {
      return;
    }
    Intent intent = new Intent(context, GarageComponentsDetailActivity.class);
    intent.putExtra("key_garage_components_model", model);
    intent.putExtra(BasicEventField.FIELD_SERIES_ID, model.series_id);
    intent.putExtra(BasicEventField.FIELD_SERIES_NAME, model.series_name);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        model = (GarageComponentsModel) bundle.getParcelable("key_garage_components_model");
      }
    }
    recyclerView = (RecyclerView) findViewById(R.id.j7);

    // titleBar is assigned only in getBackButton, so this line depends on that method having run
    // first.
    titleBar.setLeftIcon(R.drawable.he);
    titleBar.setTitle(model.title);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // Every item in data_list is added to the store in order and rendered by
    // SimpleRecyclerAdapter.
    RecyclerItemStore itemStore = new RecyclerItemStore();
    itemStore.addItems(model.data_list);
    SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(recyclerView, itemStore);
    recyclerView.setAdapter(adapter);
    // With no model or an empty list, the activity finishes and shows a long toast.
    if (model == null || model.data_list == null || model.data_list.size() == 0) {
      finish();
      ToastUtils.showLongToastText(getApplicationContext(), "数据错误");
    }
  }

  /**
   * Stores the title bar in titleBar as a side effect of returning its left button.
   */
  @Override protected final View getBackButton() {
    titleBar = (SSTitleBar) findViewById(R.id.ha);
    return titleBar.leftButton;
  }
}
