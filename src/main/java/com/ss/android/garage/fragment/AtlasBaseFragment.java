/*
 * Loads a paged car-series picture feed into a three-column grid and keeps, beside the grid
 * models, a flat list of ImageInfo entries for a large-image dialog. Each page request carries the
 * series id, category, color filter key, extra key and current offset. buildModels turns the
 * response's paging list into title and picture models and updates the running picture index,
 * total count and ImageInfo list. setFilter resets the grid, the ImageInfo list and the title flag
 * before starting a fresh load, so state gathered across pages belongs to one filter at a time.
 * Subclasses supply the header model, the special view type and its click handling, which
 * AtlasItemListener invokes.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.garage.bean.AtlasFilterBean;
import com.ss.android.garage.item_model.AtlasPicModel;
import com.ss.android.garage.item_model.AtlasPicTitleModel;
import com.ss.android.garage.view.GarageLargeImageDialog;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.PagingBean;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.AtlasHeadBean;
import com.ss.android.model.AtlasPicBean;
import com.ss.android.model.AtlasPicTitleBean;
import com.ss.android.model.BaseFeedBean;
import com.ss.android.retrofit.IAtlasServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class AtlasBaseFragment extends BaseRecycleFragment {
    private boolean viewCreated;
    private boolean hideHead;
    protected boolean showTitle;
    /**
     * Copied from the last response's paging total_count; it keeps its previous value when a
     * response has no paging.
     */
    private int totalCount;
    protected String seriesId;
    protected String seriesName;
    private String pageIdOverride;
    private GarageLargeImageDialog largeImageDialog;
    protected String category;
    private boolean picDetailMode = false;// 用于区分新图库-图片详情页
    private boolean fullScreen3d = false;
    private boolean extraMode = false;
    /**
     * Grows across pages in feed order and is emptied only by setFilter, so an entry's position
     * equals the number of pictures loaded before it under the current filter.
     */
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
    /**
     * Position of the next picture within its current title section; buildModels resets it to 0 at
     * each title, and it carries over between pages.
     */
    private int picIndex = 0;
    /**
     * Set from the refresh type in buildModels and cleared once a page with models has been
     * handled; it stays set when a page yields no models.
     */
    private boolean dialogUpdatePending = false;
    /**
     * Returned by autoLoad; it is true until onActivityCreated runs and false from then on.
     */
    private boolean autoLoadEnabled = true;
    protected AtlasHeadBean.CategoryListBean.FilterBean filter;
    protected AtlasHeadBean.CategoryListBean.FilterBean.ColorBean colorFilter;
    protected String colorKey;
    /**
     * Created once and returned again by initRootView each time the view is recreated.
     */
    protected View rootView;
    protected AtlasHeadBean.CategoryListBean.FilterBean.ColorBean defaultColor;

    @Override
    protected List parseData(Object data, int refreshType) {
        return buildModels((InsertDataBean) data, refreshType);
    }

    @Override
    protected void updatePageByOffset(Object data, PageFeatures result, List models) {
        PagingBean paging = ((InsertDataBean) data).getPaging();
        // Further loading is enabled only when the server reports more, and the offset moves past
        // the items just received: offset 20 with count 20 gives a next offset of 40. With no
        // paging the page state is left unchanged.
        if (paging != null) {
            result.setRefreshEnabled(paging.has_more);
            result.setOffset(paging.offset + paging.count);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on autoLoad reports false.
        autoLoadEnabled = false;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // On recreation the cached root is returned unchanged, so showTitle is forced on only at
        // the first inflation; onDestroyView detaches the root from its parent so it can be
        // attached again.
        if (rootView == null) {
            // 当前fragment在显示的时候告知显示头部
            showTitle = true;
            rootView = super.initRootView(inflater, container);
        }
        return rootView;
    }

    @Override
    protected boolean autoLoad() {
        return autoLoadEnabled;
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so a three-column grid satisfies this
        // return type.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        return new AtlasItemListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its default, and the empty-state text and icon are
        // not set.
        if (args == null) {
            return;
        }
        viewCreated = false;
        seriesName = args.getString("series_name");
        seriesId = args.getString("series_id");
        category = args.getString("category");
        filter = args.getParcelable("filter");
        defaultColor = args.getParcelable("default_color");
        hideHead = args.getBoolean("hide_head", false);
        pageIdOverride = args.getString("page_id_to_fragment");

        emptyText = "暂无内容";
        emptyIcon = StatusDrawables.getEmptyDrawable();
    }

    @Override
    protected io.reactivex.Maybe<InsertDataBean> getPageCall(PageFeatures result, int refreshType) {
        // With no color chosen, an empty string is sent in place of the color key; colorKey itself
        // is passed as is, possibly null.
        String colorKeyValue = colorFilter != null ? colorFilter.key : "";
        return RetrofitFactory.create(IAtlasServices.class)
                .getPicList(category, seriesId, colorKeyValue, colorKey, result.getOffset());
    }

    protected List<? extends SimpleModel> buildModels(InsertDataBean data, int refreshType) {
        // A null response or a null paging list yields an empty immutable list rather than null.
        if (data == null) {
            return Collections.emptyList();
        }
        List modelList;
        PagingBean paging;
        // The type token carries the List<BaseFeedBean> element type, which a plain List.class
        // cannot express because of type erasure.
        List<BaseFeedBean> feedDataList = (List) data.getPagingList(new BaseFeedTypeToken(this).getType());
        if (feedDataList == null) {
            return Collections.emptyList();
        }

        paging = data.getPaging();
        if (paging != null) {
            totalCount = paging.total_count;
        }

        // Sized for every feed entry plus one; skipped entries just leave spare capacity.
        modelList = new ArrayList(feedDataList.size() + 1);

        AtlasPicTitleBean atlasPicTitleBean;
        AtlasPicBean atlasPicBean;
        for (BaseFeedBean baseFeed : feedDataList) {
            // Entries with no type or no info are dropped without producing a model or an
            // ImageInfo.
            if (baseFeed == null || TextUtils.isEmpty(baseFeed.type) ||
                    baseFeed.info == null) {
                continue;
            }
            // Type "1057" entries become title models and "1058" entries become picture models;
            // all other types are ignored.
            if (baseFeed.type.equals("1057")) {
                atlasPicTitleBean = GsonProvider.getGson().fromJson(baseFeed.info, AtlasPicTitleBean.class);
                //单独的title
                modelList.add(new AtlasPicTitleModel(atlasPicTitleBean, showTitle));
                // Only the first title after the first inflation or a filter change receives true.
                showTitle = false;
                // 当遇到新的图片标题, 图片序号重置
                picIndex = 0;
            } else if (baseFeed.type.equals("1058")) {
                // The picture model gets its index within the section and the size of imageInfos
                // before this picture is added, which is its index across all loaded pictures. For
                // a feed of title, pic, pic, title, pic starting empty, the pictures get (0,0),
                // (1,1) and (0,2).
                atlasPicBean = GsonProvider.getGson().fromJson(baseFeed.info, AtlasPicBean.class);

                //图片
                AtlasPicModel picModel = new AtlasPicModel(atlasPicBean, picIndex, imageInfos.size());
                //单独的pic
                modelList.add(picModel);

                //添加image 数据
                ImageInfo imageInfo = new ImageInfo(atlasPicBean.toutiaourl, null);
                imageInfo.dealersName = atlasPicBean.dealer_name;
                imageInfo.dealersPhoneNumber = atlasPicBean.dealer_phone;
                //大图页相关数据
                imageInfo.year = atlasPicBean.year;
                imageInfo.carName = atlasPicBean.car_name;
                imageInfo.carId = atlasPicBean.car_id;
                imageInfo.brandName = atlasPicBean.brand_name;
                imageInfo.brandId = atlasPicBean.brand_id;
                imageInfo.referencePrice = atlasPicBean.price;
                imageInfo.lowPriceOpenUrl = atlasPicBean.dealer_url;
                imageInfo.rent_info = atlasPicBean.rent_info;
                // ImageInfo entries are added in the same order as picture models, so each model's
                // overall index points at its own entry.
                imageInfos.add(imageInfo);
                picIndex++;
            }
        }
        // The dialog is updated only when the refresh type is 1002, a dialog exists and this page
        // produced at least one model; the pending flag is cleared whenever models were produced.
        dialogUpdatePending = refreshType == 1002;
        if (!CollectionUtils.isEmpty(modelList)) {
            if (largeImageDialog != null && dialogUpdatePending) {
                largeImageDialog.updateImages(imageInfos);
            }
            dialogUpdatePending = false;
        }
        return modelList;
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected int getRefreshType() {
        return 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    public final boolean isRequestingData() {
        return isRequesting;
    }

    public void setFilter(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color, String key) {
        AtlasHeadBean.CategoryListBean.FilterBean.ColorBean oldColor = colorFilter;
        // The method returns early only when both the color (compared with isSameColor, two nulls
        // counting as equal) and the key (null and empty counting as equal) match the current
        // values. Changing either one, for example the key from "a" to "b" with the same color,
        // goes on to reload.
        if ((color == null && oldColor == null) ||
                (color != null ? color.isSameColor(oldColor) : oldColor.isSameColor(color))) {
            String oldColorKey = colorKey;
            if ((TextUtils.isEmpty(key) && TextUtils.isEmpty(oldColorKey)) ||
                    (TextUtils.isEmpty(key) ? oldColorKey.equals(key) : key.equals(oldColorKey))) {
                return;
            }
        }
        colorFilter = color;
        colorKey = key;

        // Recomputed from the subclass hook on every filter change, replacing the value read from
        // the hide_head argument.
        hideHead = shouldHideHead();

        SimpleRecyclerAdapter adapter = getAdapter();
        if (adapter != null) {
            RecyclerItemStore models = adapter.getDataSource();
            if (models != null) {
                // The adapter's existing store is emptied and handed back, which clears the grid
                // before the new results arrive.
                models.clearItems();
                models.clearItems();
                adapter.updateDataSource(models);
            }
        }

        // Overall picture indexes restart at 0, and the first title of the new results is flagged
        // again.
        imageInfos.clear();

        showTitle = true;

        RecyclerView recycleView = getRecycleView();
        if (recycleView != null) {
            recycleView.scrollToPosition(0);
        }

        // Refresh type 1003 is one of the two types that AtlasFullScreenFragment.buildModels
        // checks for an empty result.
        startRefresh(1003, true);
    }

    public final boolean isWgCategory() {
        return "wg".equals(category);
    }

    public final boolean isNsCategory() {
        return "ns".equals(category);
    }

    public final boolean isKjCategory() {
        return "kj".equals(category);
    }

    public final String getCategory() {
        return category;
    }

    public final AtlasHeadBean.CategoryListBean.FilterBean.ColorBean getColorFilter() {
        return colorFilter;
    }

    public final AtlasHeadBean.CategoryListBean.FilterBean getFilter() {
        return filter;
    }

    /**
     * The base hook returns false; setFilter copies its result into hideHead, which parseHeader
     * reads.
     */
    protected boolean shouldHideHead() {
        return false;
    }

    public final boolean hasRootView() {
        return rootView != null;
    }

    /**
     * Sets the filter fields without the comparison, reset or reload that setFilter performs; the
     * next page request picks them up.
     */
    public final void setFilterState(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color, String key) {
        colorFilter = color;
        colorKey = key;
    }

    /**
     * Implemented by a host activity that can supply the current filter; AtlasItemListener passes
     * the filter to the detail screen, or null when the activity does not implement this.
     */
    public interface FilterProvider {
        AtlasFilterBean getAtlasFilter();
    }

    @Override
    public String getPageId() {
        // The checks run in priority order: an explicit page id from the arguments, then 3D
        // full-screen mode, then picture-detail mode, then the default atlas page id.
        if (!TextUtils.isEmpty(pageIdOverride)) {
            return pageIdOverride;
        }
        if (fullScreen3d) {
            return "page_series_atlas_3d_full_screen";//3d全屏页
        }
        if (picDetailMode) {
            return "page_series_pic_detail";// 图片详情页
        }
        return "page_car_series_atlas";
    }

    @Override
    public String getSubTab() {
        // In 3D full-screen mode only "extra" or "inner" is reported, whatever the category.
        if (fullScreen3d) {
            // 只支持内饰和外观
            return extraMode ? "extra" : "inner";
        }
        // Outside picture-detail mode the category code maps to a sub-tab name; an empty or
        // unlisted category, like picture-detail mode itself, yields an empty string.
        if (!picDetailMode) {
            if (!TextUtils.isEmpty(category)) {
                switch (category) {
                    case "wg":
                        return "extra";
                    case "ns":
                        return "inner";
                    case "kj":
                        return "space";
                    case "tj":
                        return "graphic";
                    case "sp":
                        return "video";
                    case "gft":
                        return "official";
                    case "instruction_video":
                        return "instruction_video";
                }
            }
            return "";
        }
        return "";
    }

    public abstract SimpleModel createHeaderModel();

    public abstract void bindSpecialItem(RecyclerView.ViewHolder holder, int position);

    public abstract int getSpecialViewType();

    @Override
    public HashMap<String, String> generateExtraParams() {
        HashMap<String, String> extraParam = null;
        // Returns null outside picture-detail mode; inside it, slide_cnt is added only when a
        // large-image dialog exists, while pic_type is always "common".
        if (picDetailMode) {
            extraParam = new HashMap<>();
            if (largeImageDialog != null) {
                extraParam.put("slide_cnt", String.valueOf(largeImageDialog.getPageChangeCount()));
            }
            extraParam.put("pic_type", "common");
        }
        return extraParam;
    }

    public final void setFullScreen3d(boolean fullScreen3d) {
        this.fullScreen3d = fullScreen3d;
    }

    public final void setExtraMode(boolean extraMode) {
        this.extraMode = extraMode;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached root lets initRootView give the same view to a new container, since
        // a view that still has a parent cannot be added to another.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public final BasicEventHelper getEventHelper() {
        return mEventHelper;
    }

    @Override
    protected List parseHeader(Object data) {
        // A null header model means no header list at all; otherwise hideHead decides between a
        // one-item list and an empty one.
        SimpleModel itemModel = createHeaderModel();
        if (itemModel != null) {
            List<SimpleModel> modelList = new ArrayList<>(1);
            if (!hideHead) {
                modelList.add(itemModel);
            }
            return modelList;
        }
        return null;
    }
}
