/*
 * Builds a scrollable brand list for picking a car brand, with a letter bar, and adds a
 * price-and-options selector and other modules when shown inside the main screen. initView turns
 * the host activity and the arguments into request flags and header setup. requestData then
 * fetches the page JSON and falls back to a locally saved copy when the request fails or its
 * status is not "0". onGetData turns each typed entry into list models, letter-bar keys and filter
 * data, and posts GarageInitDataTask so the new store reaches the adapter through initData.
 * onResume refreshes the history-driven modules with a separate request, and the price selector
 * drives a count request, a single-choice dialog and launches of the filter screen, all sharing
 * the filter lists filled by the last load.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.auto.database.RecoveryDao;
import com.ss.android.auto.database.model.RecoveryRecord;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.decortation.SpacingItemDecoration;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.applog.AppLog;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.garage.activity.CarActivity;
import com.ss.android.garage.activity.CarFilterActivity;
import com.ss.android.garage.activity.GarageActivity;
import com.ss.android.garage.activity.GarageSearchActivity;
import com.ss.android.garage.bean.ImageDescBean;
import com.ss.android.garage.item_model.CarPriceSelectModel;
import com.ss.android.garage.item_model.GarageBrandModel;
import com.ss.android.garage.item_model.GarageFuncEntryModel;
import com.ss.android.garage.item_model.GarageGuessLikeModel;
import com.ss.android.garage.item_model.GarageModel;
import com.ss.android.garage.item_model.GarageSearchModel;
import com.ss.android.garage.item_model.GarageTagModel;
import com.ss.android.garage.item_model.GarageTitleModel;
import com.ss.android.garage.item_model.MoreChoiceImageTextModel;
import com.ss.android.garage.item_model.MoreChoiceTextModel;
import com.ss.android.garage.item_model.SeriesHisModel;
import com.ss.android.garage.manager.SeriesHistoryManager;
import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;
import com.ss.android.gson.GsonProvider;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.upload.event.JsonPayloadEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener and task objects are built with this fragment as an argument; the package-visible
 * fields and final methods are the members such helpers in the same package can reach.
 */
public class GarageFragment extends BaseFragment {

    /**
     * Read from the "callback_id" argument and forwarded unchanged to the series screen in
     * jumpWithAnim.
     */
    String callbackId;
    CommonEmptyView mCarEmptyView;
    /**
     * The last brand module parsed in onGetData; each load replaces it, and it is also the model
     * passed to tryReportAdSend.
     */
    GarageBrandModel mGarageBrandModel;
    GarageGuessLikeModel mGarageGuessLikeModel;
    GarageTagModel mGarageTagModel;
    LetterBarView mLetterBar;
    PinnedRecyclerView mRecyclerView;
    SimpleRecyclerAdapter mSimpleAdapter;
    /**
     * Maps a letter to its adapter position and is merged from each load's group map, so entries
     * for a letter are overwritten but never removed.
     */
    HashMap<String, Integer> mGroupPosMap = new HashMap<>();
    /**
     * Created with the looper of the thread that constructs the fragment; UI work from the request
     * callbacks is posted through it.
     */
    Handler mHandler = new Handler();
    private boolean mNotFromMain;
    /**
     * True for the video series picker; it enables the history row, the series search bar and the
     * handling of series results in onActivityResult.
     */
    boolean mFromUgcVideo;
    /**
     * mHotBrand, mNoSales and mIsConfig are sent as the three query values of getGaragePageData;
     * initView changes these defaults for hosts other than the main screen.
     */
    private int mHotBrand = 1;
    int mNoSales = 0;
    private int mIsConfig = 1;
    private boolean mShowSearch = true;
    private boolean isFromOwnerPrice;
    private boolean mIsFromPKActivity;
    private View mRootView;
    private LoadingFlashView mLoadingView;
    /**
     * Set before the refresh request and cleared in both its error path and the finally block of
     * its success handler, so a second refreshBrowseHistory call returns early until the first has
     * finished.
     */
    private volatile boolean isRequestingHistory;
    private GarageFuncEntryModel mGarageFuncEntryModel;
    String fromDriverType = "";
    private RelativeLayout mSeriesSearchLayout;
    /**
     * Read in onActivityResult, where it is saved with the chosen series and returned in edit
     * mode.
     */
    String mSelectedBrandIcon;
    boolean mIsEditMode;
    /**
     * Letter-bar key for the group of modules at the top of the list; it maps to position 0 and is
     * added at most once per load.
     */
    private String mTitleShort = "选";
    /**
     * True when the last load put a GarageSearchModel first, which shifts the price selector's
     * listPos by one.
     */
    private boolean mAddSearchModel;
    /**
     * Item store behind mSimpleAdapter; onGetData replaces it with a fresh store on each load, and
     * requestSelectCarCount reloads it when the selector position is out of range.
     */
    RecyclerItemStore sdb = new RecyclerItemStore();
    /**
     * Maps a group's adapter position to that group's index in the letter bar; initIndexReflect
     * rebuilds it from scratch, and insertion order follows the letter list.
     */
    LinkedHashMap<Integer, Integer> mIndexReflect = new LinkedHashMap<>();
    /**
     * Holds the last type "1106" entry parsed; requestSelectCarCount writes its count back here,
     * so this field must be set before any count request.
     */
    CarPriceSelectModel mCarPriceSelectModel = null;
    /**
     * The three mFilter* collections and mFilterModels are cleared and refilled on every
     * successful onGetData.
     */
    private ArrayList<SimpleModel> mFilterGarageList = new ArrayList<>();
    private ArrayList<String> mFilterTitleList = new ArrayList<>();
    private HashMap<String, Integer> mFilterTitleIndexMap = new HashMap<>();
    private List<FilterModel> mFilterModels = new ArrayList<>();


    /**
     * Launches GarageActivity with fromType as "key_add_car_from", the same key this fragment
     * reads from its own arguments in initView and jumpWithAnim.
     */
    public static void startActivity(Activity activity, String fromType) {
        Intent garageIntent = new Intent(activity, GarageActivity.class);
        garageIntent.putExtra("key_add_car_from", fromType);
        activity.startActivity(garageIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIsFirstCreated is inherited from BaseFragment and is set here, before any view exists.
        this.mIsFirstCreated = true;
    }

    public GarageFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The root view is kept so initView can look up every child after onActivityCreated.
        mRootView = inflater.inflate(R.layout.kc, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, once the host activity exists, because it inspects getActivity() and
        // starts the first request.
        initView();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResume);
        // Scrolling down one pixel and back leaves the offset unchanged but makes the list run a
        // scroll pass that reaches mScrollListener. Any exception, such as a null list before
        // initView has run, is caught and only logged.
        try {
            mRecyclerView.scrollBy(0, 1);
            mRecyclerView.scrollBy(0, -1);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void initView() {
        // These defaults come from the host type, and the "not_from_main" and "from_ugc_video"
        // arguments can override them; with no arguments the other settings keep their field
        // defaults.
        mNotFromMain = !(getActivity() instanceof MainActivity);
        mFromUgcVideo = getActivity() instanceof GarageSearchActivity;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mNotFromMain = bundle.getBoolean("not_from_main", mNotFromMain);
            mFromUgcVideo = bundle.getBoolean("from_ugc_video", mFromUgcVideo);
            mShowSearch = bundle.getBoolean("show_search", true);
            isFromOwnerPrice = bundle.getBoolean("from_owner_price", false);
            // fromDriverType and callbackId become null when their keys are absent, since no
            // default is given; the later TextUtils.isEmpty checks treat null as empty.
            fromDriverType = bundle.getString("from_type");
            callbackId = bundle.getString("callback_id");
            String key_add_car_from = bundle.getString("key_add_car_from");
            // Only the exact value "from_pk" sets this flag.
            mIsFromPKActivity = "from_pk".equals(key_add_car_from);
        }

        // Order matters: the non-main defaults are applied first, a PK source then sets mNoSales
        // to 2, and an owner-price source wins last. For example, a non-main owner-price host with
        // "no_sales" absent sends hot brand 0, no sales 3 and config 0.
        if (mNotFromMain) {
            mHotBrand = 0;
            mNoSales = 1;
            mIsConfig = 0;
        }
        if (mIsFromPKActivity) {
            mNoSales = 2;
        }
        if (isFromOwnerPrice) {
            // bundle is non-null here because isFromOwnerPrice can only become true when it is
            // read from the arguments.
            mNoSales = bundle.getInt("no_sales", 3);
        }

        mSeriesSearchLayout = mRootView.findViewById(R.id.a8k);
        TextView tabTitleTxv = mRootView.findViewById(R.id.bt);
        TextView tabSkipTxv = mRootView.findViewById(R.id.le);
        // Non-main hosts show a back button. The video series picker also gets a skip or delete
        // button and a search bar, and a non-empty fromDriverType hides both of those again.
        if (mNotFromMain) {
            mRootView.findViewById(R.id.lb).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.lb).setOnClickListener(new GarageBackClickListener(this));
            if (mFromUgcVideo) {
                //from video series choose
                if (bundle != null) {
                    mIsEditMode = bundle.getBoolean("is_edit", false);
                }
                TextView backTxv = mRootView.findViewById(R.id.lb);
                // Edit mode changes the back icon and the right button text, and onActivityResult
                // checks it again to decide whether to return the chosen series.
                Drawable backDrawable = getResources().getDrawable(mIsEditMode ? R.drawable.yk : R.drawable.he);
                backTxv.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);

                tabTitleTxv.setText(R.string.mf);
                tabTitleTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                tabSkipTxv.setText(mIsEditMode ? "删除" : "跳过");
                // "right_button_text" is read only when arguments were given. mFromUgcVideo can
                // also come from the host activity type alone, with no bundle.
                String right_button_text = bundle == null ? "" : bundle.getString("right_button_text", "");
                if (!TextUtils.isEmpty(right_button_text)) {
                    tabSkipTxv.setText(bundle.getString("right_button_text", ""));
                }
                tabSkipTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabSkipTxv.setTextColor(getResources().getColor(R.color.c9));
                mRootView.findViewById(R.id.le).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.le).setOnClickListener(new GarageSeriesChooseClickListener(this));
                mSeriesSearchLayout.setVisibility(View.VISIBLE);
                mSeriesSearchLayout.findViewById(R.id.a8l).setOnClickListener(new GarageSearchClickListener(this));
            } else {
                tabTitleTxv.setText(R.string.md);
                mSeriesSearchLayout.setVisibility(View.GONE);
            }
            // This runs after the video branch, so a driver-type source overrides that branch's
            // title and hides the search bar and right button even when mFromUgcVideo is true.
            if (!TextUtils.isEmpty(fromDriverType)) {
                tabTitleTxv.setText(R.string.mf);
                tabTitleTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mSeriesSearchLayout.setVisibility(View.GONE);
                tabSkipTxv.setVisibility(View.GONE);
            }
        } else {
            mRootView.findViewById(R.id.lb).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ha).setVisibility(View.GONE);
            mSeriesSearchLayout.setVisibility(View.GONE);
        }

        mRecyclerView = mRootView.findViewById(R.id.j7);
        LinearLayoutManager layoutManagerFilter = new LinearLayoutManager(mRootView.getContext());
        mRecyclerView.setLayoutManager(layoutManagerFilter);
        mRecyclerView.setShadowVisible(false);
        // The scroll listener is attached before the adapter is set; item clicks go through
        // GarageFragmentClickListener.
        mRecyclerView.setOnScrollListener(mScrollListener);
        initRecyclerAdapter();

        // startLoadingAnim hides the empty view, and the posted empty-view tasks bring it back;
        // tapping it goes through GarageReloadClickListener.
        mCarEmptyView = mRootView.findViewById(R.id.sn);
        mCarEmptyView.setIcon(StatusDrawables.getErrorDrawable());
        mCarEmptyView.setText(StatusDrawables.getNetworkErrorText());
        mCarEmptyView.setOnClickListener(new GarageReloadClickListener(this));
        mLoadingView = mRootView.findViewById(R.id.k7);
        TextView letterHintTxt = mRootView.findViewById(R.id.a6j);
        mLetterBar = mRootView.findViewById(R.id.a6i);
        mLetterBar.setListener(new GarageLetterBarListener(this, letterHintTxt));
        // The loading view stays up until initData calls stopLoadingAnim after a successful parse.
        startLoadingAnim();
        requestData();
    }

    private void initRecyclerAdapter() {
        // At this point sdb is still the empty store from field initialisation; the real items
        // arrive later through updateDataSource in initData.
        mSimpleAdapter = new SimpleRecyclerAdapter(mRecyclerView, this.sdb).setItemListener(new GarageFragmentClickListener(this));
        mRecyclerView.setAdapter(mSimpleAdapter);
    }

    /**
     * Builds mIndexReflect from the letter list and the letter-to-position map. For array
     * ["A","B"] and group {"A":2,"B":7}, the map becomes {2→0, 7→1}. Letters missing from group
     * are skipped, and null input leaves the previous map untouched.
     */
    private void initIndexReflect(ArrayList<String> array, HashMap<String, Integer> group) {
        if (array == null || group == null) return;
        mIndexReflect.clear();
        for (int index = 0; index < array.size(); index++) {
            if (group.containsKey(array.get(index))) {
                mIndexReflect.put(group.get(array.get(index)), index);
            }
        }
    }

    /**
     * Takes the letter list and letter-to-position map built by onGetData. The index, the letter
     * bar and the group positions change only when the store has items, so an empty result keeps
     * the previous letter bar. The adapter receives the store either way, and the loading view is
     * hidden.
     */
    final void initData(ArrayList<String> array, RecyclerItemStore simpleDataBuilder1, HashMap<String, Integer> group) {
        if (simpleDataBuilder1.getItems().size() > 0) {
            initIndexReflect(array, group);
            mGroupPosMap.putAll(group);
            mLetterBar.setArray(array);
        }

        if (mSimpleAdapter != null) {
            mSimpleAdapter.updateDataSource(simpleDataBuilder1);
        }
        stopLoadingAnim();
    }

    /**
     * Opens the options dialog for the choice the user tapped, found at clickChoicePos in
     * choiceItemList. It returns quietly when the model, its list or the sub-options are missing,
     * or when the position is -1 or past the end.
     */
    final void showSingleChoiceDialog(CarPriceSelectModel carPriceSelectModel) {
        if (carPriceSelectModel == null || carPriceSelectModel.choiceItemList == null) return;
        if (carPriceSelectModel.clickChoicePos == -1 || carPriceSelectModel.clickChoicePos >= carPriceSelectModel.choiceItemList.size())
            return;
        CarPriceSelectModel.ChoiceItem choiceItem = carPriceSelectModel.choiceItemList.get(carPriceSelectModel.clickChoicePos);
        if (choiceItem == null || choiceItem.subDatas == null || choiceItem.subDatas.size() == 0)
            return;

        RecyclerItemStore recyclerDataBuilder = new RecyclerItemStore();
        List items;

        // Template 1 builds image-and-text options that carry both a normal and a selected icon,
        // and any other template builds text options. Each model gets its index i in subDatas and
        // copies the current selection state.
        if (choiceItem.template == 1) {
            items = new ArrayList<MoreChoiceImageTextModel>();
            for (int i = 0, size = choiceItem.subDatas.size(); i < size; i++) {
                CarPriceSelectModel.ChoiceSubData subData = choiceItem.subDatas.get(i);

                MoreChoiceImageTextModel moreChoiceImageTextModel = new MoreChoiceImageTextModel(subData.text, subData.param, subData.key, subData.icon, subData.selectedIcon, i);
                moreChoiceImageTextModel.isSelected = subData.isSelected;
                items.add(moreChoiceImageTextModel);
            }

            recyclerDataBuilder.addItems(items);
            createSingleChoiceDialog(carPriceSelectModel, recyclerDataBuilder, items);
        } else {
            items = new ArrayList<MoreChoiceTextModel>();
            for (int i = 0, size = choiceItem.subDatas.size(); i < size; i++) {
                CarPriceSelectModel.ChoiceSubData subData = choiceItem.subDatas.get(i);

                MoreChoiceTextModel moreChoiceTextModel = new MoreChoiceTextModel(subData.text, subData.param, subData.key, i);
                moreChoiceTextModel.isSelected = subData.isSelected;
                items.add(moreChoiceTextModel);
            }

            recyclerDataBuilder.addItems(items);
            createSingleChoiceDialog(carPriceSelectModel, recyclerDataBuilder, items);
        }


    }

    /**
     * Reads the choice item at clickChoicePos again, so that position must not change between
     * showSingleChoiceDialog and this call. Only templates 1 and 2 get spacing and a dialog; any
     * other template returns before anything is shown, so its text options are built but never
     * displayed.
     */
    private void createSingleChoiceDialog(CarPriceSelectModel carPriceSelectModel, RecyclerItemStore recyclerDataBuilder, List<? extends SimpleModel> items) {
        CarPriceSelectModel.ChoiceItem choiceItem = carPriceSelectModel.choiceItemList.get(carPriceSelectModel.clickChoicePos);
        Dialog dialog = new Dialog(getActivity(), R.style.f0);
        SpacingItemDecoration spacingItemDecoration;
        // Spacing is given in dp and converted to pixels. Template 2 uses larger gaps, for example
        // 22.5 dp above the first row against 15 dp for template 1.
        switch (choiceItem.template) {
            case 1:
                spacingItemDecoration = new SpacingItemDecoration
                        .Builder()
                        .setFirstRowTop((int) ViewUtils.dip2Px(getActivity(), 15.0f))
                        .setTop((int) ViewUtils.dip2Px(getActivity(), 7.5f))
                        .setFirstColumnLeft((int) ViewUtils.dip2Px(getActivity(), 0.0f))
                        .setLeft((int) ViewUtils.dip2Px(getActivity(), 5.0f))
                        .setLastRowBottom((int) ViewUtils.dip2Px(getActivity(), 15.0f))
                        .setBottom((int) ViewUtils.dip2Px(getActivity(), 7.5f))
                        .setLastColumnRight((int) ViewUtils.dip2Px(getActivity(), 19.0f))
                        .setRight((int) ViewUtils.dip2Px(getActivity(), 5.0f))
                        .build();
                break;
            case 2:
                spacingItemDecoration = new SpacingItemDecoration
                        .Builder()
                        .setFirstRowTop((int) ViewUtils.dip2Px(getActivity(), 22.5f))
                        .setTop((int) ViewUtils.dip2Px(getActivity(), 10.0f))
                        .setFirstColumnLeft((int) ViewUtils.dip2Px(getActivity(), 10.0f))
                        .setLeft((int) ViewUtils.dip2Px(getActivity(), 7.5f))
                        .setLastRowBottom((int) ViewUtils.dip2Px(getActivity(), 22.5f))
                        .setBottom((int) ViewUtils.dip2Px(getActivity(), 10.0f))
                        .setLastColumnRight((int) ViewUtils.dip2Px(getActivity(), 17.0f))
                        .setRight((int) ViewUtils.dip2Px(getActivity(), 7.5f))
                        .build();
                break;
            default:
                return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kg, null);
        TextView title = view.findViewById(R.id.a_n);
        title.setText(choiceItem.dialogTitle);
        ImageView closeIcon = view.findViewById(R.id.a_o);
        closeIcon.setOnClickListener(new DismissDialogClickListener(this, dialog));
        RecyclerView recyclerView = view.findViewById(R.id.a_p);
        // rowCount is passed as the grid's span count, so it sets how many options sit side by
        // side in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), choiceItem.rowCount));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(recyclerView, recyclerDataBuilder);
        // The click listener gets the item list, adapter, store, choice item, model and dialog so
        // it can update the selection in place and close the dialog.
        adapter.setItemListener(new CarPriceChoiceClickListener(this, items, adapter, recyclerDataBuilder, choiceItem, carPriceSelectModel, dialog));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(spacingItemDecoration);
        dialog.setContentView(view);
        // Dismissing the dialog by any path hands the model to ChoicePosResetListener.
        dialog.setOnDismissListener(new ChoicePosResetListener(this, carPriceSelectModel));
        dialog.show();
    }

    /**
     * Opens the filter screen with the brand list, letter list, letter-to-position map and filter
     * models from the last load. When fromRes is true, the current selection goes along as
     * preselected tags and the click event is tagged "click_res"; otherwise only the filter data
     * are sent and the tag is "click_more_para".
     */
    final void jumpToCarFilterActivity(CarPriceSelectModel carPriceSelectModel, boolean fromRes, boolean showMoreChoice) {
        EventClick eventClick = new EventClick();
        eventClick.page_id(getPageId())
                .obj_id(fromRes ? "click_res" : "click_more_para");
        Intent intent = new Intent(getActivity(), CarFilterActivity.class);
        intent.putExtra("garage_list", mFilterGarageList);
        intent.putExtra("title_list", mFilterTitleList);
        intent.putExtra("title_index_map", mFilterTitleIndexMap);
        intent.putExtra("filters", (Serializable) mFilterModels);
        if (fromRes) {
            ChoiceTag choiceTag = new ChoiceTag();
            // A leading "¥" is cut from the seek-bar text, so "¥20" becomes "20". Text without it
            // is used as it is, and empty text leaves choiceTag.text unset.
            if (!TextUtils.isEmpty(carPriceSelectModel.mSeekBarPrice.text)) {
                if ("¥".equals(carPriceSelectModel.mSeekBarPrice.text.substring(0, 1))) {
                    choiceTag.text = carPriceSelectModel.mSeekBarPrice.text.substring(1, carPriceSelectModel.mSeekBarPrice.text.length());
                } else {
                    choiceTag.text = carPriceSelectModel.mSeekBarPrice.text;
                }
            }
            // The price tag goes first in the list and uses the model's key as its unique flag.
            choiceTag.key = carPriceSelectModel.key;
            choiceTag.param = carPriceSelectModel.mSeekBarPrice.param;
            choiceTag.uniqueFlag = carPriceSelectModel.key;
            choiceTag.isSelected = true;
            choiceTag.stable = true;
            List<ChoiceTag> list = new ArrayList<>();
            list.add(choiceTag);
            // Each selected option tag is changed in place to carry the flag key:param, for
            // example "k:p", so the tags kept in selectedChoiceMap also keep that flag.
            for (Map.Entry<String, ChoiceTag> entry : carPriceSelectModel.selectedChoiceMap.entrySet()) {
                ChoiceTag subChoiceTag = entry.getValue();
                subChoiceTag.uniqueFlag = subChoiceTag.key + ":" + subChoiceTag.param;
                list.add(subChoiceTag);

            }

            intent.putExtra("choice_list", (Serializable) list);
            // Every tag in the list, the price tag included, adds its key and text to the click
            // event.
            for (ChoiceTag tag : list) {
                eventClick.addExtraParamsMap(tag.key, tag.text);
            }
        }
        intent.putExtra("show_more_choice", showMoreChoice);
        startActivity(intent);
        eventClick.report();
    }

    /**
     * Opens the filter screen with the same filter data and at most one preselected tag; a null
     * tag sends an empty list.
     */
    final void jumpToCarFilterActivity(ChoiceTag choiceTag) {
        Intent intent = new Intent(getActivity(), CarFilterActivity.class);
        intent.putExtra("garage_list", mFilterGarageList);
        intent.putExtra("title_list", mFilterTitleList);
        intent.putExtra("title_index_map", mFilterTitleIndexMap);
        intent.putExtra("filters", (Serializable) mFilterModels);
        List<ChoiceTag> list = new ArrayList<>();
        if (choiceTag != null) {
            list.add(choiceTag);
        }
        intent.putExtra("choice_list", (Serializable) list);
        startActivity(intent);
    }

    /**
     * Opens the series list for one brand with a slide transition. The owner-price route passes
     * mNoSales. The other route passes mNotFromMain and ends with "0" for non-main hosts and "1"
     * for the main screen. Missing arguments give an empty source tag and a null car id list.
     */
    final void jumpWithAnim(String brandId, String brandName, String icon) {
        Intent intent;
        if (isFromOwnerPrice) {
            intent = CarActivity.createIntentWithSales(getActivity(), brandId, brandName, mNoSales, mNotFromMain ? 1 : 0, getArguments() == null ? "" : getArguments().getString("key_add_car_from"), "all",
                    getArguments() == null ? null : getArguments().getStringArrayList("car_id_list"), "0");
        } else {
            intent = CarActivity.createIntent(getActivity(), brandId, brandName, mNotFromMain, mNotFromMain ? 1 : 0, getArguments() == null ? "" : getArguments().getString("key_add_car_from"), "all",
                    getArguments() == null ? null : getArguments().getStringArrayList("car_id_list"), mNotFromMain ? "0" : "1");
        }
        // The callback id from the arguments is forwarded so the series screen receives the same
        // one.
        intent.putExtra("callback_id", callbackId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.f, R.anim.b0);
    }

    /**
     * Hides the error view so only the loading animation shows during a request or a retry.
     */
    final void startLoadingAnim() {
        mCarEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
    }

    private void stopLoadingAnim() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Merges the selected options into query values keyed by option key, joining repeated keys
     * with commas: two tags with key "k" and params "a" and "b" give "k"→"a,b". The seek-bar price
     * is put last under the model key, so it replaces any option value with that key. Null tags
     * are skipped.
     */
    final Map<String, String> generateSelectCarCountParamMap(CarPriceSelectModel carPriceSelectModel) {
        Map<String, String> param = new HashMap<>(9);
        for (Map.Entry<String, ChoiceTag> entry : carPriceSelectModel.selectedChoiceMap.entrySet()) {
            ChoiceTag subChoiceTag = entry.getValue();
            if (subChoiceTag != null) {
                if (param.containsKey(subChoiceTag.key)) {
                    String beforeValue = param.get(subChoiceTag.key);
                    String nowValue = beforeValue + "," + subChoiceTag.param;
                    param.put(subChoiceTag.key, nowValue);
                } else {
                    param.put(subChoiceTag.key, subChoiceTag.param);
                }
            }
        }
        param.put(carPriceSelectModel.key, carPriceSelectModel.mSeekBarPrice.param);
        return param;
    }

    /**
     * Strips one trailing comma from each value, so "a,b," becomes "a,b" while "a,," still ends in
     * a comma, then calls the count endpoint. A response with status "success" stores data.count
     * in mCarPriceSelectModel.
     */
    final void requestSelectCarCount(Map<String, String> param) {
        Map<String, String> realParam = new HashMap<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String value = entry.getValue();
            if (value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            realParam.put(entry.getKey(), value);
        }
        RetrofitFactory.createService(IGarageService.class).
                getSelectCarCount(realParam).compose(RxSchedulers.applySchedulers()).as(disposableOnDestroy()).
                subscribe(response -> {
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject obj = new JSONObject(response);
                    if (!"success".equals(obj.optString("status"))) return;
                    JSONObject data = obj.optJSONObject("data");
                    mCarPriceSelectModel.count = data.optString("count");
                    // A listPos inside the adapter's range gets a partial rebind with payload 2;
                    // otherwise the whole store is reloaded.
                    if (mSimpleAdapter != null) {
                        if (mCarPriceSelectModel.listPos >= 0 && mCarPriceSelectModel.listPos < mSimpleAdapter.getItemCount()) {
                            mSimpleAdapter.notifyItemChanged(mCarPriceSelectModel.listPos, 2);
                        } else {
                            mSimpleAdapter.updateDataSource(sdb);
                        }
                    }

                }
                , error -> ThrowableExtension.printStackTrace(error));
    }

    /**
     * Sends the three flags set in initView. A failed call and a response whose status is not "0"
     * both fall back to the saved copy, and any exception while parsing ends in onRequestError.
     */
    final void requestData() {
        RetrofitFactory.createService(IGarageService.class).getGaragePageData(mHotBrand, mNoSales, mIsConfig).
                compose(RxSchedulers.applySchedulers()).
                as(disposableOnDestroy()).
                subscribe(response -> {
            String res;
            if (!isResponseSuccess(response)) {
                res = getCacheData();
            } else {
                res = response;
            }
            try {
                onGetData(res, false);
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
                onRequestError();
            }
        }, error -> {
            ThrowableExtension.printStackTrace(error);
            // On a network error the saved copy is used; a null copy makes onGetData post the
            // retry view.
            String res = getCacheData();
            try {
                onGetData(res, false);
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
                onRequestError();
            }
        });
    }

    /**
     * A response counts as successful only when its JSON has the string status "0"; empty text or
     * invalid JSON yields false without throwing.
     */
    private boolean isResponseSuccess(String response) {
        boolean success = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                success = "0".equals(json.optString("status"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return success;
    }

    /**
     * Returns the value saved under "new_car_data", or null when the activity is gone or
     * finishing, the record is missing, its key differs or its value is empty.
     */
    private String getCacheData() {
        String cacheData = null;
        if (getActivity() != null && !getActivity().isFinishing()) {
            RecoveryRecord record = RecoveryDao.getInstance(getActivity()).getRecovery("new_car_data");
            if (record != null && "new_car_data".equals(record.key) && !TextUtils.isEmpty(record.value)) {
                cacheData = record.value;
            }
        }
        return cacheData;
    }

    /**
     * Every response that parses with status "0" overwrites the saved copy while the activity is
     * alive, so the fallback is the last good page saved.
     */
    private void updateCacheData(String result) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            RecoveryDao.getInstance(getActivity()).save("new_car_data", result);
        }
    }

    /**
     * Counted as one extra row ahead of the price selector when onGetData computes its listPos.
     */
    private boolean bShowBonusBanner = false;


    /**
     * Image URLs gathered from selector icons and filter preload lists; the set only grows across
     * loads, and preloadImages reads it.
     */
    private Set<String> mPreloadImageUrls = new HashSet<>();

    /**
     * Posts the error view through mHandler, so a parse failure inside the request callback still
     * changes the UI.
     */
    private void onRequestError() {
        mHandler.post(new GarageEmptyViewTask(this));

    }

    /**
     * Runs on the IO callback thread. It builds items and puts them in a new sdb, then hands UI work
     * to mHandler. isOffline is unused. An empty result shows retry, and a non-"0" status shows
     * reload, before the cache is touched.
     */
    private void onGetData(final String result, final boolean isOffline) throws Exception {
        if (StringUtils.isEmpty(result)) {
            mHandler.post(new GarageEmptyViewRetryTask(this));
            return;
        }
        JSONObject json = new JSONObject(result);
        String status = json.optString("status");
        if (!"0".equals(status)) {
            mHandler.post(new GarageEmptyViewReloadTask(this));
            return;
        }
        // The copy is saved before the entries are parsed, so a page that later fails to parse
        // still replaces the saved one.
        updateCacheData(result);
        ArrayList<SimpleModel> items = new ArrayList<>();
        // The search row is added only for the main screen with search enabled, and
        // mAddSearchModel records this for listPos.
        if (!mNotFromMain && mShowSearch) {
            items.add(new GarageSearchModel());
            mAddSearchModel = true;
        } else {
            mAddSearchModel = false;
        }
        // The video series picker gets a row of recently chosen series from SeriesHistoryManager,
        // which onActivityResult adds to.
        if (mFromUgcVideo) {
            SeriesHistoryManager.getInstance();
            LinkedList<SeriesHisModel.SeriesHis> hisList = SeriesHistoryManager.getHistory();
            items.add(new SeriesHisModel().hisList(hisList));
        }

        ArrayList<String> mLetterBarItems = new ArrayList<String>();
        HashMap<String, Integer> group = new HashMap<String, Integer>();

        // The filter lists are rebuilt from scratch and start with the all-brand entry, indexed by
        // the first character of its name. Title rows then add their letter and position the same
        // way, and brand rows add only the model.
        GarageModel allBrandModel = CarFilterActivity.createAllBrandModel();
        String indexChar = allBrandModel.brand_name.substring(0, 1);
        mFilterGarageList.clear();
        mFilterTitleList.clear();
        mFilterTitleIndexMap.clear();
        mFilterModels.clear();
        mFilterGarageList.add(allBrandModel);
        mFilterTitleList.add(indexChar);
        mFilterTitleIndexMap.put(indexChar, mFilterGarageList.size() - 1);

        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String object_type = object.optString("type");
                JSONObject info = object.optJSONObject("info");
                // Type "1000" is a letter header: the first character of its pinyin becomes the
                // letter key, mapped to the header's index in items. With a search row first, a
                // header added as the second item maps its letter to 1. An empty pinyin throws,
                // and requestData turns that into the error view.
                if ("1000".equals(object_type)) {
                    String pinyin = info.optString("pinyin");
                    GarageTitleModel title = new GarageTitleModel(pinyin);
                    String title_s = pinyin.substring(0, 1);
                    items.add(title);
                    mLetterBarItems.add(title_s);
                    group.put(title_s, items.size() - 1);

                    mFilterGarageList.add(title);
                    mFilterTitleList.add(title_s);
                    mFilterTitleIndexMap.put(title_s, mFilterGarageList.size() - 1);

                } else if ("1001".equals(object_type)) {
                    String brand_name = info.optString("brand_name");
                    String brand_id = info.optString("brand_id");
                    String brand_img = info.optString("image_url");
                    String hero_car_img = "";

                    // Hero images are read only for the main screen; other hosts pass an empty
                    // string.
                    if (!mNotFromMain) {
                        hero_car_img = info.optString("car_hero_img");
                    }

                    GarageModel garageModel = new GarageModel(brand_name, brand_id, brand_img, "", hero_car_img);
                    garageModel.updateTag(info);
                    items.add(garageModel);
                    mFilterGarageList.add(garageModel);
                } else if ("1106".equals(object_type) && !mNotFromMain) {
                    mCarPriceSelectModel = new CarPriceSelectModel(info);
                    // The position counts the JSON index rather than items.size(): with a search
                    // row, no banner and the entry at i = 3, listPos is 4.
                    mCarPriceSelectModel.listPos = (bShowBonusBanner ? 1 : 0) + i + (mAddSearchModel ? 1 : 0);

                    items.add(mCarPriceSelectModel);
                    // The first top module adds the shared key mTitleShort pointing at position 0,
                    // and later modules find it already present.
                    if (!mLetterBarItems.contains(mTitleShort)) {
                        mLetterBarItems.add(mTitleShort);
                        group.put(mTitleShort, 0);
                    }
                    if (mCarPriceSelectModel.choiceItemList != null) {
                        for (CarPriceSelectModel.ChoiceItem choiceItem : mCarPriceSelectModel.choiceItemList) {
                            // Only template 1 options have icons here, and both the normal and the
                            // selected icon URLs are queued for preloading.
                            if (choiceItem != null && choiceItem.template == 1 && choiceItem.subDatas != null && choiceItem.subDatas.size() > 0) {
                                for (CarPriceSelectModel.ChoiceSubData subData : choiceItem.subDatas) {
                                    if (!TextUtils.isEmpty(subData.icon) && !mPreloadImageUrls.contains(subData.icon))
                                        mPreloadImageUrls.add(subData.icon);

                                    if (!TextUtils.isEmpty(subData.selectedIcon) && !mPreloadImageUrls.contains(subData.selectedIcon))
                                        mPreloadImageUrls.add(subData.selectedIcon);
                                }
                            }
                        }
                    }
                } else if ("1012".equals(object_type) && !mNotFromMain) {
                    // Type "1012" adds no list row and only fills mFilterModels for the filter
                    // screen; getJSONObject throws on an element that is not an object, which
                    // fails the whole load.
                    JSONArray jsonArrayFilter = info.optJSONArray("filters");
                    if (jsonArrayFilter != null) {
                        int length = jsonArrayFilter.length();
                        for (int j = 0; j < length; j++) {
                            JSONObject jsonObjectFilter = jsonArrayFilter.getJSONObject(j);
                            FilterModel filterModel = new FilterModel(jsonObjectFilter);
                            mFilterModels.add(filterModel);

                            if (filterModel.filterOption != null && filterModel.filterOption instanceof FilterMoreChoiceModel) {
                                FilterMoreChoiceModel filterMoreChoiceModel = (FilterMoreChoiceModel) filterModel.filterOption;
                                if (filterMoreChoiceModel.preloadImages != null && filterMoreChoiceModel.preloadImages.size() > 0) {
                                    for (String preloadUrl : filterMoreChoiceModel.preloadImages) {
                                        if (!mPreloadImageUrls.contains(preloadUrl))
                                            mPreloadImageUrls.add(preloadUrl);
                                    }
                                }
                            }
                        }
                    }
                } else if ("1105".equals(object_type) && !mNotFromMain) {
                    mGarageGuessLikeModel = GsonProvider.getGson().fromJson(info.toString(), GarageGuessLikeModel.class);
                    mGarageGuessLikeModel.pageId = getPageId();
                    mGarageGuessLikeModel.subTab = getSubTab();
                    // For these modules, listPos is the index they take in items, recorded just
                    // before the add.
                    mGarageGuessLikeModel.listPos = items.size();
                    items.add(mGarageGuessLikeModel);
                    if (!mLetterBarItems.contains(mTitleShort)) {
                        mLetterBarItems.add(mTitleShort);
                        group.put(mTitleShort, 0);
                    }
                } else if ("1107".equals(object_type) && !mNotFromMain) {
                    mGarageFuncEntryModel = GsonProvider.getGson().fromJson(info.toString(), GarageFuncEntryModel.class);
                    mGarageFuncEntryModel.listPos = items.size();
                    items.add(mGarageFuncEntryModel);
                    if (!mLetterBarItems.contains(mTitleShort)) {
                        mLetterBarItems.add(mTitleShort);
                        group.put(mTitleShort, 0);
                    }
                } else if ("1103".equals(object_type) && !mNotFromMain) {
                    mGarageTagModel = GsonProvider.getGson().fromJson(info.toString(), GarageTagModel.class);
                    mGarageTagModel.listPos = items.size();
                    items.add(mGarageTagModel);
                    if (!mLetterBarItems.contains(mTitleShort)) {
                        mLetterBarItems.add(mTitleShort);
                        group.put(mTitleShort, 0);
                    }
                } else if ("1104".equals(object_type) && !mNotFromMain) {
                    mGarageBrandModel = GsonProvider.getGson().fromJson(info.toString(), GarageBrandModel.class);
                    mGarageBrandModel.pageId = getPageId();
                    mGarageBrandModel.subTab = getSubTab();
                    mGarageBrandModel.listPos = items.size();
                    items.add(mGarageBrandModel);
                    if (!mLetterBarItems.contains(mTitleShort)) {
                        mLetterBarItems.add(mTitleShort);
                        group.put(mTitleShort, 0);
                    }
                    // Brand module entries that carry ad data are reported at parse time, once per
                    // load.
                    tryReportAdSend(mGarageBrandModel);
                }
            }
        }
        // A new store replaces the old one, so a reload does not show the items twice; the adapter
        // picks it up only in initData, which runs after this post.
        this.sdb = new RecyclerItemStore();
        this.sdb.addItems(items);
        mHandler.post(new GarageInitDataTask(this, mLetterBarItems, group));
    }

    /**
     * Sends one show event per brand that carries ad data, with rank set to its index in
     * brandList. is_ad is always "1" because only entries with ad data reach the report.
     */
    private void tryReportAdSend(GarageBrandModel mGarageBrandModel) {
        if (mGarageBrandModel == null || mGarageBrandModel.brandList == null) return;
        for (int i = 0; i < mGarageBrandModel.brandList.size(); i++) {
            GarageBrandModel.BrandBean brandBean = mGarageBrandModel.brandList.get(i);
            if (brandBean.raw_spread_data != null) {
                new EventShow()
                        .obj_id("hot_feed_tag_send")
                        .demand_id("102789")
                        .page_id(getPageId())
                        .sub_tab(getSubTab())
                        .addSingleParam("brand_id", brandBean.brand_id)
                        .addSingleParam("brand_name", brandBean.brand_name)
                        .addSingleParam("tag_type", "brand")
                        .addSingleParam("ad_id", AdStats.getAdId(brandBean.raw_spread_data))
                        .addSingleParam("req_id", AdStats.getReqId(brandBean.raw_spread_data))
                        .addSingleParam("log_extra", AdStats.getLogExtra(brandBean.raw_spread_data))
                        .addSingleParam("is_ad", brandBean.raw_spread_data != null ? "1" : "0")
                        .addSingleParam("rank", String.valueOf(i))
                        .report();
            }
        }
    }

    /**
     * Reports a show event for every ad item in the "recommended_series" tabs.
     */
    private void onFetchAdDataEvent(List<GarageGuessLikeModel.TabListBean> tabList) {
        if (tabList == null) return;
        // Any exception, such as a null tab entry, stops the loop and is logged, so later tabs are
        // not reported.
        try {
            for (int i = 0; i < tabList.size(); i++) {
                GarageGuessLikeModel.TabListBean tabListBean = tabList.get(i);
                if ("recommended_series".equals(tabListBean.category)) {
                    List<ImageDescBean> imageDataList = tabListBean.imageDataList;
                    if (imageDataList != null) {
                        for (int j = 0; j < imageDataList.size(); j++) {
                            ImageDescBean imageDescBean = imageDataList.get(j);
                            // Only entries with spread_type 1 count as ads, and rank is the
                            // entry's index within its own tab.
                            if (imageDescBean.spread_type == 1) {
                                onRecivedAdDataEvent(j, imageDescBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns the entry at cardRank in the first "recommended_series" tab where that entry has
     * spread_type 1. It returns null on null input, on an out-of-range rank, when no tab matches,
     * or after an exception.
     */
    final ImageDescBean getAdDataFormTabList(List<GarageGuessLikeModel.TabListBean> tabList, int cardRank) {
        if (tabList == null) return null;
        try {
            for (int i = 0; i < tabList.size(); i++) {
                GarageGuessLikeModel.TabListBean tabListBean = tabList.get(i);
                if ("recommended_series".equals(tabListBean.category)) {
                    List<ImageDescBean> imageDataList = tabListBean.imageDataList;
                    if (imageDataList != null && cardRank >= 0 && cardRank < imageDataList.size()) {
                        ImageDescBean imageDescBean = imageDataList.get(cardRank);
                        if (imageDescBean.spread_type == 1) {
                            return imageDescBean;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;

    }

    /**
     * Reports one ad show with the series, request id, rank and ad id; failures while building or
     * reporting are logged and dropped.
     */
    private void onRecivedAdDataEvent(int rank, ImageDescBean imageDescBean) {
        try {
            new EventShow()
                    .obj_id("recommend_series_send")
                    .page_id(getPageId())
                    .demand_id("102331")
                    .sub_tab(getSubTab())
                    .car_series_id(imageDescBean.series_id)
                    .car_series_name(imageDescBean.series_name)
                    .addSingleParam("req_id", imageDescBean.getReqId())
                    .addSingleParam("card_tab", "recommend")
                    .addSingleParam("rank", String.valueOf(rank))
                    .addSingleParam("is_ad", "1")
                    .addSingleParam("ad_id", imageDescBean.getAdId())
                    .report();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Prefetches every gathered URL through Fresco at 95 by 45 dp, converted by LayoutUtils, and
     * does nothing once the fragment has no activity.
     */
    final void preloadImages() {
        Activity activity = getActivity();
        if (mPreloadImageUrls == null || activity == null) return;
        int width = LayoutUtils.dpToPxAdaptive(95.0f);
        int height = LayoutUtils.dpToPxAdaptive(45.0f);
        for (String imageUrl : mPreloadImageUrls) {
            FrescoUtils.prefetch(Uri.parse(imageUrl), width, height);
        }
    }

    /**
     * Skips when a refresh is already running or when the device id from AppLog is empty; a
     * logged-in user adds "user_id" to the query.
     */
    public void refreshBrowseHistory() {
        if (isRequestingHistory) return;
        if (TextUtils.isEmpty(AppLog.getServerDeviceId())) return;
        isRequestingHistory = true;
        Map<String, String> param = new HashMap<>();
        if (SpipeData.getInstance().isLogin()) {
            param.put("user_id", String.valueOf(SpipeData.getInstance().getUserId()));
        }
        RetrofitFactory.createService(IGarageService.class).
                getGaragePageRefreshData(param).compose(RxSchedulers.applySchedulers()).as(disposableOnDestroy()).
                subscribe(response -> onGetRefreshDataSuccess(response)
                , error -> {
                    isRequestingHistory = false;
                    ThrowableExtension.printStackTrace(error);
                });

    }

    /**
     * Parses only modules "1105", "1103" and "1104", keeping the last of each type, gathers series
     * ids from the guess-like module and reports its ads and the brand ads. The models go to
     * GarageModelRefreshTask after 500 ms, and only when the status is "0" and the data array is
     * non-empty; the running flag is released in finally whatever happens.
     */
    private void onGetRefreshDataSuccess(String response) {
        try {
            List<String> modelIds = new ArrayList<>();
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                if ("0".equals(status)) {
                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        GarageGuessLikeModel tempGarageGuessLikeModel = null;
                        GarageTagModel tempGarageTagModel = null;
                        GarageBrandModel tempGarageBrandModel = null;
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            String object_type = object.optString("type");
                            JSONObject info = object.optJSONObject("info");
                            if ("1105".equals(object_type) && !mNotFromMain) {
                                tempGarageGuessLikeModel = GsonProvider.getGson().fromJson(info.toString(), GarageGuessLikeModel.class);
                                tempGarageGuessLikeModel.pageId = getPageId();
                                tempGarageGuessLikeModel.subTab = getSubTab();
                                modelIds.addAll(tempGarageGuessLikeModel.getSeriesIdList());
                                onFetchAdDataEvent(tempGarageGuessLikeModel.tab_list);
                            } else if ("1103".equals(object_type) && !mNotFromMain) {
                                tempGarageTagModel = GsonProvider.getGson().fromJson(info.toString(), GarageTagModel.class);
                            } else if ("1104".equals(object_type) && !mNotFromMain) {
                                tempGarageBrandModel = GsonProvider.getGson().fromJson(info.toString(), GarageBrandModel.class);
                                tempGarageBrandModel.pageId = getPageId();
                                tempGarageBrandModel.subTab = getSubTab();
                                tryReportAdSend(tempGarageBrandModel);
                            }
                        }
                        mHandler.postDelayed(new GarageModelRefreshTask(this, tempGarageGuessLikeModel, tempGarageTagModel, tempGarageBrandModel, modelIds), 500L);
                    }
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            isRequestingHistory = false;
        }


    }

    /**
     * Created at field initialisation, before initView attaches it to the list.
     */
    private RecyclerView.OnScrollListener mScrollListener = new GarageLetterBarScrollListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Only main-screen hosts refresh the history modules, and they do so each time the
        // fragment resumes.
        if (!mNotFromMain) {
            refreshBrowseHistory();
        }
    }

    /**
     * A series pick result is handled only with this request code, an OK result and the video
     * series picker.
     */
    private final int REQUEST_CODE_CHOOSE_SERIES = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Records the chosen series with mSelectedBrandIcon in history. In edit mode it also
        // returns the id, name and icon to the caller, and in both cases it closes the host
        // activity.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_SERIES && mFromUgcVideo) {
            String chooseSeriesId = data.getStringExtra("series_id");
            String seriesName = data.getStringExtra("series_name");
            SeriesHistoryManager.getInstance();
            SeriesHistoryManager.addHistory(chooseSeriesId, seriesName, mSelectedBrandIcon);
            if (mIsEditMode) {
                Intent intent = new Intent();
                intent.putExtra("series_choose_series_id", chooseSeriesId);
                intent.putExtra("series_choose_series_name", seriesName);
                intent.putExtra("series_choose_series_icon", mSelectedBrandIcon);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }

            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the field default; initView reads the value again from the arguments.
        fromDriverType = "";
    }

    /**
     * Page id for events: the video series picker uses its own page, and every other host uses the
     * brand list page.
     */
    @Override
    public String getPageId() {
        return mFromUgcVideo ? "page_ugc_series_list" : "page_brand_list";
    }

    /**
     * Main-screen hosts report the sub tab "all", and others report none.
     */
    @Override
    public String getSubTab() {
        return mNotFromMain ? null : "all";
    }


    /**
     * Paired with the registration in onAttach, so handleJsCallBack receives events only while the
     * fragment is attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.register(this);
    }

    /**
     * Any non-null JsonPayloadEvent received while attached finishes the host activity.
     */
    @Subscriber
    private void handleJsCallBack(JsonPayloadEvent event) {
        final Activity activity = getActivity();
        if (event != null && activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns a single view id to the BaseFragment override.
     */
    @Override
    public int[] getPadAdaptIds() {
        return new int[]{
                R.id.kg
        };
    }


}
