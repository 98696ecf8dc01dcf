/*
 * Shows a bottom-sheet dialog where the user asks several dealers at once for a car price quote.
 * The dialog sizes its window, shows a privacy line and hosts a child list fragment in R.id.zx,
 * handing it the series and car fields before the commit. The fragment loads car info and then a
 * dealer list in one Rx chain. It builds a header model (phone, tips, verification code state)
 * followed by selectable dealer rows, and pre-selects up to three. Each load also prefetches
 * same-level series dealers, which appear in the dialog after a successful submit. The confirm
 * button's selected state mirrors the fragment's canSubmit through updateConfirmState, and the
 * header item finds the fragment again through findListFragment.
 */
package com.ss.android.auto.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IDealerService;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.bus.event.StringPairEvent;
import com.ss.android.auto.model.DealerEmptyModel;
import com.ss.android.auto.model.DealerModel;
import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.auto.utils.IInquiryPost;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.CenterTextView;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.topic.network.UrlConstants;
import com.ss.android.util.ExtraInfoProvider;
import com.ss.android.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog acting as its own LifecycleOwner. Its registry is marked CREATED in onCreate and
 * DESTROYED in onStop, and is never moved to STARTED or RESUMED. The public series and car fields
 * must be set before the view is created, because onViewCreated copies seriesId, seriesName, carId
 * and carName into the child fragment; brandName is not copied.
 */
public class DealerAskPriceWithListDialog extends DialogFragment implements LifecycleOwner {
    public String brandName;
    public String seriesId;
    public String seriesName;
    public String carId;
    public String carName;
    /**
     * Read by the fragment when it reports the show and submit events, and sent as "1" or "0".
     */
    public boolean otherInquiryButton = false;
    /**
     * Null until onViewCreated, so submitListInquiry and updateConfirmState check it before use.
     */
    private DealerAskPriceFragment listFragment;
    /**
     * Backs getLifecycle; only onCreate and onStop change its state.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Caches the four views of a dealer row; the icon's selected state shows whether the dealer is
     * chosen.
     */
    public static final class DealerSelectHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView dealerName;
        public final TextView saleRegion;
        public final TextView address;

        public DealerSelectHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.v1);
            this.dealerName = (TextView) view.findViewById(R.id.v2);
            this.saleRegion = (TextView) view.findViewById(R.id.v3);
            this.address = (TextView) view.findViewById(R.id.v4);
        }
    }

    /**
     * Row item for a DealerSelectModelInList, built from R.layout.fw.
     */
    public static final class DealerSelectItem extends SimpleItem<DealerSelectModelInList> {

        public DealerSelectItem(DealerSelectModelInList model, boolean create) {
            super(model, create);
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            DealerSelectHolder holder = new DealerSelectHolder(view);
            // The click listener is attached once when the holder is created, not on every bind,
            // so one listener serves whatever row the holder shows later.
            holder.itemView.setOnClickListener(new DealerSelectClickListener(holder));
            return holder;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Bind errors are printed and swallowed, so a bad model leaves the row as it was
            // instead of crashing the list.
            try {
                if (holder instanceof DealerSelectHolder && mModel != null) {
                    DealerSelectHolder h = (DealerSelectHolder) holder;
                    // nullToEmpty makes sure a missing field clears text left over from a recycled
                    // row.
                    h.saleRegion.setText(StringUtils2.nullToEmpty(mModel.saleRegion));
                    h.dealerName.setText(StringUtils2.nullToEmpty(mModel.dealerName));
                    h.address.setText(StringUtils2.nullToEmpty(mModel.address));
                    // Reflects isSelected, which onDealerClick toggles before asking the adapter
                    // to rebind this position.
                    h.icon.setSelected(mModel.isSelected);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected int getLayoutId() {
            return R.layout.fw;
        }

        @Override
        public int getViewType() {
            // The view type equals the layout ID, so every dealer row shares one recycle pool.
            return getLayoutId();
        }
    }

    /**
     * DealerModel whose createItem returns a selectable dealer row; getPageCall builds one from
     * each "1035" entry.
     */
    public static class DealerSelectModelInList extends DealerModel {
        public DealerSelectModelInList() {
        }

        public DealerSelectModelInList(JSONObject object) {
            super(object);
        }

        @Override
        public SimpleItem createItem(boolean needReport) {
            return new DealerSelectItem(this, needReport);
        }
    }

    /**
     * The arguments bundle stays empty. The inputs live in plain public fields, which are not
     * saved and are lost if the fragment is recreated from saved state.
     */
    public static DealerAskPriceWithListDialog newInstance() {
        Bundle args = new Bundle();
        DealerAskPriceWithListDialog fragment = new DealerAskPriceWithListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the list fragment by casting the context to AppCompatActivity, looking up this dialog
     * by its class-name tag, then looking up the child in R.id.zx. This only works if the dialog
     * was shown with that tag. Any failure, such as a non-activity context or a missing dialog, is
     * caught and returns null, so callers must check for null.
     */
    static DealerAskPriceFragment findListFragment(Context context) {
        try {
            return (DealerAskPriceFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                    .findFragmentByTag(DealerAskPriceWithListDialog.class.getName()).getChildFragmentManager()
                    .findFragmentById(R.id.zx);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the dialog window becomes the parent.
        return inflater.inflate(R.layout.fm, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title-less style, then the registry moves to CREATED.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.f0);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * Set in onViewCreated; its selected state tells whether the form can be submitted.
     */
    private View confirmButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window is styled here, after the view exists, because the dialog is only available
        // once onCreateView has run.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is the long screen side minus 50dp. For example, a 1920px long side at
            // density 3 gives 1920 − 150 = 1770px, leaving a strip of the screen above the sheet.
            lp.height = LayoutUtils.getLongSide() - LayoutUtils.dpToPx(50.0F);
            window.setAttributes(lp);
        }

        // Privacy line made of a plain sentence plus an underlined notice title. The whole
        // TextView takes the click, not just the underlined part.
        SpanUtils privacy = new SpanUtils();
        TextView tvPrivacy = (TextView) view.findViewById(R.id.io);
        tvPrivacy.setText(privacy.append("您的信息将被严格保护，提交即视为同意").append("《个人信息保护声明》").setUnderline().create());

        tvPrivacy.setOnClickListener(new PrivacyClickListener(this));

        // A fresh list fragment is created each time the view is made. Its fields are set before
        // the transaction so they are in place when its own page load runs.
        listFragment = new DealerAskPriceFragment();

        listFragment.seriesId = seriesId;
        listFragment.seriesName = seriesName;

        listFragment.carId = carId;
        listFragment.carName = carName;

        // replace rather than add, so a second onViewCreated swaps out the old child instead of
        // stacking another one.
        getChildFragmentManager().beginTransaction().replace(R.id.zx, listFragment).commit();
        view.findViewById(R.id.zh).setOnClickListener(new SubmitClickListener(this));

        confirmButton = view.findViewById(R.id.zd);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Starts unselected; the first successful load calls updateParentState, which sets the
        // real state.
        confirmButton.setSelected(false);
    }

    /**
     * Does nothing before onViewCreated has created the fragment.
     */
    final void submitListInquiry() {
        if (listFragment != null) {
            listFragment.submitInquiry();
        }
    }

    /**
     * Selected only when the fragment reports that phone, city and at least one dealer are ready.
     * Without a fragment the button falls back to unselected.
     */
    public final void updateConfirmState() {
        if (listFragment != null && confirmButton != null) {
            confirmButton.setSelected(listFragment.canSubmit());
            return;
        }
        if (confirmButton != null) {
            confirmButton.setSelected(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // DESTROYED is set on stop, not on destroy, so anything observing getLifecycle sees the
        // end as soon as the dialog leaves the screen.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }


    /**
     * Paged list fragment behind the dialog. getPageCall returns the header model followed by
     * dealer rows, and the rows' isSelected flags are the selection state. submitInquiry validates
     * the form and posts it, and the response can reveal the verification code field through the
     * shared header model. The fragment registers on the message bus for city and car changes,
     * which reload the list.
     */
    public static final class DealerAskPriceFragment extends BaseRecycleFragment {
        /**
         * Comma-joined IDs of the dealers pre-selected by the last load; sent in both the show and
         * submit events.
         */
        public String defaultDealerList;
        /**
         * Makes sure the show event is reported once per fragment instance, not on every refresh.
         */
        boolean eventShown = false;
        /**
         * Set just before the submit request; submitInquiry returns at once while it is true, so
         * repeated taps send only one request.
         */
        boolean submitting = false;
        public String seriesId;
        public String seriesName;
        public String carId;
        public String carName;
        public String brandName;
        public int selectedCount;
        /**
         * Created lazily by the header item's createHolder and stopped in onDestroyView.
         */
        public CountdownTimer smsCountDown;
        private String submitFailText;
        private String phoneErrorText;
        /**
         * Cached result of fetchSameLevelDealers. It is cleared at the start of each fetch and set
         * only to a non-empty list.
         */
        private List<SameLevelDealerModel.DataBean> sameLevelDealers;
        //是否默认勾选线索
        private boolean defaultSelect;

        /**
         * A city change reloads the list, because the dealer request depends on the current city
         * and location.
         */
        @Subscriber
        public void onCitySelected(SycLocationEvent event) {
            if (event != null) {
                startRefresh(1003, false);
            }
        }

        /**
         * The event's first value is the car ID and its second is the car name. They are written
         * into the header and carId before the refresh so the reload requests the newly chosen
         * car.
         */
        @Subscriber
        public void onCarSelected(StringPairEvent event) {
            if (event != null) {
                header.car_name = event.second;
                header.car_id = event.first;
                carId = event.first;
                startRefresh(1003, false);
            }
        }

        @Override
        protected int getRefreshType() {
            return 4;
        }

        @Override
        protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
            // No adapter-level listener; rows handle their own clicks through the listeners set in
            // their holders.
            return null;
        }

        @Override
        protected int getPageType() {
            return 2;
        }

        IDealerService dealerService;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Created once here; getPageCall depends on it, so it must run after onCreate.
            dealerService = RetrofitFactory.createService(IDealerService.class);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Empty-state icon and text, used when the loaded list is empty.
            emptyIcon = getResources().getDrawable(R.drawable.a_a);
            emptyText = "该城市暂无经销商";
            phoneErrorText = getResources().getString(R.string.qs);
            submitFailText = getResources().getString(R.string.im);
            // Without item animations, notifyItemChanged on a toggled row redraws it in place with
            // no change animation.
            getRecycleView().setItemAnimator(null);
            // Registered here and unregistered in onDestroyView, so events only arrive while the
            // view exists.
            EventBus.register(this);
        }

        /**
         * Created on the first load and reused by every refresh, so the phone, verification code
         * and auth state survive reloads.
         */
        DealerAskPriceListHeader header;

        /**
         * The offset is ignored, so every call returns the whole list. The map makes a second,
         * synchronous HTTP request for dealers, which blocks its thread until both responses are
         * in. A JSONException from either response fails the Maybe.
         */
        @Override
        protected io.reactivex.Maybe<List<SimpleModel>> getPageCall(PageFeatures page, int offset) {

            return dealerService.getDealerCarInfo(seriesId, carId, "1")
                    .map((io.reactivex.functions.Function<String, List<SimpleModel>>) s -> {
                        List<SimpleModel> models = new ArrayList<>();

                        // The phone comes from the saved submit info first. If that is empty or
                        // not exactly 11 characters, the device number is used instead.
                        if (header == null) {
                            header = new DealerAskPriceListHeader();
                            header.phone = DealerHelper.getInstance().getSavedPhone();
                            if (TextUtils.isEmpty(header.phone) || header.phone.length() != 11) {
                                header.phone = PhoneUtils.getPhoneNumber(getContext());
                            }

                            // Masks the middle four digits of an 11-character number, e.g.
                            // "12345678901" becomes "123****8901". Any other length leaves
                            // formatPhone null, so the raw phone is shown.
                            String phone = header.phone;
                            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(phone.substring(0, 3));
                                builder.append("****");
                                builder.append(phone.substring(7, 11));
                                header.formatPhone = builder.toString();
                            } else {
                                header.formatPhone = null;
                            }
                        }
                        JSONObject json = new JSONObject(s);
                        // Reset on every load so that only the current response's action can turn
                        // pre-selection off.
                        defaultSelect = true;
                        // The header fields are overwritten only when the status is "success";
                        // otherwise they keep the values from the previous load.
                        if ("success".equals(json.optString("status"))) {
                            JSONObject data = json.optJSONObject("data");
                            header.brand_name = data.optString("brand_name");
                            header.car_id = data.optString("");
                            header.series_name = data.optString("series_name");
                            header.series_id = seriesId;
                            carName = data.optString("name");
                            header.cover_url = data.optString("cover_url");
                            header.mention_higher_tips = data.optString("mention_higher_tips");
                            header.mention_area_tips = data.optString("mention_area_tips");
                            String action = data.optString("action");
                            // A "MENTION" action turns off pre-selection of the first dealers.
                            if ("MENTION".equals(action)) {
                                defaultSelect = false;
                            }
                        }

                        models.add(header);
                        // The fragment's own fields follow the header. A car name chosen through
                        // onCarSelected wins over the name from the response.
                        brandName = header.brand_name;
                        seriesName = header.series_name;
                        if (!TextUtils.isEmpty(header.car_name)) {
                            carName = header.car_name;
                        }
                        carId = header.car_id;

                        // The show event goes out only on the first successful load.
                        if (!eventShown) {
                            eventShown = true;
                            // Defaults to false when the fragment is not hosted inside this
                            // dialog.
                            boolean otherInquiryButton = false;
                            if (getParentFragment() instanceof DealerAskPriceWithListDialog) {
                                otherInquiryButton = ((DealerAskPriceWithListDialog) getParentFragment()).otherInquiryButton;
                            }
                            new EventShow().obj_id("inquire_price_show")
                                    .page_id(GlobalStatManager.getCurPageId())
                                    .car_series_id(seriesId)
                                    .car_series_name(seriesName)
                                    .addSingleParam("car_style_id", carId)
                                    .addSingleParam("car_style_name", carName)
                                    .addSingleParam("default_dealer_list", defaultDealerList)
                                    .addSingleParam("default_select_dealer", "0")
                                    .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                                    .addSingleParam("", QueryPriceTrackerStore.getQueryPriceTracker())
                                    .addSingleParam("path", getInquiryPath())
                                    .addSingleParam("other_inquiry_button", otherInquiryButton ? "1" : "0")
                                    .report();
                        }

                        // The query uses the current city and CityManager's coordinates, which
                        // fall back to defaults when no location is known.
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new NameValuePair("", carId));
                        params.add(new NameValuePair("is_direct", "2"));
                        params.add(new NameValuePair("city_name", getCityName()));
                        params.add(new NameValuePair("sort_type", "1"));
                        params.add(new NameValuePair("longi", String.valueOf(CityManager.getInstance(getActivity().getApplicationContext()).getLongitudeOrDefault())));
                        params.add(new NameValuePair("lati", String.valueOf(CityManager.getInstance(getActivity().getApplicationContext()).getLatitudeOrDefault())));

                        String response = NetworkUtils2.executeRequest(-1, UrlConstants.DEALER_CAR_INFO_URL, params);

                        JSONObject jsonOb = new JSONObject(response);
                        JSONArray data = jsonOb.optJSONArray("data");

                        // Without a data array the list holds only the header, and
                        // defaultDealerList keeps its earlier value.
                        if (data != null) {
                            int addToHead = 0;
                            List<String> dealerIds = new ArrayList<>();
                            // Entries are walked in order. "1035" entries become selectable rows,
                            // and the first three are pre-selected when defaultSelect is true. A
                            // "1038" entry adds an empty placeholder and stops the walk; other
                            // types are skipped. For example, five "1035" entries with
                            // defaultSelect true give three selected rows and defaultDealerList
                            // "a,b,c".
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.optJSONObject(i);
                                String type = jsonObject.optString("type");
                                JSONObject info = jsonObject.optJSONObject("info");
                                if ("1035".equals(type)) {
                                    DealerSelectModelInList model = new DealerSelectModelInList(info);
                                    model.isInSelectMode = true;
                                    if (defaultSelect && addToHead < 3) {
                                        model.isSelected = true;
                                        addToHead++;
                                        dealerIds.add(model.dealerId);
                                    }
                                    models.add(model);
                                } else if ("1038".equals(type)) {
                                    DealerEmptyModel emptyModel = new DealerEmptyModel(info);
                                    models.add(emptyModel);
                                    break;
                                }
                            }
                            // Joined even when nothing was pre-selected, which gives an empty
                            // string.
                            defaultDealerList = TextUtils.join(",", dealerIds);
                        }
                        return models;
                    });
        }

        /**
         * The page call already returns models, so they are passed through; a null response
         * becomes an empty list.
         */
        @Override
        protected List parseData(Object resp, int offset) {
            List<SimpleItem> items = (List<SimpleItem>) resp;
            return items == null ? new ArrayList<>() : items;
        }

        /**
         * After the base class applies the data, the confirm button is updated and same-level
         * dealers are prefetched without being shown yet.
         */
        @Override
        protected int onLoadingSuccess(Object data, int offset) {
            int res = super.onLoadingSuccess((List) data, offset);
            updateParentState();
            fetchSameLevelDealers(false);
            return res;
        }

        /**
         * Selected dealer IDs in list order, skipping the header. Returns an empty list when none
         * are selected, and null when the data builder or its items are absent.
         */
        private List<String> getSelectedDealerIds() {
            List<String> dealerIds = new ArrayList<>();
            if (getSimpleDataBuilder() != null && getSimpleDataBuilder().getItems() != null) {
                ArrayList<SimpleItem> items = getSimpleDataBuilder().getItems();
                for (int i = 0; i < items.size(); i++) {
                    SimpleItem item = items.get(i);
                    if (item.getModel() instanceof DealerSelectModelInList) {
                        DealerSelectModelInList modelInList = (DealerSelectModelInList) item.getModel();
                        if (modelInList.isSelected) {
                            dealerIds.add(modelInList.dealerId);
                        }
                    }
                }
                return dealerIds;
            }
            return null;
        }

        /**
         * The tracker value, plus "|verify" when the code field is shown and the entered code has
         * at least 4 characters. For example, a tracker of "x" and a code "1234" give "x|verify".
         */
        final String getInquiryPath() {
            StringBuilder path = new StringBuilder();
            path.append(QueryPriceTrackerStore.getQueryPriceTracker());
            if (header != null && header.showAuthCodeView) {
                String vCode = header.vcode;
                if (!TextUtils.isEmpty(vCode) && vCode.length() >= 4) {
                    path.append("|");
                    path.append("verify");
                }
            }
            return path.toString();
        }

        private String getSelectedDealerIdsText() {
            return TextUtils.join(",", getSelectedDealerIds());
        }

        /**
         * Needs an attached activity, because it goes through getActivity().
         */
        final String getCityName() {
            return CityManager.getInstance(getActivity().getApplicationContext()).getCity();
        }

        /**
         * Checks run in order. A missing phone or city returns silently; a required but empty
         * code, or no selected dealers, shows a toast. Unlike canSubmit, this does not check that
         * the phone is 11 characters.
         */
        public final void submitInquiry() {
            if (submitting) {
                return;
            }
            try {
                String phone = getPhone();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                String vCode = null;
                if (header != null) {
                    vCode = header.vcode;
                }
                // With no header yet, no verification code is required.
                if (header != null ? header.showAuthCodeView : false) {
                    //需要验证码
                    if (TextUtils.isEmpty(vCode)) {
                        DealerHelper.showToast("");
                        return;
                    }
                }

                String city = getCityName();
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                String dealerIds = getSelectedDealerIdsText();
                if (TextUtils.isEmpty(dealerIds)) {
                    DealerHelper.showToast("");
                    return;
                }

                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("brand_name", StringUtils2.nullToEmpty(brandName));
                params.put("series_id", StringUtils2.nullToEmpty(seriesId));
                params.put("series_name", StringUtils2.nullToEmpty(seriesName));
                params.put("user_name", "");
                params.put("phone", StringUtils2.nullToEmpty(phone));
                params.put("", StringUtils2.nullToEmpty(carId));
                params.put("", StringUtils2.nullToEmpty(carName));
                params.put("city_name", StringUtils2.nullToEmpty(city));
                params.put("dealer_ids", dealerIds);
                params.put("is_direct", "1");

                // Optional fields added only when the remote garage config enables them.
                if (MotorGarageConfig.getInstance().consultExchangeAb) {
                    params.put("exchange", "0");
                }
                if (MotorGarageConfig.getInstance().sendDealerSmsMsg) {
                    params.put("send_dealer_sms_msg", "1");
                }
                // vercode is sent only when the user has typed one.
                if (!TextUtils.isEmpty(vCode)) {
                    params.put("vercode", vCode);
                }

                // Extra JSON sent with the form, including the system-located city and the city
                // the user selected.
                JSONObject extraJson = new JSONObject();
                extraJson.put("", ExtraInfoProvider.getExtraInfo());
                CityManager.getInstance(getContext());
                extraJson.put("sys_location", CityManager.getAppCity());
                extraJson.put("user_location", CityManager.getInstance(getContext()).getSelectedCity());
                extraJson.put("", QueryPriceTrackerStore.getQueryPriceTracker());
                params.put("extra", extraJson.toString());

                params.put("data_from", "dcd_lite_android");

                // submitting is set before subscribing. The response is delivered through
                // applySchedulers and bound to this fragment's lifecycle, and doFinally runs when
                // the request ends either way.
                submitting = true;
                ((com.uber.autodispose.MaybeSubscribeProxy) dealerService.commitInquiryInfo(params)
                        .doFinally(new SubmitSubscribeConsumer(this))
                        .compose(RxSchedulers.applySchedulers())
                        .as(RxSchedulers.bindLifecycle(this)))
                        .subscribe((io.reactivex.functions.Consumer<String>) s -> {
                            // -1 means an unparsable or unsuccessful reply, and 2 also ends in a
                            // failure toast. 1 asks for a verification code. Anything else,
                            // including the default 0, goes on to parse the submit result.
                            int status = parseVerCodeStatus(s);
                            if (status == -1) {
                                DealerHelper.showToast("");
                                reportSubmitEvent(false);
                            } else if (status == 1) {
                                //需要验证码
                                reportSubmitEvent(false);
                                if (header != null) {
                                    header.showAuthCodeView = true;
                                    // Position 0 is the header, because getPageCall always adds it
                                    // first; rebinding it shows the code field.
                                    getAdapter().notifyItemChanged(0);
                                }
                            } else if (status == 2) {
                                DealerHelper.showToast("");
                                reportSubmitEvent(false);
                            } else {
                                Pair<Boolean, String> result = parseSubmitResult(s);
                                boolean success = result.first;
                                // On success the phone is saved and a toast asks the user to wait
                                // for dealer calls. Cached same-level dealers are shown at once;
                                // otherwise they are fetched and shown when they arrive.
                                if (success) {
                                    DealerHelper.saveSubmitInfo(getContext(), "", getPhone());
                                    ToastUtils.showToastWithTitle(getContext(), "", "请耐心等待经销商电话");
                                    if (sameLevelDealers != null && !sameLevelDealers.isEmpty()) {
                                        showSameLevelDealers(sameLevelDealers);
                                    } else {
                                        fetchSameLevelDealers(true);
                                    }
                                } else {
                                    ToastUtils.showToastText(getContext(), result.second);
                                }
                                // Reported after every non-code outcome, with the parsed success
                                // flag.
                                reportSubmitEvent(success);
                            }
                        }, new SubmitErrorConsumer(this));

            } catch (Exception e) {
                // Catches anything thrown while building the request, such as a JSONException from
                // the extra JSON, before a subscription exists.
                ToastUtils.showToastText(getContext(), "");
            }

        }

        /**
         * Returns -1 for an empty response, non-JSON, a message other than "success", or a missing
         * data object. Otherwise it returns vercode_status, defaulting to 0. For example,
         * {"message":"success","data":{}} gives 0.
         */
        private static int parseVerCodeStatus(String response) {
            if (TextUtils.isEmpty(response)) {
                return -1;
            }
            try {
                JSONObject data = new JSONObject(response);
                if (!"success".equals(data.optString("message"))) {
                    return -1;
                }
                data = data.optJSONObject("data");
                if (data == null) {
                    return -1;
                }

                return data.optInt("vercode_status", 0);
            } catch (JSONException e) {
                return -1;
            }
        }

        /**
         * The cache is cleared first so a list from an earlier series or city can't be shown.
         * Nothing is fetched while the series or city is empty. With immediate set, the list is
         * shown as soon as it arrives.
         */
        private void fetchSameLevelDealers(boolean immediate) {
            sameLevelDealers = null;
            if (!TextUtils.isEmpty(seriesId) && !TextUtils.isEmpty(getCityName())) {
                RetrofitFactory.createService(IInquiryPost.class)
                        .querySameLevelSeriesDealer(seriesId, getCityName())
                        .compose(RxSchedulers.applySchedulers())
                        .as(RxSchedulers.bindLifecycle(this))
                        .subscribe(res -> {
                            // An empty result leaves the cache null, so a later successful submit
                            // fetches again.
                            if (res != null && !res.isEmpty()) {
                                sameLevelDealers = res;
                                if (immediate) {
                                    showSameLevelDealers(sameLevelDealers);
                                }
                            }
                        }, SubscribeConsumer.INSTANCE);
            }
        }

        /**
         * Builds a vertical block with a title row and up to three dealer rows, then puts it in
         * the parent dialog's R.id.zw. Any failure, such as the parent view being gone, is printed
         * and leaves the slot as it was.
         */
        private void showSameLevelDealers(List<SameLevelDealerModel.DataBean> dealers) {
            try {
                int size = dealers.size();
                // subList is a view on the first three entries; the caller's list is not changed.
                if (size > 3) {
                    dealers = dealers.subList(0, 3);
                }

                LayoutInflater inflater = LayoutInflater.from(getContext());
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fk, layout, false);
                View view = parent.findViewById(R.id.zo);
                // The title view must be detached from its inflated parent first, because addView
                // throws if a view already has a parent.
                parent.removeView(view);
                layout.addView(view);

                // Rows get 20dp side margins and a 10dp bottom margin; only the first row also
                // gets a 5dp top margin.
                int hMargin = (int) (UiUtils.dpToPx(getContext(), 20.0F));
                int vMargin = (int) UiUtils.dpToPx(getContext(), 10.0F);
                int topMargin = (int) UiUtils.dpToPx(getContext(), 5.0F);

                for (int i = 0; i < dealers.size(); i++) {
                    SameLevelDealerModel.DataBean data = dealers.get(i);
                    View item = inflater.inflate(R.layout.fl, null);
                    SimpleDraweeView ivImage = (SimpleDraweeView) item.findViewById(R.id.zr);
                    TextView tvName = (TextView) item.findViewById(R.id.zs);
                    TextView tvPrice = (TextView) item.findViewById(R.id.zt);
                    TextView tvAskPrice = (TextView) item.findViewById(R.id.zu);
                    FrescoUtils.loadImage(ivImage, data.cover_url);
                    tvName.setText(data.series_name);
                    tvPrice.setText(data.price);
                    tvAskPrice.setOnClickListener(dealerClickListener);
                    // Writes the row position into the bean, and reportSameLevelInquiryClick later
                    // reports it as the rank.
                    data.rank = i;
                    // The tag carries the bean to the single shared dealerClickListener.
                    tvAskPrice.setTag(data);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = hMargin;
                    params.rightMargin = hMargin;
                    params.bottomMargin = vMargin;
                    if (i == 0) {
                        params.topMargin = topMargin;
                    }
                    item.setLayoutParams(params);

                    layout.addView(item);
                }
                ((ViewGroup) getParentFragment().getView().findViewById(R.id.zw)).removeAllViews();
                ((ViewGroup) getParentFragment().getView().findViewById(R.id.zw)).addView(layout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        /**
         * True only with an 11-character phone, a non-empty city and at least one selected dealer.
         * For example, the phone "123" makes it false whatever else is filled in.
         */
        public final boolean canSubmit() {
            String phone = getPhone();
            boolean hasPhone = !TextUtils.isEmpty(phone) && phone.length() == 11;
            String city = getCityName();
            boolean hasCity = !TextUtils.isEmpty(city);
            boolean hasSeries = !TextUtils.isEmpty(getSelectedDealerIdsText());
            return hasPhone && hasSeries && hasCity;
        }

        /**
         * Does nothing when the fragment is not hosted in this dialog.
         */
        public final void updateParentState() {
            if (getParentFragment() instanceof DealerAskPriceWithListDialog) {
                ((DealerAskPriceWithListDialog) getParentFragment()).updateConfirmState();
            }
        }

        /**
         * Returns the header model's phone, not the EditText text, so it reflects edits only once
         * they are written back into the model.
         */
        public final String getPhone() {
            if (header != null) {
                return header.phone;
            }
            return null;
        }

        /**
         * Stops the SMS countdown so it stops updating this fragment's views after they are gone,
         * and pairs the unregister with onViewCreated.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (smsCountDown != null) {
                smsCountDown.stop();
            }
            EventBus.unregister(this);
        }

        /**
         * Deselecting is always allowed. Selecting is refused with a toast once 5 dealers are
         * already selected; for example, tapping a sixth dealer leaves it unselected. Both
         * accepted paths rebind the row and refresh the confirm button.
         */
        public final void onDealerClick(RecyclerView.ViewHolder holder, int position) {
            DealerSelectModelInList model = (DealerSelectModelInList) holder.itemView.getTag();
            if (model.isSelected) {
                model.isSelected = false;
                getAdapter().notifyItemChanged(position);
                updateParentState();
                return;
            }
            if (getSelectedDealerIds().size() >= 5) {
                ToastUtils.showToastText(holder.itemView.getContext(), "最多选择5个经销商");
                return;
            }
            model.isSelected = true;
            getAdapter().notifyItemChanged(position);
            updateParentState();
        }

        // A submit that ends in an error counts as a failed submit.
        final void onSubmitFailed() {
            DealerHelper.showToast("");
            reportSubmitEvent(false);
        }

        /**
         * Reports the submit click with the selected dealer IDs and their ranks, where a rank
         * counts dealer rows only. For example, the items [header, A selected, B, C selected] give
         * "0,2".
         */
        private void reportSubmitEvent(boolean success) {
            boolean otherInquiryButton = false;
            if (getParentFragment() instanceof DealerAskPriceWithListDialog) {
                otherInquiryButton = ((DealerAskPriceWithListDialog) getParentFragment()).otherInquiryButton;
            }
            StatEvent click = new EventClick().obj_id("order_dealer_submit")
                    .page_id(GlobalStatManager.getCurPageId())
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .addSingleParam("car_style_id", carId)
                    .addSingleParam("car_style_name", carName)
                    .addSingleParam("clue_source", carName)
                    .addSingleParam("default_dealer_list", defaultDealerList)
                    .addSingleParam("submit_status", success ? "success" : "failed")
                    .addSingleParam("dealer_id_list", getSelectedDealerIdsText());

            String rankList = "";
            List<Integer> rankSelected = new ArrayList<>();
            if (getSimpleDataBuilder() != null && getSimpleDataBuilder().getItems() != null) {
                ArrayList<SimpleItem> items = getSimpleDataBuilder().getItems();
                // rank increases only on dealer rows, so the header and the empty placeholder
                // don't shift the numbering.
                for (int i = 0, rank = 0; i < items.size(); i++) {
                    SimpleItem item = items.get(i);
                    if (item.getModel() instanceof DealerSelectModelInList) {
                        if (((DealerSelectModelInList) item.getModel()).isSelected) {
                            rankSelected.add(rank);
                        }
                        rank++;
                    }
                }

                rankList = TextUtils.join(",", rankSelected);
            }
            click.addSingleParam("dealer_rank_list", rankList)
                    .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                    .addSingleParam("", QueryPriceTrackerStore.getQueryPriceTracker())
                    .addSingleParam("path", getInquiryPath())
                    .addSingleParam("obj_text", "")
                    .addSingleParam("default_select_dealer", defaultSelect ? "1" : "0")
                    .addSingleParam("other_inquiry_button", otherInquiryButton ? "1" : "0")
                    .report();
        }

        /**
         * Success needs message "success" and data.result equal to the string "true". An empty or
         * non-JSON reply gives phoneErrorText; any other reply gives submitFailText. For example,
         * {"message":"success","data":{"result":"false"}} gives (false, submitFailText).
         */
        final Pair<Boolean, String> parseSubmitResult(String result) {
            Pair<Boolean, String> pair;
            if (TextUtils.isEmpty(result)) {
                pair = Pair.create(false, phoneErrorText);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    boolean success = false;
                    if ("success".equals(message)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String status = data.optString("result");
                            if (!TextUtils.isEmpty(status) && status.equals("true")) {
                                success = true;
                            }
                        }
                    }

                    pair = success ? Pair.create(true, null) : Pair.create(false, submitFailText);
                } catch (JSONException e) {
                    pair = Pair.create(false, phoneErrorText);
                }
            }
            return pair;
        }

        /**
         * The "payload" marker makes the header's bindView take its partial path, which updates
         * only the auth button and the cleared phone field.
         */
        final void refreshPhoneItem() {
            try {
                getAdapter().notifyItemChanged(0, "payload");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static boolean isSendDealerSmsMsg() {
            return MotorGarageConfig.getInstance().sendDealerSmsMsg;
        }

        /**
         * Does nothing when the bean is null. The rank comes from showSameLevelDealers, and dealer
         * IDs are sent joined by commas, or as "" when absent.
         */
        static void reportSameLevelInquiryClick(DealerAskPriceFragment fragment, boolean success,
                                                SameLevelDealerModel.DataBean bean) {
            if (bean != null) {
                new EventClick().page_id(GlobalStatManager.getCurPageId())
                        .obj_id("page_order_success_inquiry_button")
                        .rank(bean.rank)
                        .car_series_id(bean.series_id)
                        .car_series_name(bean.series_name)
                        .addSingleParam("car_style_id", bean.car_id)
                        .addSingleParam("car_style_name", bean.car_name)
                        .addSingleParam("selected_city",
                                CityManager.getInstance(BaseApplication.getApplication()).getCity())
                        .addSingleParam("default_dealer_list",
                                bean.dealer_ids != null ? TextUtils.join(",", bean.dealer_ids) : "")
                        .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                        .addSingleParam("", QueryPriceTrackerStore.getQueryPriceTracker())
                        .addSingleParam("path", fragment.getInquiryPath())
                        .addSingleParam("submit_status", success ? "success" : "failed")
                        .report();
            }
        }

        static final void noop() throws Exception {
        }

        /**
         * One listener for every same-level row; each row is told apart by the bean in its tag.
         */
        private View.OnClickListener dealerClickListener = new DealerItemClickListener(this);
    }


    /**
     * Caches the header views. authButton is package-visible so the listeners created with this
     * holder can reach it.
     */
    public static final class DealerAskPriceHeaderHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerLayout;
        private SimpleDraweeView coverImage;
        private TextView carNameText;
        private CenterTextView carSelectText;
        private EditText phoneEdit;
        private RelativeLayout authCodeLayout;
        private TextView phoneHint;
        private EditText authCodeEdit;
        TextView authButton;
        private TextView areaTips;
        private TextView higherTips;
        private LinearLayout sendLayout;
        private TextView locationText;

        public DealerAskPriceHeaderHolder(View view) {
            super(view);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.z1);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.z2);
            carNameText = (TextView) itemView.findViewById(R.id.z3);
            carSelectText = (CenterTextView) itemView.findViewById(R.id.z5);
            phoneEdit = (EditText) itemView.findViewById(R.id.z6);
            authCodeLayout = (RelativeLayout) itemView.findViewById(R.id.z7);
            phoneHint = (TextView) itemView.findViewById(R.id.z8);
            authCodeEdit = (EditText) itemView.findViewById(R.id.il);
            authButton = (TextView) itemView.findViewById(R.id.im);
            areaTips = (TextView) itemView.findViewById(R.id.zm);
            higherTips = (TextView) itemView.findViewById(R.id.zn);
            sendLayout = (LinearLayout) itemView.findViewById(R.id.z9);
            locationText = (TextView) itemView.findViewById(R.id.z_);
        }
    }

    /**
     * Mutable model shared by the fragment and the header item. Page loads, onCarSelected and the
     * submit response write to it, and binds read from it.
     */
    public static class DealerAskPriceListHeader extends SimpleModel {

        public String series_id;
        public String series_name;
        public String car_id;
        public String car_name;
        public String brand_name;
        public String cover_url;
        public String mention_higher_tips;
        public String mention_area_tips;
        public String vcode;
        public boolean showAuthCodeView;
        public String phone;
        /**
         * An empty authText means the code button is enabled. Any other text is shown on a
         * disabled, grey button.
         */
        public String authText = "";
        /**
         * Masked form of phone; when null, the raw phone is displayed.
         */
        public String formatPhone;

        @Override
        public SimpleItem createItem(boolean needReport) {
            return new DealerAskPriceHeaderItem(this, needReport);
        }

    }


    /**
     * Header row built from R.layout.fi, holding the car info, the phone field and the
     * verification code controls.
     */
    public static final class DealerAskPriceHeaderItem extends SimpleItem<DealerAskPriceListHeader> {
        public DealerAskPriceHeaderItem(DealerAskPriceListHeader model, boolean needReport) {
            super(model, needReport);
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            DealerAskPriceHeaderHolder holder = new DealerAskPriceHeaderHolder(view);
            // Listeners are attached once per holder at creation.
            holder.authButton.setOnClickListener(new AuthCodeClickListener(holder));
            holder.headerLayout.setOnClickListener(new HeaderClickListener(holder));
            holder.sendLayout.setOnClickListener(SendClickListener.INSTANCE);

            // At most one countdown exists per fragment, and it is created by the first holder
            // that finds the fragment. When no fragment is found, f stays null and is passed to
            // the watchers as null.
            DealerAskPriceFragment f = findListFragment(view.getContext());
            if (f != null && f.smsCountDown == null) {
                f.smsCountDown = new CountdownTimer(view.getContext(), new CountdownListener(this, holder, f));
            }

            AuthCodeWatcher authCodeWatcher = new AuthCodeWatcher(this, holder, f);
            holder.authCodeEdit.addTextChangedListener(authCodeWatcher);

            PhoneWatcher phoneWatcher = new PhoneWatcher(this, holder, f);
            holder.phoneEdit.addTextChangedListener(phoneWatcher);
            return holder;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fi;
        }


        @Override
        protected void bindView(RecyclerView.ViewHolder t, int position, List payloads) {

            try {
                if (t instanceof DealerAskPriceHeaderHolder && mModel != null) {
                    DealerAskPriceHeaderHolder h = (DealerAskPriceHeaderHolder) t;

                    // An empty authText enables the button, in both bind paths.
                    boolean authState = "".equals(mModel.authText);
                    // The partial bind for "payload" touches only the auth button and clears the
                    // phone field when both phone forms are empty, so text the user is typing is
                    // not reset. Any other bind redraws the whole header.
                    if (payloads != null && payloads.size() > 0 && "payload".equals(payloads.get(0))) {
                        if (!TextUtils.isEmpty(mModel.authText)) {
                            h.authButton.setText(mModel.authText);
                        }
                        h.authButton.setEnabled(authState);
                        // Blue while the button is enabled, grey while it is disabled; the values
                        // are opaque ARGB colors.
                        h.authButton.setTextColor(authState ? 0xff4099FF : 0xff999999);

                        if (TextUtils.isEmpty(mModel.formatPhone) && TextUtils.isEmpty(mModel.phone)) {
                            h.phoneEdit.setText("");
                        }
                    } else {
                        FrescoUtils.loadImage(h.coverImage, mModel.cover_url != null ? mModel.cover_url : "");
                        // The car name is preferred, with the series name as the fallback.
                        if (TextUtils.isEmpty(mModel.car_name)) {
                            h.carNameText.setText(StringUtils2.nullToEmpty(mModel.series_name));
                        } else {
                            h.carNameText.setText(StringUtils2.nullToEmpty(mModel.car_name));
                        }

                        h.locationText.setText(CityManager.getInstance(h.itemView.getContext()).getCity());
                        if (TextUtils.isEmpty(mModel.mention_area_tips)) {
                            UiUtils.setVisibilityIfChanged(h.areaTips, View.GONE);
                        } else {
                            h.areaTips.setText(mModel.mention_area_tips);
                            UiUtils.setVisibilityIfChanged(h.areaTips, View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(mModel.mention_higher_tips)) {
                            UiUtils.setVisibilityIfChanged(h.higherTips, View.GONE);
                        } else {
                            h.higherTips.setText(mModel.mention_higher_tips);
                            UiUtils.setVisibilityIfChanged(h.higherTips, View.VISIBLE);
                        }

                        // Shows the masked phone first, then the raw one, then empty. For example,
                        // with "123****8901" and "12345678901" both present, the masked form is
                        // shown.
                        if (!TextUtils.isEmpty(mModel.formatPhone)) {
                            h.phoneEdit.setText(mModel.formatPhone);
                        } else if (!TextUtils.isEmpty(mModel.phone)) {
                            h.phoneEdit.setText(mModel.phone);
                        } else {
                            h.phoneEdit.setText("");
                        }

                        // The code section appears only after the server asks for a code. A stored
                        // code is restored, and the button text and state change only when
                        // authText is non-empty.
                        if (mModel.showAuthCodeView) {
                            UiUtils.setVisibilityIfChanged(h.authCodeLayout, View.VISIBLE);
                            if (!TextUtils.isEmpty(mModel.vcode)) {
                                h.authCodeEdit.setText(mModel.vcode);
                            }
                            if (!TextUtils.isEmpty(mModel.authText)) {
                                h.authButton.setText(mModel.authText);
                                h.authButton.setEnabled(authState);
                                h.authButton.setTextColor(authState ? 0xff4099FF : 0xff999999);
                            }

                        } else {
                            UiUtils.setVisibilityIfChanged(h.authCodeLayout, View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getViewType() {
            return getLayoutId();
        }
    }

}
