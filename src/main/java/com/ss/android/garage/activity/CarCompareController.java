/*
 * Drives the car comparison screen's views for a fragment. initViews must run first, because it
 * looks up every view and reads every size; the fragment then pushes data in through the bind, set
 * and refresh methods. Header cells for each car are inflated by hand into a horizontal container.
 * The property rows and the right-hand catalog live in two RecyclerViews. Whether the pinned-car
 * header is visible is shared state: renderCarList reads it to pick narrow or wide cell sizes.
 * Package-private fields are read and written by the small listener classes, which route taps back
 * here or to the fragment.
 */
package com.ss.android.garage.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.view.InterceptTouchRecyclerView;
import com.ss.android.auto.view.ObservableHorizontalScrollView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.bean.One2OneBuyInfoBean;
import com.ss.android.garage.item_model.car_compare.BeanCarInfo;
import com.ss.android.garage.item_model.car_compare.CatalogModel;
import com.ss.android.garage.item_model.car_compare.PropertiesBean;
import com.ss.android.garage.view.CarCompareSearchView;
import com.ss.android.garage.view.One2OneChooseCarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CarCompareController {

    /**
     * Receives every tap on a header cell. Name, dealer, delete, pin and add taps all pass the
     * same entry index, so an implementation tells them apart only by the view argument.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int adapterPosition);
    }

    // 车系弹出
    private One2OneChooseCarView chooseCarView;
    // 搜索view
    private CarCompareSearchView searchView;
    // 车系滑动列表
    InterceptTouchRecyclerView carRecyclerView;
    /**
     * Layout manager of the car list. toggleCatalogMenu reads its first visible position, and
     * scrollCarToPosition moves it.
     */
    LinearLayoutManager carLayoutManager;
    SimpleRecyclerAdapter carAdapter;
    private ObservableHorizontalScrollView horizontalScrollView;
    private LinearLayout carContainer;
    /**
     * Static, so one value is shared by every controller. renderCarList sets it to the entry count
     * times the R.dimen.cs pixel size; for example, 4 entries at 120 px give 480.
     */
    public static int carListHeight;

    LinearLayout bottomPanel;
    // 右侧滑入滑出面板
    ViewGroup slidePanel;
    private ImageView collapseIcon;
    RecyclerView propertyRecyclerView;
    SimpleRecyclerAdapter propertyAdapter;

    // 车系滑动列表置顶车型
    private TextView dingTitle;
    private View dingContainer;
    private TextView dingName;
    private View dingDivider;
    private TextView dingPrice;
    private TextView dingPriceTag;
    private TextView dingDealerText;
    private TextView dingCancelText;
    private ImageView dingDeleteIcon;


    ItemClickListener itemClickListener;
    CarCompareFragment fragment;

    /**
     * Pixel sizes read from dimension resources in initViews; each stays zero until that method
     * runs.
     */
    private int leftMargin;
    private int itemWidth;
    private int collapsedWidth;
    private int expandedWidth;
    private int wideWidth;
    private int narrowWidth;
    /**
     * Offset handed to scrollToPositionWithOffset when SearchCallbackAdapter opens a search
     * result.
     */
    int scrollOffset;

    private int leftPanelWidth;
    int slideOffset;

    // 埋点相关
    String brandName = "";
    String seriesId = "";
    String seriesName = "";
    String pageId = "";
    int currentSection;

    /**
     * True while the catalog panel is hidden, so the next toggle slides the panel in.
     * toggleCatalogMenu flips it each time an animation starts.
     */
    boolean addMode = true;

    public CarCompareController(CarCompareFragment fragment) {
        this.fragment = fragment;
        // The two fractions add up to about one, so leftPanelWidth plus slideOffset spans the
        // short side. At 1080 px the products truncate to 201 and 878.
        leftPanelWidth = (int) (LayoutUtils.getShortSide() * 0.1866716445771887);
        slideOffset = (int) (LayoutUtils.getShortSide() * 0.8133283319236494);
    }

    public final void setReportInfo(String brandName, String seriesId, String seriesName, String pageId) {
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.pageId = pageId;
    }

    public final void release() {
        // With the fragment cleared, the ding listeners and the search callback stop calling into
        // it. History is saved only if initViews has found the search view.
        fragment = null;
        if (searchView != null) {
            searchView.saveHistory();
        }
    }

    public final void setCarList(List<BeanCarInfo> list, ItemClickListener listener) {
        // A null or empty list returns early, keeping the earlier listener and the cells already
        // rendered.
        if (CollectionUtils.isEmpty(list)) return;
        itemClickListener = listener;
        renderCarList(list);
    }

    /**
     * Rebuilds every header cell from scratch, one view per entry. The listeners capture each
     * entry's index in this list, add entries included, so positions match only the list last
     * rendered.
     */
    private void renderCarList(List<BeanCarInfo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        carContainer.removeAllViews();
        // The pinned header's visibility decides narrow or wide cells, so bindDingCar must run
        // before this for the sizes to match.
        boolean hasDing = UiUtils.isVisible(dingContainer);
        if (hasDing) {
            UiUtils.setSizeIfChanged(horizontalScrollView, -3, wideWidth);
        } else {
            UiUtils.setSizeIfChanged(horizontalScrollView, -3, narrowWidth);
        }

        for (int i = 0; i < list.size(); i++) {
            BeanCarInfo car = list.get(i);
            // Add entries get their own layout and a single click listener, sized the same way as
            // the strip.
            if (car.isTopAdd()) {
                // 处理添加车型
                View view = LayoutInflater.from(carContainer.getContext()).inflate(R.layout.d6, carContainer, false);
                if (hasDing) {
                    UiUtils.setSizeIfChanged(view, -3, wideWidth);
                } else {
                    UiUtils.setSizeIfChanged(view, -3, narrowWidth);
                }

                TopAddClickListener onClickListener = new TopAddClickListener(this, i);
                view.setOnClickListener(onClickListener);
                carContainer.addView(view);
            } else {
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(carContainer.getContext()).inflate(R.layout.d7, carContainer, false);

                TextView nameText = itemView.findViewById(R.id.bo);
                TextView priceText = itemView.findViewById(R.id.rn);
                TextView dealButton = itemView.findViewById(R.id.rp);
                TextView tn = itemView.findViewById(R.id.ro);
                ImageView deleteImg = itemView.findViewById(R.id.kc);
                TextView pinText = itemView.findViewById(R.id.rl);
                View carDivider = itemView.findViewById(R.id.rm);

                // Every listener on this cell captures i, so the receiver gets the same index for
                // delete, name, dealer and pin taps.
                DeleteCarClickListener deleteCarClickListener = new DeleteCarClickListener(this, i);
                deleteImg.setOnClickListener(deleteCarClickListener);

                nameText.setText(car.getName());
                priceText.setText(car.dealer_price);
                priceText.setTextColor(priceText.getResources().getColor(R.color.c1));

                if (hasDing) {
                    UiUtils.setSizeIfChanged(carDivider, -3, expandedWidth);
                    UiUtils.setVisibilityIfChanged(tn, View.VISIBLE);

                    // With a pinned car, the tag turns INVISIBLE when it has no text, so it keeps
                    // its space and the cells line up; without a pinned car it is GONE.
                    if (TextUtils.isEmpty(car.dingStr)) {
                        UiUtils.setVisibilityIfChanged(tn, View.INVISIBLE);
                    } else {
                        tn.setText(car.dingStr);
                        if (car.dingRed) {
                            tn.setTextColor(tn.getResources().getColor(R.color.dd));
                        } else {
                            tn.setTextColor(tn.getResources().getColor(R.color.c8));
                        }
                    }
                } else {
                    UiUtils.setSizeIfChanged(carDivider, -3, collapsedWidth);
                    UiUtils.setVisibilityIfChanged(tn, View.GONE);
                }

                CarNameClickListener carNameClickListener = new CarNameClickListener(this, i);
                nameText.setOnClickListener(carNameClickListener);

                // The dealer button appears only when both its text and its URL are non-empty.
                if (!TextUtils.isEmpty(car.dealer_text) && !TextUtils.isEmpty(car.dealer_url)) {
                    dealButton.setVisibility(View.VISIBLE);
                    dealButton.setText(car.dealer_text);
                    DealerClickListener dealerClickListener = new DealerClickListener(this, i);
                    dealButton.setOnClickListener(dealerClickListener);
                } else {
                    dealButton.setVisibility(View.GONE);
                }

                // The label reads as pinned for the selected car and as a pin-to-left prompt for
                // the others; the pin listener is attached in both cases.
                if (car.isDingSelect()) {
                    pinText.setText("已钉住");
                } else {
                    pinText.setText("钉在最左");
                }

                PinClickListener pinClickListener = new PinClickListener(this, i);
                pinText.setOnClickListener(pinClickListener);

                carContainer.addView(itemView);
            }
        }

        // Uses the same dimension as itemWidth.
        int height = carContainer.getContext().getResources().getDimensionPixelOffset(R.dimen.cs);
        carListHeight = list.size() * height;
    }

    public final void setBuyInfo(One2OneBuyInfoBean bean) {
        // Stamps the current series onto the bean before the chooser shows it; a null bean is
        // ignored.
        if (bean != null) {
            bean.seriesName = seriesName;
            bean.seriesId = seriesId;
            chooseCarView.show(bean);
        }
    }

    public final void dismissChooseCar() {
        chooseCarView.cancelAutoHide();
    }

    public final void setSearchKeywords(List<String> list) {
        if (!CollectionUtils.isEmpty(list)) {
            searchView.setKeywords(list);
        }
    }

    public final void bindCarAdapter(List<SimpleModel> list) {
        // Creates a new adapter on each call, replacing any earlier one; later data changes go
        // through refreshAll instead.
        carAdapter = new SimpleRecyclerAdapter(carRecyclerView, (new RecyclerItemStore()).addItems(list));
        carRecyclerView.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }

    public final void refreshAll(List<PropertiesBean> propertyList, List<BeanCarInfo> carList, List<SimpleModel> carModels) {
        // Each part refreshes on its own. A null list or a missing adapter leaves that part as it
        // was, and a null or empty car list leaves the header cells untouched.
        if (propertyAdapter != null && propertyList != null) {
            propertyAdapter.updateDataSource((new RecyclerItemStore()).addItems(buildCatalogModels(propertyList)));
        }

        renderCarList(carList);

        if (carAdapter != null && carModels != null) {
            carAdapter.updateDataSource((new RecyclerItemStore()).addItems(carModels));
        }
    }

    public final void scrollCarToPosition(int index, int offset) {
        if (carLayoutManager != null) {
            carLayoutManager.scrollToPositionWithOffset(index, offset);
        }
    }


    /**
     * Keeps only beans of type 0 or 2 and stores each one's index in the full list as its
     * sectionId, so the ids can have gaps. For example, types [0,1,1,2] give sectionIds 0 and 3. A
     * null list yields an empty list.
     */
    private static List<? extends SimpleModel> buildCatalogModels(List<PropertiesBean> itemViewModels) {
        List<CatalogModel> models = new ArrayList<CatalogModel>();
        if (itemViewModels != null) {
            for (int i = 0; i < itemViewModels.size(); i++) {
                PropertiesBean bean = itemViewModels.get(i);
                if (bean.type == 0 || bean.type == 2) {
                    CatalogModel catalogModel = new CatalogModel();
                    catalogModel.text = bean.text;
                    catalogModel.sectionId = i;
                    models.add(catalogModel);
                }
            }
        }
        return models;
    }

    public final void bindPropertyAdapter(List<PropertiesBean> itemViewModels) {
        propertyAdapter = new SimpleRecyclerAdapter(propertyRecyclerView, (new RecyclerItemStore()).addItems(buildCatalogModels(itemViewModels)));
        propertyAdapter.setItemListener(new TabSelectClickListener(this));

        // The first catalog entry starts out selected.
        if (propertyAdapter.getItemCount() > 0) {
            SimpleItem item = propertyAdapter.getItem(0);
            item.setSelected(true);
        }
        propertyRecyclerView.setAdapter(propertyAdapter);
    }


    public final void scrollToColumn(int width, boolean adjust) {
        // With adjust set, the offset is one column less: width 3 and itemWidth 200 give 400
        // instead of 600. Both calls are static on ObservableHorizontalScrollView and use no view
        // of this controller.
        int offset = adjust ? (width - 1) * itemWidth : width * itemWidth;
        ObservableHorizontalScrollView.setScroll(offset);
        ObservableHorizontalScrollView.syncScrollPositions();
    }

    public final void updateScrollPadding(boolean isAdded) {
        // When isAdded is true, the left margin grows by one cell width: leftMargin 30 and
        // itemWidth 200 give 230.
        UiUtils.setMarginsIfChanged(horizontalScrollView, isAdded ? leftMargin + itemWidth : leftMargin, -3, -3, -3);
    }

    public final void bindDingCar(boolean dingSelect, BeanCarInfo beanCarInfo) {
        // Does nothing before initViews. Showing the pinned header needs both dingSelect and a
        // non-null bean; otherwise the header hides and the title narrows.
        if (dingContainer == null) return;
        if (dingSelect && beanCarInfo != null) {
            dingContainer.setVisibility(View.VISIBLE);

            UiUtils.setSizeIfChanged(dingDivider, -3, expandedWidth);
            UiUtils.setSizeIfChanged(dingTitle, -3, expandedWidth);
            // The price tag stays hidden but keeps its space.
            UiUtils.setVisibilityIfChanged(dingPriceTag, View.INVISIBLE);

            dingName.setText(beanCarInfo.getName());
            DingDealerCarClickListener dingDealerCarClickListener = new DingDealerCarClickListener(this, beanCarInfo);
            dingName.setOnClickListener(dingDealerCarClickListener);
            dingPrice.setText(beanCarInfo.dealer_price);

            // As in the cells, the dealer link needs both its text and its URL.
            if (TextUtils.isEmpty(beanCarInfo.dealer_text) || TextUtils.isEmpty(beanCarInfo.dealer_url)) {
                dingDealerText.setVisibility(View.GONE);
            } else {
                dingDealerText.setVisibility(View.VISIBLE);
                dingDealerText.setText(beanCarInfo.dealer_text);
                DingAskPriceClickListener dingAskPriceClickListener = new DingAskPriceClickListener(this, beanCarInfo);
                dingDealerText.setOnClickListener(dingAskPriceClickListener);
            }
        } else {
            dingContainer.setVisibility(View.GONE);
            UiUtils.setSizeIfChanged(dingTitle, -3, collapsedWidth);
        }
    }

    // 展开或收起右侧分类面板
    void toggleCatalogMenu(boolean report) {
        // Returns while the car list is scrolling vertically, so addMode flips only when an
        // animation actually starts.
        if (carRecyclerView.isVScrolling()) return;

        ObjectAnimator objectAnimator;
        // Before opening, the panel syncs its catalog selection with the car list's scroll
        // position.
        if (addMode) {
            if (carLayoutManager != null &&
                    propertyAdapter != null &&
                    propertyAdapter.getDataSource() != null &&
                    carRecyclerView != null &&
                    carRecyclerView.getAdapter() != null) {
                // size is the first visible car-list position. count starts as the car list's item
                // count and then holds the best distance found so far.
                int size = carLayoutManager.findFirstVisibleItemPosition();
                int count = carRecyclerView.getAdapter().getItemCount();
                ArrayList<SimpleItem> items = propertyAdapter.getDataSource().getItems();

                // 选中与当前首个可见位置最近的分类
                int index = 0;
                // Clears every selection and picks the entry whose sectionId is nearest to size;
                // the strict less-than lets the earliest tie win. With sectionIds 0, 5 and 12 and
                // size 7, the distances are 7, 2 and 5, so index is 1. If no distance beats the
                // starting count, index stays 0.
                for (int i = 0; i < items.size(); i++) {
                    SimpleItem item = items.get(i);
                    item.setSelected(false);
                    if (item.getModel() instanceof CatalogModel) {
                        int adjust = Math.abs(((CatalogModel) item.getModel()).sectionId - size);
                        if (adjust < count) {
                            index = i;
                            count = adjust;
                        }
                    }
                }
                currentSection = index;
                propertyAdapter.getItem(index).setSelected(true);
                propertyRecyclerView.scrollToPosition(index);
                propertyAdapter.notifyDataSetChanged();
            }

            // Opening slides the panel from slideOffset to zero with deceleration; closing runs
            // the reverse with acceleration.
            objectAnimator = ObjectAnimator.ofFloat(slidePanel, "translationX", slideOffset, 0f);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            objectAnimator = ObjectAnimator.ofFloat(slidePanel, "translationX", 0f, slideOffset);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
        }

        AlphaAnimatorUpdateListener alphaAnimatorUpdateListener =
                new AlphaAnimatorUpdateListener(this);
        objectAnimator.addUpdateListener(alphaAnimatorUpdateListener);
        objectAnimator.setDuration(300L);
        objectAnimator.start();

        if (report) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Reads addMode before the flip below, so opening reports add and closing reports
            // cancel.
            params.put("status", addMode ? "add" : "cancel");
            new EventClick().page_id(pageId).obj_id("params_pk_menu_btn")
                    .brand_name(brandName)
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .extra_params(params.toString()).report();
        }
        // Flipped only after the animation starts, so a call that returned early keeps the old
        // mode.
        addMode = !addMode;
    }

    public final void initViews(View view) {
        // Needs an attached fragment, because the context comes from it.
        Context context = fragment.getContext();
        leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.cu);
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.cs);
        collapsedWidth = context.getResources().getDimensionPixelOffset(R.dimen.cr);
        expandedWidth = context.getResources().getDimensionPixelOffset(R.dimen.cq);
        wideWidth = context.getResources().getDimensionPixelOffset(R.dimen.cz);
        narrowWidth = context.getResources().getDimensionPixelOffset(R.dimen.d0);
        scrollOffset = context.getResources().getDimensionPixelSize(R.dimen.d9);

        chooseCarView = view.findViewById(R.id.a7a);
        chooseCarView.setVisibility(View.GONE);

        carRecyclerView = view.findViewById(R.id.a79);
        carRecyclerView.setVScrolling(false);
        horizontalScrollView = view.findViewById(R.id.a77);
        // Adds the header strip to the static instance list kept by
        // ObservableHorizontalScrollView.
        ObservableHorizontalScrollView.instances.add(horizontalScrollView);
        carContainer = view.findViewById(R.id.a78);
        // 禁用过度滚动
        carRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        carLayoutManager = new LinearLayoutManager(context);
        carRecyclerView.setLayoutManager(carLayoutManager);
        carRecyclerView.setItemAnimator(null);

        bottomPanel = view.findViewById(R.id.a7c);
        // The bottom panel starts fully transparent.
        bottomPanel.setAlpha(0.0f);
        slidePanel = view.findViewById(R.id.a7d);
        collapseIcon = view.findViewById(R.id.a7_);
        propertyRecyclerView = view.findViewById(R.id.a7e);
        propertyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        propertyRecyclerView.setItemAnimator(null);

        // The panel is slideOffset wide and starts shifted right by that same amount, which
        // matches addMode starting as true.
        LayoutUtils.setLayoutSize(slidePanel, slideOffset, -100);
        slidePanel.setTranslationX(slideOffset);

        // While the catalog is open, touches on the bottom panel close it.
        ScrollTouchListener touchListener = new ScrollTouchListener(this);
        bottomPanel.setOnTouchListener(touchListener);

        MenuClickListener menuClickListener = new MenuClickListener(this);
        collapseIcon.setOnClickListener(menuClickListener);

        searchView = view.findViewById(R.id.a7b);
        SearchCallbackAdapter callbackAdapter = new SearchCallbackAdapter(this);
        searchView.setSearchCallback(callbackAdapter);
        // Series info is read here, so setReportInfo has to be called before initViews for these
        // values to be non-empty.
        searchView.setSeriesInfo(seriesId, seriesName);

        dingTitle = view.findViewById(R.id.a75);

        dingContainer = view.findViewById(R.id.a76);
        // renderCarList reuses these ids inside each cell. The lookups happen before any cell is
        // added, so they find the header's own views.
        dingName = view.findViewById(R.id.bo);
        dingDivider = view.findViewById(R.id.rm);
        dingPrice = view.findViewById(R.id.rn);
        dingPriceTag = view.findViewById(R.id.ro);
        dingDealerText = view.findViewById(R.id.rp);

        dingCancelText = view.findViewById(R.id.rl);
        // The header label is fixed as pinned and selected; tapping it asks the fragment to unpin.
        dingCancelText.setText("已钉住");
        dingCancelText.setSelected(true);
        CancelDingClickListener cancelDingClickListener = new CancelDingClickListener(this);
        dingCancelText.setOnClickListener(cancelDingClickListener);

        dingDeleteIcon = view.findViewById(R.id.kc);
        // The header's delete icon asks the fragment to delete the pinned data.
        DeleteDingClickListener deleteDingClickListener = new DeleteDingClickListener(this);
        dingDeleteIcon.setOnClickListener(deleteDingClickListener);
    }
}
