/*
 * Shows a side-by-side comparison of car models: onCreate reads car ids and tracking info from the
 * arguments, requestData starts a request task, and onGetData parses the JSON reply into property
 * rows (mPData), car columns (mTopData) and row models (mRoomData) for the controller to draw.
 * getRoomData and isLineSame turn each kept property into exactly one row model, so mPData and
 * mRoomData stay index-aligned, and collapse a row whose values all agree into a single-value row.
 * A pinned ("ding") car, tracked by dingPosition, is taken out of the displayed columns and every
 * other car is compared against it. Deleting, adding, pinning and the differences-only toggle all
 * rebuild rows and end in the controller's refreshAll.
 */
package com.ss.android.garage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.DealerCarModelActivity;
import com.ss.android.auto.bus.event.ValueEvent;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.auto.view.ObservableHorizontalScrollView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.bean.One2OneBuyInfoBean;
import com.ss.android.garage.item_model.car_compare.BeanCarInfo;
import com.ss.android.garage.item_model.car_compare.BeanInfo;
import com.ss.android.garage.item_model.car_compare.CarCompareMoreLineModel;
import com.ss.android.garage.item_model.car_compare.CarCompareOneLineModel;
import com.ss.android.garage.item_model.car_compare.CarComparePinnedModel;
import com.ss.android.garage.item_model.car_compare.CarCompareSearchModel;
import com.ss.android.garage.item_model.car_compare.PropertiesBean;
import com.ss.android.garage.item_model.car_compare.RoomSameLineModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses can read the protected fields mTopData, mIdList, mSourceFrom and tvCarCount and
 * override notifyJsUpdateCarIds to learn when the id list changes.
 */
public class CarCompareFragment extends BaseFragment {



    //***************************全局变量*********************************
    private Handler mHandler = new Handler();
    /**
     * Built in onViewCreated and set to null in onDetach; onGetData checks it for null, so a reply
     * that arrives after detach is dropped without parsing.
     */
    private Gson gson = null;
    /**
     * Parsed property list; getRoomData removes the entries it cannot show from this same list, so
     * index i here matches row i of mRoomData.
     */
    List<PropertiesBean> mPData = new ArrayList<>();
    /**
     * One entry per compared car, plus a trailing placeholder flagged isTopAdd when mShowAdd is 1;
     * getRoomData appends that placeholder and removeLastAdd takes it off again.
     */
    protected List<BeanCarInfo> mTopData = new ArrayList<>();
    /**
     * Row models, one per entry of mPData; rebuilt from mPData and mTopData whenever the car set
     * changes.
     */
    List<SimpleModel> mRoomData = new ArrayList<>();
    /**
     * 搜索框推荐词tip
     */
    private List<String> mRecommendWords = new ArrayList<>();
    /**
     * 搜索框跳转的PropertyPosition
     */
    private Map<String, CarCompareSearchModel.PropertyPositionBean> mHighLightMap = new HashMap<>();
    /**
     * Created only in onCreate when arguments exist; onViewCreated and later steps call it without
     * a null check, so the fragment needs arguments.
     */
    CarCompareController carComparePresenter; //车系参数总页面的controller
    /**
     * Index into mTopData of the pinned car, or -1 when none is pinned; removeTopDataByPosition
     * lowers it when a car before it is removed.
     */
    int dingPosition = -1;  //选中的车款位置
    //*************************生命周期**********************************
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载xml布局
        return inflater.inflate(R.layout.iy, container, false);
    }

    /**
     * Buying-service info from the reply, parsed in onGetData and handed to the controller.
     */
    private One2OneBuyInfoBean mBuyInfoBean;

    protected String mSourceFrom; // 入参 source_from
    //*****************************页面需要用的变量入参*********************************
    /**
     * car_id列表
     */
    protected ArrayList<String> mIdList;
    /**
     * 启动车系参数页的类型，1代表参数对比，2代表参数配置
     */
    private int mType;
    /**
     * 品牌名，埋点用
     */
    String mBrandName;
    /**
     * 车系id,埋点用
     */
    String mSeriesId;
    /**
     * 车系名称，埋点用
     */
    String mSeriesName;
    /**
     * 车系参数配置，要传定位锚点参数
     */
    String mAnchor;
    /**
     * 最少保留的车款数
     */
    int mMinCount;
    /**
     * 是否展示添加车型，0隐藏1显示
     */
    private int mShowAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read only while mIdList is still null, so an instance that already holds
        // its ids does not read them again.
        super.onCreate(savedInstanceState);
        // 获取入参
        Bundle arguments = getArguments();
        if (null != arguments && null == mIdList) {
            mIdList = arguments.getStringArrayList("");
            carComparePresenter = new CarCompareController(this);
            //参数对比用的变量
            mBrandName = arguments.getString("brand_name");
            mSeriesId = arguments.getString("series_id");
            mSeriesName = arguments.getString("series_name");
            mAnchor = arguments.getString("anchor");
            mType = arguments.getInt("compare_type");
            // Defaults to 0, so the add-car placeholder is hidden unless requested.
            mShowAdd = arguments.getInt("show_add", 0);
            mSourceFrom = arguments.getString("source_from");
            // Must run after mType is set, because getPageId derives the page id from mType.
            carComparePresenter.setReportInfo(mBrandName, mSeriesId, mSeriesName, getPageId());
        }
        // The placeholder column counts toward mTopData's size, so with mShowAdd 1 a list of one
        // real car plus the placeholder (size 2) is already at the minimum.
        mMinCount = mShowAdd == 1 ? 2 : 1;
        //注册EventBus
        EventBus.register(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller's views must exist before requestData, whose callbacks bind data to them.
        carComparePresenter.initViews(view);
        // Gson skips protected, private and static fields, so only package-private and public bean
        // fields take part in parsing.
        gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.PRIVATE, Modifier.STATIC).create();
        // Loading and empty views must be looked up before requestData, which toggles their
        // visibility.
        initLoadingView(view);
        initCheckView(view);
        requestData(true);
    }

    //******************************初始化选择*******************************

    TextView compareCheckBox;
    protected TextView tvCarCount;

    private void initCheckView(View view) {
        compareCheckBox = view.findViewById(R.id.a74);
        tvCarCount = view.findViewById(R.id.a73);
        // The count shows the size of mIdList, not mTopData, so the placeholder column is not
        // counted.
        tvCarCount.setText(getCarCount());
        compareCheckBox.setOnClickListener(new CarCompareClickListener(this));
    }


    //******************************初始化loading和error页面*******************************
    View loadingView;
    View loadingContent;

    private CommonEmptyView mCommonEmptyView;

    /**
     * 显示数据异常页面
     */
    final void showDataError() {
        // Shows the empty view with the error icon and the network-error text.
        mCommonEmptyView.setVisibility(View.VISIBLE);
        mCommonEmptyView.setIcon(StatusDrawables.getErrorDrawable());
        mCommonEmptyView.setText(StatusDrawables.getNetworkErrorText());
    }

    /**
     * 显示数据为空页面
     */
    private void showDataEmpty() {
        mCommonEmptyView.setVisibility(View.VISIBLE);
        mCommonEmptyView.setIcon(StatusDrawables.getStatusDrawable(2));
        mCommonEmptyView.setText("暂无完整参数");
    }

    private void initLoadingView(View view) {
        loadingContent = view.findViewById(R.id.uz);
        loadingView = view.findViewById(R.id.wg);
        mCommonEmptyView = view.findViewById(R.id.a7f);
        // Sets the same icon and text as showDataEmpty, so the view is ready if it is shown before
        // any request ends.
        mCommonEmptyView.setIcon(StatusDrawables.getStatusDrawable(2));
        mCommonEmptyView.setText("暂无完整参数");
        // Taps on the empty view go to EmptyViewClickListener.
        mCommonEmptyView.setRootViewClickListener(new EmptyViewClickListener(this));
    }

    /**
     * @param first 是否首次请求
     */
    protected void requestData(boolean first) {
        // With no ids there is nothing to request: the empty state is shown directly, unless the
        // activity is already gone.
        if (CollectionUtils.isEmpty(mIdList)) {
            if (isActivityFinish()) {
                return;
            }
            loadingContent.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            showDataEmpty();
            return;
        }
        showLoading();
        // The first flag travels with the task into onGetData and on to DataReadyRunnable; the
        // task reports back through onGetData or onRequestError.
        new CarCompareRequestTask(this, "car_compared-request", first).start();
    }

    final void onRequestError() {
        // mHandler was created with the fragment, so the error runnable runs on that thread's
        // looper.
        mHandler.post(new RequestErrorRunnable(this));
    }

    final boolean isActivityFinish() {
        // True when the fragment has no activity or the activity is finishing; callers use it to
        // skip UI work.
        if (getActivity() == null) {
            return true;
        } else if (getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != carComparePresenter) {
            // The controller may be null when onCreate had no arguments.
            carComparePresenter.release();
        }
        // Clearing gson makes any later onGetData return before parsing; the lists are dropped
        // with it.
        gson = null;
        mPData = null;
        mTopData = null;
        mRoomData = null;
        ObservableHorizontalScrollView.reset();
    }

    final void onGetData(String data, boolean mFirst) throws Exception {
        // An empty body is posted as the empty-data case; a status other than success is posted
        // with the whole JSON object to ErrorResponseRunnable.
        if (TextUtils.isEmpty(data)) {
            mHandler.post(new EmptyDataRunnable(this));
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        String status = jsonObject.optString("status");
        if (!"success".equals(status)) {
            mHandler.post(new ErrorResponseRunnable(this, jsonObject));
            return;
        }
        // Gson is null after onDetach, so the reply is ignored.
        if (gson == null) return;

        // 解析购车服务信息
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (null != dataJson) {
            // Parsing and all field writes here happen on the calling thread; only the final UI
            // step is posted to mHandler.
            mBuyInfoBean = One2OneBuyInfoBean.parse(gson, dataJson.optString("buyer_service_info"));
            carComparePresenter.setBuyInfo(mBuyInfoBean);
        }
        // The list-type helper classes supply the generic list type that Gson needs to build typed
        // lists.
        mPData = gson.fromJson(dataJson.optString("properties"), new PropertiesListType(this).getType());
        mTopData = gson.fromJson(dataJson.optString(""), new TopDataListType(this).getType());
        // search_info is optional; when absent the previous recommended words stay in place.
        JSONObject sectionInfo = dataJson.optJSONObject("search_info");
        if (sectionInfo != null) {
            mRecommendWords = gson.fromJson(sectionInfo.optString("hint_text_list"), new HintWordsListType(this).getType());
        }
        // After a reload, such as after adding a car, the car still at dingPosition is marked as
        // pinned again.
        if (dingPosition != -1 && dingPosition < mTopData.size() && mTopData.get(dingPosition) != null) {
            mTopData.get(dingPosition).setDingSelect(true);
        }
        // This call also appends the placeholder car to mTopData and removes unshown properties
        // from mPData in place.
        mRoomData = getRoomData(mPData, mTopData, null);
        // mFirst is forwarded so the posted step can tell the first load from a reload.
        mHandler.post(new DataReadyRunnable(this, mFirst));
    }

    //*******************************实现ui变化相关函数***************************

    public void selectItemByAnchor(String anchor) {
        // Looks for the anchor first in every property's key and only then in every property's
        // text; the first match scrolls and returns. Type 0 scrolls with no offset, type 1 with
        // the d9 dimension as offset, and any other type is matched but not scrolled.
        if (TextUtils.isEmpty(anchor) || mPData == null)
            return;
        // Pass one: match by key.
        for (int i = 0; i < mPData.size(); i++) {
            PropertiesBean outSide = mPData.get(i);
            if (outSide != null && anchor.equals(outSide.key)) {
                switch (outSide.type) {
                    case 0:
                        carComparePresenter.scrollCarToPosition(i, 0);
                        break;
                    case 1:
                        carComparePresenter.scrollCarToPosition(i,
                                getContext().getResources().getDimensionPixelSize(R.dimen.d9));
                }
                return;
            }
        }
        // Pass two: match by display text, used only when no key matched.
        for (int i = 0; i < mPData.size(); i++) {
            PropertiesBean outSide = mPData.get(i);
            if (outSide != null && anchor.equals(outSide.text)) {
                switch (outSide.type) {
                    case 0:
                        carComparePresenter.scrollCarToPosition(i, 0);
                        break;
                    case 1:
                        carComparePresenter.scrollCarToPosition(i,
                                getContext().getResources().getDimensionPixelSize(R.dimen.d9));
                }
                return;
            }
        }
    }

    /**
     * Returns the index of the last model when it is a section header, else -1; used to drop a
     * header that has no rows after it.
     */
    private int checkDeletePinned(ArrayList<SimpleModel> mData) {
        int size = mData.size() - 1;
        if (size >= 0 && mData.get(size) instanceof CarComparePinnedModel) {
            return size;
        }
        return -1;
    }

    /**
     * Builds the differences-only view: rows whose values all agree are skipped, a header is
     * dropped when the next header arrives with nothing between them, and multi-line rows keep
     * only differing sub-properties. Trace for [H1, same, H2, diff]: H1 added, same skipped, H2
     * removes H1 and is added, diff added, giving [H2, diff]. Index i is used in both lists, so
     * mPData and mRoomData must be aligned.
     */
    final DiffData getDiffData(List<PropertiesBean> mPData, List<SimpleModel> mRoomData) {
        DiffData diffData = new DiffData();
        for (int i = 0; i < mRoomData.size(); i++) {
            // 全部相同的行不参与对比
            SimpleModel model = mRoomData.get(i);
            if (model instanceof RoomSameLineModel) continue;

            if (model instanceof CarComparePinnedModel) {
                int pinnedPosition = checkDeletePinned(diffData.models);
                if (pinnedPosition != -1) {
                    diffData.properties.remove(pinnedPosition);
                    diffData.models.remove(pinnedPosition);
                }

            }
            if (model instanceof CarCompareMoreLineModel) {
                // 对内部属性进行处理
                PropertiesBean propertyDiff = new PropertiesBean();
                CarCompareMoreLineModel modelDiff = new CarCompareMoreLineModel();
                // When no sub-property differs, the whole multi-line row is left out.
                if (getMoreLineDiffData(mPData.get(i), (CarCompareMoreLineModel) model, propertyDiff, modelDiff)) {
                    diffData.properties.add(propertyDiff);
                    diffData.models.add(modelDiff);
                }

            } else {
                // Headers and one-line rows are kept with their original property.
                diffData.properties.add(mPData.get(i));
                diffData.models.add(mRoomData.get(i));
            }
        }
        // A header left last, with no rows under it, is removed too.
        int pinnedPosition = checkDeletePinned(diffData.models);
        if (pinnedPosition != -1) {
            diffData.properties.remove(pinnedPosition);
            diffData.models.remove(pinnedPosition);
        }
        return diffData;
    }

    /**
     * 获取内部属性的对比数据，包含一个属性的Model和Property
     */
    private boolean getMoreLineDiffData(PropertiesBean originProperty, CarCompareMoreLineModel originModel,
                                        PropertiesBean newProperty, CarCompareMoreLineModel newModel) {
        // Keeps a sub-property only when its value list has more than one entry; isLineSame
        // returns a one-entry list when all cars agree, so size one counts as no difference.
        // Returns false on null arguments or empty source data.
        if (originProperty == null || originModel == null || newProperty == null || newModel == null)
            return false;

        if (CollectionUtils.isEmpty(originProperty.sub_list)
                || CollectionUtils.isEmpty(originModel.subPropertiesList)
                || originModel.itemMap == null) {
            return false;
        }
        for (PropertiesBean.SubPropertiesBean subProperty : originModel.subPropertiesList) {
            if (originModel.itemMap.containsKey(subProperty.key)) {
                List<BeanInfo> brandBeanList = originModel.itemMap.get(subProperty.key);
                if (CollectionUtils.isEmpty(brandBeanList) || brandBeanList.size() == 1)
                    continue;
                newModel.subPropertiesList.add(subProperty);
                newModel.itemMap.put(subProperty.key, brandBeanList);
            }
        }
        // Returns true only when at least one sub-property survives; newProperty then copies the
        // source fields, and its sub_list is the same list object as newModel.subPropertiesList.
        if (newModel.subPropertiesList.size() > 0) {
            // 将属性也处理一遍
            newProperty.type = originProperty.type;
            newProperty.text = originProperty.text;
            newProperty.key = originProperty.key;
            newProperty.compare_std = originProperty.compare_std;
            newProperty.comparable = originProperty.comparable;
            newProperty.compare_type = originProperty.compare_type;
            newProperty.title_flag = originProperty.title_flag;
            newProperty.sub_list = newModel.subPropertiesList;
            // 将原始的数据处理一遍
            newModel.compareProperty = originModel.compareProperty;
            newModel.isChoicePackage = originModel.isChoicePackage;
            return true;
        }
        return false;
    }

    /**
     * 是否对比显示
     *
     * @param isDiff 是否只显示不同项
     */
    final void changeShowDiff(boolean isDiff) {
        // Four cases: all rows or the differences-only rows, each shown either normally or with
        // the pinned car taken out of the columns by calculationDingDataAndUpdate.
        if (isDiff) {
            DiffData diffData = getDiffData(mPData, mRoomData);
            if (dingPosition != -1) {
                calculationDingDataAndUpdate(diffData.properties, mTopData, diffData.models);
            } else {
                carComparePresenter.refreshAll(diffData.properties, mTopData, diffData.models);
            }
        } else {
            if (dingPosition != -1) {
                calculationDingDataAndUpdate(mPData, mTopData, mRoomData);
            } else {
                carComparePresenter.refreshAll(mPData, mTopData, mRoomData);
            }
        }
    }

    /**
     * 绑定UI
     */
    final void bindUI() {
        // Passes keywords, row models, properties and car columns to the controller; car column
        // taps go to ComparedCarClickListener.
        carComparePresenter.setSearchKeywords(mRecommendWords);
        carComparePresenter.bindCarAdapter(mRoomData);
        carComparePresenter.bindPropertyAdapter(mPData);
        carComparePresenter.setCarList(mTopData, new ComparedCarClickListener(this));
    }

    //*******************************顶定相关逻辑***************************
    //埋点
    public void onDingAskPriceClick(BeanCarInfo mTopData) {
        // The parameter shadows the mTopData field; it is one car.
        if (mTopData == null) {
            return;
        }
        // Stores the tracking source before opening either inquiry entry.
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_paramspk_main");
        // A remote config switch chooses between the inquiry dialog and opening the car's
        // dealer_url through the schema router.
        if (MotorGarageConfig.isInquiryPriceDialogAbV2Enabled()) {
            InquiryPriceDialog.openInquiry(getActivity(), mTopData.series_id, mTopData.series_name, mTopData.getCarName(),
                    mTopData.car_id);
        } else {
            SchemaRouter.open(getContext(), mTopData.dealer_url, null, null);
        }

        new EventClick()
                .page_id(getPageId())
                .obj_id("more_config_dealer")
                .sub_tab(getSubTab())
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .demand_id("")
                .report();
    }

    public void onDingDealerCarClick(BeanCarInfo mTopData) {
        // Returns when the activity is gone, since a new activity is started below.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTopData == null) {
            return;
        }
        new EventClick().obj_id("more_config_car_style_entrance")
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .demand_id("")
                .report();
        DealerCarModelActivity.startActivity(getActivity(), mTopData.series_name, mTopData.series_id, mTopData.car_id);
    }

    /**
     * 删除车时需要调用的方法
     *
     * @param position
     */
    public void deleteDataByPosition(final int position) {
        // The position is a displayed column index. While a car is pinned it is not among the
        // displayed columns, so later indexes are shifted below.
        if (position < 0 || position >= mTopData.size()) {
            return;
        }
        // With no pin, removal is refused once the list is at mMinCount.
        if (mTopData.size() <= mMinCount && dingPosition == -1) {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "至少要保留1款车哦");
            return;
        }
        int realDeletePosition = position;
        if (dingPosition != -1) {
            if (mTopData.size() <= 1) {
                return;
            }
            // With a pin and only one car above the minimum, the pin is cleared on all cars and
            // rows instead of shifting the index. For example, with mMinCount 1 and two cars, the
            // pin is dropped and position is used as given.
            if (mTopData.size() == (mMinCount + 1)) {
                if (dingPosition < mTopData.size()) {
                    mTopData.get(dingPosition).setDingSelect(false);
                }
                carComparePresenter.updateScrollPadding(false);
                carComparePresenter.bindDingCar(false, null);
                for (BeanCarInfo beanCarInfo : mTopData) {
                    if (beanCarInfo != null) {
                        beanCarInfo.setDingRed(false);
                        beanCarInfo.setDingSelect(false);
                        beanCarInfo.setDingStr("");
                    }
                }
                for (SimpleModel simpleModel : mRoomData) {
                    if (simpleModel instanceof CarCompareOneLineModel) {
                        ((CarCompareOneLineModel) simpleModel).setDingBean(null);
                        if (((CarCompareOneLineModel) simpleModel).itemList != null) {
                            for (BeanInfo beanInfo : ((CarCompareOneLineModel) simpleModel).itemList) {
                                beanInfo.setDingRed(false);
                                beanInfo.setDingStr("");
                            }
                        }
                    }
                }
                dingPosition = -1;
                compareCheckBox.setSelected(false);
            } else {
                // 钉顶车不在列表中，之后的位置要后移一位
                if (realDeletePosition >= dingPosition) {
                    realDeletePosition++;
                }
                // After the shift, the index must still be valid in both mIdList and mTopData.
                if (realDeletePosition >= mIdList.size()) {
                    return;
                }
                if (realDeletePosition >= mTopData.size()) {
                    return;
                }
            }
        }
        // The id is removed together with its column; removeTopDataByPosition also keeps
        // dingPosition aligned.
        mIdList.remove(realDeletePosition);
        BeanCarInfo removeBeanCarInfo = removeTopDataByPosition(realDeletePosition, mTopData);
        tvCarCount.setText(getCarCount());
        // At the minimum count the differences-only mode is switched off.
        if (mTopData.size() == mMinCount) {
            compareCheckBox.setSelected(false);
        }
        // The placeholder is removed first because getRoomData appends a new one.
        removeLastAdd(mTopData);
        mRoomData = getRoomData(mPData, mTopData, null);
        // The redraw keeps the current differences-only state of the check box.
        changeShowDiff(compareCheckBox.isSelected());
        notifyJsUpdateCarIds();

        if (removeBeanCarInfo != null) {
            new EventClick().page_id(getPageId())
                    .obj_id("delete_style_in_more_config")
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addSingleParam("car_style_id", removeBeanCarInfo.car_id)
                    .addSingleParam("car_style_name", removeBeanCarInfo.car_name)
                    .report();
        }
    }

    /**
     * 当有钉顶车款时，需要删除顶定车款的信息
     */
    public int cleanDingData() {
        // Clears all pin flags on cars, rows and properties and returns the index of the car that
        // was flagged, falling back to dingPosition when none is. dingPosition itself is left for
        // the caller to reset.
        int result = dingPosition;
        for (int i = 0; i < mTopData.size(); i++) {
            BeanCarInfo topBean = mTopData.get(i);
            if (topBean != null) {
                if (topBean.isDingSelect()) {
                    result = i;
                }
                topBean.setDingRed(false);
                topBean.setDingSelect(false);
                topBean.setDingStr("");
            }
        }
        // 将property的钉顶数据移除
        for (int j = 0; j < mPData.size(); j++) {
            PropertiesBean propertiesBean = mPData.get(j);
            // Reads mRoomData at index j, which relies on mPData and mRoomData being aligned.
            // Types 3 and 4 are multi-line rows and type 1 one-line rows.
            switch (propertiesBean.type) {
                case 3:
                case 4:
                    if (mRoomData.get(j) instanceof CarCompareMoreLineModel) {
                        ((CarCompareMoreLineModel) mRoomData.get(j)).cleanDingData();
                    }
                    break;
                case 1:
                    if (mRoomData.get(j) instanceof CarCompareOneLineModel) {
                        ((CarCompareOneLineModel) mRoomData.get(j)).cleanDingData();
                    }
                    break;
            }
            propertiesBean.setDingBean(null);
            propertiesBean.cleanDingMapBean();
        }
        return result;
    }

    public void deleteDingData() {
        if (dingPosition == -1) {
            return;
        }
        // The pinned car is one of mTopData, so it cannot be removed at the minimum count.
        if (mTopData.size() <= mMinCount) {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "至少要保留1款车哦");
            return;
        }
        int cleanedPosition = cleanDingData();
        // -1 or an index outside either list leaves everything as it is.
        if (cleanedPosition == -1 || cleanedPosition >= mIdList.size() || cleanedPosition >= mTopData.size()) {
            return;
        }
        mIdList.remove(cleanedPosition);
        // Removing the pinned index itself does not change dingPosition; it is reset to -1 below.
        BeanCarInfo removeBeanCarInfo = removeTopDataByPosition(cleanedPosition, mTopData);
        tvCarCount.setText(getCarCount());
        carComparePresenter.updateScrollPadding(false);
        carComparePresenter.bindDingCar(false, null);
        removeLastAdd(mTopData);
        if (mTopData.size() == 1) {
            compareCheckBox.setSelected(false);
        }
        // Rows are rebuilt without a pinned car, so the values are no longer compared against one.
        mRoomData = getRoomData(mPData, mTopData, null);
        dingPosition = -1;
        changeShowDiff(compareCheckBox.isSelected());
        notifyJsUpdateCarIds();
        if (removeBeanCarInfo != null) {
            new EventClick().page_id(getPageId())
                    .obj_id("delete_style_in_more_config")
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addSingleParam("car_style_id", removeBeanCarInfo.car_id)
                    .addSingleParam("car_style_name", removeBeanCarInfo.car_name)
                    .report();
        }
    }

    /**
     * Removes the trailing placeholder, if present, so the next getRoomData does not add a second
     * one.
     */
    private void removeLastAdd(List<BeanCarInfo> mTopData) {
        if (mTopData == null || mTopData.size() == 0) {
            return;
        }
        int size = mTopData.size() - 1;
        BeanCarInfo bean = mTopData.get(size);
        if (bean != null && bean.isTopAdd()) {
            removeTopDataByPosition(size, mTopData);
        }
    }

    public void cancelDing() {
        // Unpins without removing the car; the click event is reported even when nothing was
        // pinned.
        if (dingPosition != -1 && dingPosition < mTopData.size()) {
            mTopData.get(dingPosition).setDingSelect(false);
            carComparePresenter.bindDingCar(false, null);
            cleanDingData();
            dingPosition = -1;
            changeShowDiff(compareCheckBox.isSelected());
            carComparePresenter.updateScrollPadding(false);
        }
        HashMap<String, String> extraParamMap = new HashMap<>();
        // extra_params receives the map's toString form.
        extraParamMap.put("status", "cancel");
        (new EventClick()).page_id(getPageId())
                .obj_id("params_pk_ding_left")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .extra_params(extraParamMap.toString())
                .report();

    }


    /**
     * 将车加到顶端，并将顶定车的数据重新计算
     *
     * @param position 要钉顶的车款位置
     */
    final void addDataByDingPosition(int position, List<PropertiesBean> mPData, List<BeanCarInfo> mTopData, List<SimpleModel> mRoomData) {
        // Out-of-range positions and pinning the car that is already pinned are ignored.
        if (position < 0 || position >= mTopData.size()) {
            return;
        }
        if (dingPosition == position) {
            return;
        }
        // 设置数组定位车高亮

        if (dingPosition != -1 && dingPosition < mTopData.size()) {
            mTopData.get(dingPosition).setDingSelect(false);
        }
        BeanCarInfo beanInfo = mTopData.get(position);
        beanInfo.setDingSelect(true);
        // Index size minus 2 when there is more than one car, else 0; with the placeholder at the
        // end this is the last real car. For example, size 4 gives index 2.
        int tmpPosition = mTopData.size() > 1 ? mTopData.size() - 1 - 1 : 0;
        // isCheckLeft is a car_id endsWith check between that car and the new pinned car, passed
        // to scrollToColumn.
        boolean isCheckLeft = mTopData.get(tmpPosition).car_id.endsWith(beanInfo.car_id);
        carComparePresenter.updateScrollPadding(true);
        carComparePresenter.bindDingCar(true, beanInfo);
        carComparePresenter.scrollToColumn(position, isCheckLeft);
        // Set before the recalculation, which reads dingPosition.
        dingPosition = position;
        // 更新数据
        calculationDingDataAndUpdate(mPData, mTopData, mRoomData);
    }

    /**
     * 1. 删除dingPosition的beanInfo，应为已经被顶定在最前面了
     * 2. 重新计算property的顶定数据
     */
    private void calculationDingDataAndUpdate(List<PropertiesBean> mPData, List<BeanCarInfo> mTopData, List<SimpleModel> mRoomData) {
        //新的property顶定车结果
        ArrayList<PropertiesBean> resultProperty = new ArrayList<>();

        // A copy, so mTopData keeps every car; only the copy loses the pinned car for display.
        ArrayList<BeanCarInfo> resultTopData = new ArrayList<>(mTopData);
        // 1. 移除顶定车
        int finalDingPosition = dingPosition;
        // When dingPosition is out of range or not flagged, the first flagged car is searched. The
        // loop writes -1 after each unflagged car, so it ends at -1 when none is flagged: flags
        // [F, T, F] give -1 at i0 and then 1 with a break.
        if (finalDingPosition >= mTopData.size() ||
                mTopData.get(finalDingPosition) == null ||
                !mTopData.get(finalDingPosition).isDingSelect()) {
            for (int i = 0, s = resultTopData.size(); i < s; i++) {
                BeanCarInfo beanCarInfo = resultTopData.get(i);
                if (beanCarInfo != null && beanCarInfo.isDingSelect()) {
                    finalDingPosition = i;
                    break;
                }
                finalDingPosition = -1;
            }
        }
        if (finalDingPosition == -1 || finalDingPosition >= resultTopData.size()) {
            return;
        }
        // Each remaining car is given the pinned car through initDing.
        BeanCarInfo dingBean = removeTopDataByPosition(finalDingPosition, resultTopData);
        if (dingBean != null) {
            for (BeanCarInfo beanCarInfo : resultTopData) {
                beanCarInfo.initDing(dingBean);
            }
        }
        // 2. 计算property的新数据
        for (int i = 0; i < mPData.size(); i++) {
            PropertiesBean lastPropertyBean = mPData.get(i);

            PropertiesBean currentProperty = new PropertiesBean();
            //用roomModel的数据去赋值property
            switch (lastPropertyBean.type) {
                case 3:
                case 4:
                    // 一个property以下的结构
                    SimpleModel roomInstance = mRoomData.get(i);
                    if (roomInstance instanceof CarCompareMoreLineModel) {
                        CarCompareMoreLineModel moreLineModel = (CarCompareMoreLineModel) roomInstance;
                        if (!CollectionUtils.isEmpty(moreLineModel.subPropertiesList)) {
                            for (PropertiesBean.SubPropertiesBean subPropertiesBean : lastPropertyBean.sub_list) {
                                if (moreLineModel.itemMap.containsKey(subPropertiesBean.key)) {
                                    List<BeanInfo> infoList = moreLineModel.itemMap.get(subPropertiesBean.key);
                                    int realDingPosition = finalDingPosition >= infoList.size() ? infoList.size() - 1 : finalDingPosition;
                                    currentProperty.putDingMapBean(subPropertiesBean.key, infoList.get(realDingPosition));
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // 同line的结构
                    roomInstance = mRoomData.get(i);
                    if (roomInstance instanceof RoomSameLineModel) {
                        currentProperty.setDingBean(((RoomSameLineModel) roomInstance).beanInfo);
                    } else if (roomInstance instanceof CarCompareOneLineModel) {
                        CarCompareOneLineModel oneLineModel = (CarCompareOneLineModel) roomInstance;
                        int realDingPosition = finalDingPosition >= oneLineModel.itemList.size() ? oneLineModel.itemList.size() - 1 : finalDingPosition;
                        currentProperty.setDingBean(oneLineModel.itemList.get(realDingPosition));
                    }
            }
            // 对公有部分的数据进行赋值
            currentProperty.type = lastPropertyBean.type;
            currentProperty.text = lastPropertyBean.text;
            currentProperty.key = lastPropertyBean.key;
            currentProperty.compare_std = lastPropertyBean.compare_std;
            currentProperty.comparable = lastPropertyBean.comparable;
            currentProperty.compare_type = lastPropertyBean.compare_type;
            currentProperty.title_flag = lastPropertyBean.title_flag;
            currentProperty.sub_list = lastPropertyBean.sub_list;
            resultProperty.add(currentProperty);

        }
        // The placeholder is dropped before getRoomData adds it back. With a pinned car,
        // isLineSame never collapses rows, so every row shows all cars. The result only goes to
        // the controller; the fields keep the unpinned data.
        removeLastAdd(resultTopData);
        ArrayList<SimpleModel> roomData = getRoomData(resultProperty, resultTopData, dingBean);
        carComparePresenter.refreshAll(resultProperty, resultTopData, roomData);
    }

    //*********************************车款增加的数据更新************************************
    public void saveSearchProperty(String value, CarCompareSearchModel.PropertyPositionBean bean) {
        // Keys are property texts; getRoomData attaches the saved position to rows with the same
        // text, so it takes effect on the next rebuild.
        if (TextUtils.isEmpty(value) || bean == null) return;
        mHighLightMap.put(value, bean);
    }


    /**
     * 获取初始化数据，根据内部数据进行筛选
     * 这里需要将同行相同的筛选掉
     */
    private ArrayList<SimpleModel> getRoomData(List<PropertiesBean> mPData, List<BeanCarInfo> mTopData, BeanCarInfo dingBean) {
        // Besides returning the rows, this appends the placeholder to mTopData when mShowAdd is 1
        // and removes from mPData every property it does not turn into a row, which keeps the two
        // lists aligned.
        ArrayList<SimpleModel> mRoomData = new ArrayList<>();
        if (mShowAdd == 1) {
            mTopData.add(new BeanCarInfo().setTopAdd(true));
        }
        Iterator<PropertiesBean> propertiesIterator = mPData.iterator();
        while (propertiesIterator.hasNext()) {
            PropertiesBean outSide = propertiesIterator.next();
            if (1 == outSide.type) {  // 独占一行
                // isLineSame returns null for an empty key; a null or empty list removes the
                // property.
                List<BeanInfo> beanInfoList = isLineSame(outSide.key, mTopData, outSide, dingBean, null);
                if (beanInfoList != null && beanInfoList.size() > 0) {
                    // A single value without a pinned car means all cars agree, so a same-line row
                    // is used, which getDiffData later skips.
                    if (beanInfoList.size() == 1 && dingBean == null) {
                        final RoomSameLineModel model = new RoomSameLineModel();
                        model.beanInfo = beanInfoList.get(0);
                        model.compareProperty = outSide.text;
                        if (mHighLightMap.containsKey(outSide.text)) {
                            model.positionBean = mHighLightMap.get(outSide.text);
                        }
                        mRoomData.add(model);
                    } else {
                        final CarCompareOneLineModel model = new CarCompareOneLineModel();
                        model.itemList = beanInfoList;
                        model.compareProperty = outSide.text;
                        if (dingBean != null) {
                            model.setDingBean(outSide.getDingBean());
                        } else {
                            model.setDingBean(null);
                        }
                        if (mHighLightMap.containsKey(outSide.text)) {
                            model.positionBean = mHighLightMap.get(outSide.text);
                        }
                        mRoomData.add(model);
                    }
                } else {
                    propertiesIterator.remove();
                }
            } else if (3 == outSide.type || 4 == outSide.type) {
                final CarCompareMoreLineModel twoLineModel = new CarCompareMoreLineModel();
                twoLineModel.compareProperty = outSide.text;
                if (CollectionUtils.isEmpty(outSide.sub_list)) {
                    propertiesIterator.remove();
                    continue;
                }
                for (PropertiesBean.SubPropertiesBean subPropertiesBean : outSide.sub_list) {
                    List<BeanInfo> beanInfoList = isLineSame(subPropertiesBean.key, mTopData, outSide, dingBean, subPropertiesBean);
                    twoLineModel.subPropertiesList.add(subPropertiesBean);
                    twoLineModel.itemMap.put(subPropertiesBean.key, beanInfoList);
                }
                if (dingBean != null) {
                    twoLineModel.setDingMap(outSide.getDingMapBean());
                } else {
                    twoLineModel.setDingMap(null);
                }
                // Type 4 is marked as a choice package row.
                if (4 == outSide.type) {
                    twoLineModel.isChoicePackage = true;
                }
                if (mHighLightMap.containsKey(outSide.text)) {
                    twoLineModel.positionBean = mHighLightMap.get(outSide.text);
                }
                mRoomData.add(twoLineModel);
            } else if (0 == outSide.type || 2 == outSide.type) {
                final CarComparePinnedModel model = new CarComparePinnedModel();
                model.compareProperty = outSide.text;
                model.rightValue = outSide.title_flag;
                mRoomData.add(model);
            } else {
                // 其他类型不显示
                propertiesIterator.remove();
            }
        }
        return mRoomData;
    }

    /**
     * 单行是否全部相同
     *
     * @param key        key
     * @param beanInfo   车款列表
     * @param bean       bean
     * @param dingBean   钉顶车款
     * @param subBeanSub 子属性
     * @return 每辆车的值，全部相同时只保留第一个
     */
    private List<BeanInfo> isLineSame(String key, List<BeanCarInfo> beanInfo, PropertiesBean bean, BeanCarInfo dingBean, PropertiesBean.SubPropertiesBean subBeanSub) {
        // Returns one BeanInfo per non-null car, in order: the placeholder gets an add-on-empty
        // entry and a car without a value for the key gets a blank one. With a pinned car, each
        // value is prepared against the pinned car's value for the same key, using the
        // sub-property's comparable flag first and then the property's.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<BeanInfo> resultList = new ArrayList<>();
        for (int i = 0; i < beanInfo.size(); i++) {
            BeanCarInfo beanInfo1 = beanInfo.get(i);
            if (beanInfo1 == null) continue;
            if (beanInfo1.isTopAdd()) {
                resultList.add(new BeanInfo().setAddOnEmpty(true));
                continue;
            }
            if (beanInfo1.info != null && beanInfo1.info.size() > 0 && beanInfo1.info.get(key) != null) {
                // This is the object held in the car's own info map, so the initDing calls below
                // change it in place.
                BeanInfo beanValue = beanInfo1.info.get(key);
                if (dingBean != null && dingBean.info != null) {
                    if (subBeanSub != null && subBeanSub.comparable == 1) {
                        beanValue.initSubDing(subBeanSub, dingBean.info.get(key));
                    } else if (bean != null && bean.comparable == 1) {
                        beanValue.initDing(bean, dingBean.info.get(key));
                    }
                }
                resultList.add(beanValue);
            } else {
                resultList.add(new BeanInfo());
            }
        }
        // Collapsing is tried only with more cars than mMinCount and no pinned car. Placeholders
        // are skipped and a null value ends the check as different. For [A, A, A], i0 stores A, i1
        // and i2 match, so a one-entry view is returned; for [A, B], i1 differs and breaks, so the
        // full list is returned.
        if (beanInfo.size() > mMinCount && dingBean == null) {
            String result = "";
            boolean isSame = false;
            for (int i = 0; i < resultList.size(); i++) {
                BeanInfo item = resultList.get(i);
                if (item != null) {
                    if (item.isAddOnEmpty()) {
                        continue;
                    }
                    if (item.value == null) {
                        isSame = false;
                        break;
                    }
                    if (result.equals(item.value)) {
                        isSame = true;
                        continue;
                    }
                    result = item.value;
                    isSame = false;
                }
                if (i != 0 && !isSame) {
                    break;
                }
            }
            if (isSame) {
                // subList returns a view backed by resultList.
                return resultList.subList(0, 1);
            }
            return resultList;
        }
        return resultList;
    }

    private void showLoading() {
        // Shows the loading indicator and hides the empty view.
        loadingView.setVisibility(View.VISIBLE);
        loadingContent.setVisibility(View.VISIBLE);
        mCommonEmptyView.setVisibility(View.GONE);
    }

    /**
     * 添加车款到对比
     */
    @Subscriber
    public void handleAddCarToCompareEvent(ValueEvent event) {
        // Appends the id and reloads everything with first false; dingPosition is kept and
        // re-applied in onGetData.
        mIdList.add(event.value);
        tvCarCount.setText(getCarCount());
        requestData(false);
        notifyJsUpdateCarIds();
    }

    /**
     * 页面id，埋点用
     *
     * @return 页面id
     */
    @Override
    public String getPageId() {
        // 1 is the comparison page and 2 the full configuration page; other types give no page id.
        switch (mType) {
            case 1:
                return "page_car_params_pk";
            case 2:
                return "page_more_config";
            default:
                return null;
        }
    }

    @Override
    public String getSubTab() {
        // Only the configuration page (type 2) has a sub tab.
        if (mType != 2) {
            return null;
        }
        return "full_config";
    }

    /**
     * Parallel lists of equal length: properties[i] belongs with models[i], matching what the
     * controller's refreshAll takes.
     */
    private final class DiffData {
        public ArrayList<PropertiesBean> properties = new ArrayList<>();
        public ArrayList<SimpleModel> models = new ArrayList<>();
    }

    /**
     * 钉顶索引位置变，也需要数据重排
     */
    private BeanCarInfo removeTopDataByPosition(int position, List<BeanCarInfo> topDataList) {
        // Removes the car and lowers dingPosition when the removed index is before it; for
        // example, with dingPosition 3, removing index 1 makes it 2. Removing the pinned index
        // itself leaves dingPosition unchanged.
        if (topDataList == null) return null;
        BeanCarInfo tmp = topDataList.remove(position);
        if (position < dingPosition) {
            dingPosition--;
        }
        return tmp;
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so the fragment stops receiving
        // add-car events.
        super.onDestroy();
        if (null != carComparePresenter) {
            carComparePresenter.dismissChooseCar();
        }
        // 解绑EventBus
        EventBus.unregister(this);
    }

    /**
     * 车款数，数字高亮
     */
    protected CharSequence getCarCount() {
        // Counts mIdList, so the placeholder column is never included, and the number is shown in
        // the dd color.
        int count = CollectionUtils.isEmpty(mIdList) ? 0 : mIdList.size();
        return HighlightUtils.highlightFirst("" + count + "" + "", String.valueOf(count), getContext().getResources().getColor(R.color.dd));
    }

    /**
     * 车款id列表变化时调用，子类按需重写
     */
    protected void notifyJsUpdateCarIds() {
    }
}
