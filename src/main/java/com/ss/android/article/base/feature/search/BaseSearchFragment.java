/*
 * Implements a base search screen. It inflates a layout holding a search input and clear, search
 * and cancel buttons, then reads its launch arguments and wires the input to a SuggestionAdapter
 * in onActivityCreated. The adapter reports back through onSuggestion, onClearHistory and
 * onSearchHistoryEvent. A submitted query goes through handleSearchClick, which resolves the query
 * text, logs events, hides the keyboard and saves the word to the history database under
 * getSearchHistoryType(). Subclasses adjust behaviour through overridable hooks such as
 * getViewLayout, getPageFrom, resetParam and showSearchWebViewOrLoadUrl. onCreateView must run
 * before onActivityCreated, because the latter uses the views it looked up.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.ArticleBrowserFragment;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.article.common.AppConfig;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.app.BrowserFragment;
import com.ss.android.newmedia.app.DismissListenerWrapper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.dialog.DialogStateListener;
import com.ss.android.theme.ThemeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSearchFragment extends BaseFragment implements WeakHandler.WeakHandlerCallback, SuggestionAdapter.SuggestionEventListener {

    /**
     * Mirrored into the input by setIsLoading. While it is true, the input's enoughToFilter
     * returns false, so no suggestion filtering happens.
     */
    protected boolean mIsLoading = false;
    /**
     * Bound to the main looper with this fragment as callback. handleMsg is empty here, so
     * messages only matter to overriding subclasses.
     */
    protected WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    protected SSAutoCompleteTextView mSearchInput;
    protected SuggestionAdapter mSearchHistoryAdapter;
    protected Context mContext;
    protected View mBtnSearch;
    protected ImageView mBtnClear;
    protected TextView mRightBtnCancel;

    protected InputMethodManager mImm;
    /**
     * Makes onResume log "enter" a single time after each onActivityCreated, which sets it back to
     * true.
     */
    protected boolean mFirstResume = true;
    protected AppData mAppData;

    /**
     * Filled from the "keyword", "search_hint" and "from" arguments in onActivityCreated. The
     * "from" value also selects the event tab in onEvent and the first format argument in
     * getSearchUrl.
     */
    protected String mParamKeyword = null;
    protected String mParamSearchHint = null;
    protected String mParamFrom = null;
    protected int mParaEnterSearchFrom = 0;
    protected boolean mNewArch = false;

    /**
     * The keyword getSearchUrl encodes. handleParamKeyword sets it from mParamKeyword.
     */
    protected String mKeyword;

    /**
     * Copy of the "from" argument taken when the arguments are read.
     */
    protected String mOriginParamFrom;
    protected int mAggrType;
    protected long mGroupId;
    protected long mItemId;
    protected String mSource;
    /**
     * mSearchMode is set to "common" in onSuggestion. mSearchColor is sent as obj_text on the
     * query_search event.
     */
    protected String mSearchMode;
    protected String mSearchColor;

    /**
     * Listener notified through DismissListenerWrapper when the clear-history dialog is dismissed.
     */
    protected DialogStateListener mDlgListener;

    protected View mSearchLayout;
    protected View mSearchBgLayout;

    /**
     * Layout inflated by onCreateView. An overriding layout must still contain every view id
     * looked up there.
     */
    protected int getViewLayout() {
        return R.layout.cd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAppData = AppData.getInstance();

        View rootView = inflater.inflate(getViewLayout(), container, false);

        // On API 11 and above the inflated root is placed inside a FrameLayout, and that wrapper
        // is what gets returned. findViewById on the wrapper still reaches the views inside the
        // original root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rootView = wrap(rootView);
        }

        mSearchBgLayout = rootView.findViewById(R.id.pv);
        mSearchLayout = rootView.findViewById(R.id.au);
        mSearchInput = rootView.findViewById(R.id.py);
        mBtnClear = rootView.findViewById(R.id.px);
        mBtnSearch = rootView.findViewById(R.id.pw);
        mRightBtnCancel = rootView.findViewById(R.id.pz);
        return rootView;
    }

    /**
     * Moves the original root's layout params, if it has any, onto a new FrameLayout. The original
     * root is then made to fill the wrapper with MATCH_PARENT in both directions.
     */
    ViewGroup wrap(View rootView) {
        FrameLayout wrapperView = new FrameLayout(rootView.getContext());
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (lp != null) {
            wrapperView.setLayoutParams(lp);
        }
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(flp);
        wrapperView.addView(rootView);
        return wrapperView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is set here rather than in onCreateView. Methods that use it, such as
        // recordSearchWord, need the activity to exist first.
        mContext = getActivity();
        mIsLoading = false;

        // Keyword, from and group id are cleared first, so a missing arguments bundle leaves them
        // null or 0.
        mParamKeyword = null;
        mParamFrom = null;
        mGroupId = 0;

        Bundle extras = getArguments();
        if (extras != null) {
            mParamKeyword = extras.getString("keyword");
            mParamSearchHint = extras.getString("search_hint");
            mParamFrom = extras.getString("from");
            mOriginParamFrom = mParamFrom;
            mGroupId = extras.getLong("group_id");
            mItemId = extras.getLong("item_id");
            mAggrType = extras.getInt("aggr_type");
            mNewArch = extras.getBoolean("new_arch", false);
            // Absent keys fall back to 0 or false.
            mParaEnterSearchFrom = extras.getInt("enter_search_from", 0);
            mSource = extras.getString("search_source");
        }

        Context context = getActivity();
        // The input already exists because onCreateView ran, so the loading flag reaches it as
        // well.
        setIsLoading(false);
        mFirstResume = true;
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 初始化可以得到通知的 Adapter
        mSearchHistoryAdapter = new SuggestionAdapter(mContext,
                getSearchHistoryType(), mSource, this);
        mSearchHistoryAdapter.setTouchCallback(new SearchInputHideCallback(this));
        mSearchHistoryAdapter.setResultListener(new SugVisibilityListener(this));
        mSearchInput.setAdapter(mSearchHistoryAdapter);
        // Makes SSAutoCompleteTextView ignore window focus changes, which otherwise reach the
        // standard drop-down handling.
        mSearchInput.setDropDownAlwaysVisiable(true);
        // Filtering starts after one character. Empty text also passes, through the input's
        // enoughToFilter override.
        mSearchInput.setThreshold(1);
        mSearchInput.addTextChangedListener(new SearchTextWatcher(this));
        mSearchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        mSearchInput.setOnClickListener(new SearchInputFocusListener(this));

        // Drop-down sits the given dimension below the input, and its width equals the screen's
        // short side as reported by LayoutUtils.
        int top = getResources().getDimensionPixelSize(R.dimen.ix);
        mSearchInput.setDropDownVerticalOffset(top);
        int width = LayoutUtils.getShortSide();
        mSearchInput.setDropDownWidth(width);
        mSearchBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        mSearchInput.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.k6));

        // Focus is requested only when no keyword was passed in.
        if(StringUtils.isEmpty(mParamKeyword)){
            mSearchInput.setFocusable(true);
            mSearchInput.setFocusableInTouchMode(true);
            mSearchInput.requestFocus();
        }

        mBtnSearch.setOnClickListener(new SearchButtonClickListener(this));
        mBtnClear.setOnClickListener(new ClearButtonClickListener(this));
        mRightBtnCancel.setOnClickListener(new CancelButtonClickListener(this));
    }

    /**
     * Hides the keyboard, then hands closing to a Refreshable activity (SearchActivity either
     * animates out or finishes). Any other activity is finished directly.
     */
    protected void handleSearchCancel() {
        FragmentActivity act = getActivity();
        mImm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
        if (act instanceof Refreshable) {
            ((Refreshable) act).refresh();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Enables the search button only when the trimmed text is non-empty. On the category and
     * hot-search pages the button is left as it is, because handleSearchClick can fall back to the
     * hint on those pages.
     */
    protected void updateStatus() {
        if("from_page_category".equals(getPageFrom()) || "from_hot_search".equals(getPageFrom())){
            return;
        }
        boolean enabled = mSearchInput.getText().toString().trim().length() > 0;
        mBtnSearch.setEnabled(enabled);
    }

    /**
     * A passed keyword wins and is written into the input. The hint is applied only when there is
     * no keyword.
     */
    protected void handleParamKeyword() {
        if (!StringUtils.isEmpty(mParamKeyword)) {
            mSearchInput.setText(mParamKeyword);
            mKeyword = mParamKeyword;
            return;
        }
        if(!StringUtils.isEmpty(mParamSearchHint)){
            mSearchInput.setHint(mParamSearchHint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstResume) {
            onEvent("enter");
            mFirstResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter listener registered when the adapter was created in
        // onActivityCreated.
        mSearchHistoryAdapter.unregisterUserListener();
    }


    /**
     * Returns an empty value here, so the hint fallbacks tied to the category and hot-search pages
     * only apply in subclasses that override it.
     */
    public String getPageFrom() {
        return "";
    }

    protected void handleClearClick() {
        onEvent("clear_input");
        mSearchInput.setText("");
        mImm.showSoftInput(mSearchInput, 0);
    }

    protected void resetParam() {

    }

    /**
     * Passes true for isSearchCancel, so an unresolvable query closes the screen.
     */
    final void handleSearchClick(String source) {
        handleSearchClick(source, true);
    }

    /**
     * Resolves the query in this order: the argument, then the trimmed input text, then the
     * trimmed hint. The hint is used only on the category or hot-search page and only when it
     * differs from the R.string.vt text. Example: source null, input "  ", hint "abc", page
     * "from_hot_search" gives source "abc".
     */
    protected void handleSearchClick(String source, boolean isSearchCancel) {
        mSearchInput.dismissDropDown();

        if (StringUtils.isEmpty(source)) {
            if (!StringUtils.isEmpty(mSearchInput.getText().toString().trim())) {
                source = mSearchInput.getText().toString().trim();
            } else if (mSearchInput.getHint() != null
                    && !mSearchInput.getHint().equals(getContext().getResources().getString(R.string.vt))
                    && !StringUtils.isEmpty(mSearchInput.getHint().toString().trim())
                    && ("from_page_category".equals(getPageFrom()) || "from_hot_search".equals(getPageFrom()))) {
                source = mSearchInput.getHint().toString().trim();
            }
        }

        // Nothing to search. The screen is cancelled only when isSearchCancel is true.
        if (StringUtils.isEmpty(source)) {
            if (isSearchCancel) {
                handleSearchCancel();
            }
            return;
        }
        // Subclass parameters are reset before the search is logged and recorded.
        resetParam();
        onEvent("input_keyword_search");
        if ("detail".equals(mParamFrom)) {
            EventLogger.logEvent(mContext, "search", "click_search_detail_icon");
        }
        // Logs one extra top-bar label when AppConfig's primary value is 3. A secondary value of 1
        // picks the first label, and any other value picks the second.
        if(AppConfig.getPrimaryValue() == 3) {
            final int secondaryValue = AppConfig.getSecondaryValue();
            boolean searchBaidutab = secondaryValue == 1;
            if(searchBaidutab) {
                EventLogger.logEvent(getActivity(), "search_tab", "top_bar_bd_search");
            } else {
                EventLogger.logEvent(getActivity(), "search_tab", "top_bar_tt_search");
            }
        }

        mImm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
        // The shown method only logs, hides the keyboard and saves history. Loading results is
        // left to overrides.
        recordSearchWord(source);
    }

    /**
     * Saves the word with the current time in milliseconds under this fragment's history type.
     * Empty words are skipped.
     */
    public void recordSearchWord(String word) {
        if (StringUtils.isEmpty(word)) {
            return;
        }
        ArticleDbHelper instance = ArticleDbHelper.getInstance(mContext);
        instance.saveSearchWordWithTime(getSearchHistoryType(), word, System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void handleMsg(Message msg) {

    }

    protected int getSearchHistoryType() {
        return 0;
    }

    /**
     * The null check covers calls made before onCreateView has found the input.
     */
    protected void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        if (mSearchInput != null) {
            mSearchInput.setIsLoading(isLoading);
        }
    }

    /**
     * Chooses the event tab from mParamFrom. Example: "tag" logs under "article_tag_seach",
     * "content" under "article_keyword_search", and anything else, null included, under
     * "search_tab".
     */
    protected void onEvent(String event) {

        String tab = "search_tab";
        if ("content".equals(mParamFrom)) {
            tab = "article_keyword_search";
        } else if ("tag".equals(mParamFrom)) {
            tab = "article_tag_seach";
        }

        EventLogger.logEvent(getActivity(), tab, event);
    }

    /**
     * Returns early only when the event is empty and params are null at the same time. Otherwise
     * it always logs under "search_tab".
     */
    protected void onEvent(String event, JSONObject params) {
        if(StringUtils.isEmpty(event) && null == params) {
            return;
        }
        EventLogger.logEventWithExtra(getActivity(), "search_tab", event, 0, 0, params);
    }

    /**
     * Called when a suggestion is picked. It reports two events, then either routes to the
     * suggestion's open_url or searches its keyword. Rank is the index plus one, so index 0 is
     * reported as "1".
     */
    @Override
    public void onSuggestion(Suggestion suggestion) {
        new StatEvent("system_event").event_id("query_search")
                .addExtraParamsMap("search_mode","sug")
                .addExtraParamsMap("query_comment",mSearchInput.getText().toString())
                .addExtraParamsMap("sug_comment",suggestion.keyword)
                .addExtraParamsMap("rank",String.valueOf(suggestion.index + 1))
                .addExtraParamsMap("source","from_hot_search".equals(getPageFrom()) ? "热搜" : "输入框")
                .addSingleParam("search_mode","sug")
                .addSingleParam("query_comment",mSearchInput.getText().toString())
                .addSingleParam("sug_comment",suggestion.keyword)
                .addSingleParam("rank",String.valueOf(suggestion.index + 1))
                .addSingleParam("source","from_hot_search".equals(getPageFrom()) ? "热搜" : "输入框")
                .obj_text(mSearchColor)
                .report();


        mSearchMode = "common";
        String objPageId = "";

        // obj_page_id is the host of open_url when one exists, "webview" when there is only a
        // keyword, and "" otherwise.
        String openUrl = suggestion.open_url;
        if (!TextUtils.isEmpty(openUrl)) {
            objPageId = getObjPageId(openUrl);
        } else if (!TextUtils.isEmpty(suggestion.keyword)) {
            objPageId = "webview";
        }

        new EventClick().obj_id("search_callback_clk")
                .addExtraParamsMap("search_mode", "sug")
                .addExtraParamsMap("res_mode", "sug")
                .addExtraParamsMap("rank", String.valueOf(suggestion.index + 1))
                .addExtraParamsMap("obj_page_id", objPageId)
                .addExtraParamsMap("query_content", mSearchInput.getText().toString())
                .addExtraParamsMap("obj_title", suggestion.keyword)
                .addExtraParamsMap("req_id", suggestion.reqid)
                .report();


        // An open_url takes priority. The router handles it, and nothing is written to search
        // history.
        if (!TextUtils.isEmpty(openUrl)) {
            SchemaRouter.open(mContext, openUrl, null, null);
            return;
        }
        String newKeyword = suggestion.keyword;

        if (StringUtils.isEmpty(newKeyword)) {
            return;
        }

        // The typed text is read before setText replaces it, so the event keeps the raw query.
        // Example: typed "car" logs "inputsug_3".
        String oldKeyword = mSearchInput.getText().toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("raw_query", oldKeyword);
            jsonObject.put("click_query", newKeyword);

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        String len = String.valueOf(oldKeyword == null ? 0 : oldKeyword.length());
        onEvent("inputsug_" + len, jsonObject);
        // newKeyword is non-empty at this point, so handleSearchClick records it rather than
        // cancelling.
        handleSearchClick(newKeyword);
        // The input shows the chosen keyword with the caret at its end, and the drop-down is
        // closed again.
        mSearchInput.setText(newKeyword);
        if (TextUtils.isEmpty(newKeyword)) {
            mSearchInput.setSelection(0);
        } else {
            mSearchInput.setSelection(newKeyword.length());
        }
        mSearchInput.dismissDropDown();
    }

    /**
     * Returns the host of the parsed URI. An empty URL gives "", and an exception is printed while
     * "" is returned.
     */
    private String getObjPageId(String openUrl) {
        String objPageId = "";
        try {
            if (!TextUtils.isEmpty(openUrl)) {
                Uri uri = Uri.parse(openUrl);
                objPageId = uri.getHost();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objPageId;
    }

    /**
     * Keeps the drop-down flag set and shows a confirmation dialog. The positive button runs
     * ClearHistoryListener, the negative one ClearHistoryCancelListener, and dismissal reaches
     * mDlgListener.
     */
    @Override
    public void onClearHistory() {
        if (mSearchInput != null) {
            mSearchInput.setDropDownAlwaysVisiable(true);
        }
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(getActivity());
        builder.setTitle(R.string.a0h);
        builder.setMessage(R.string.vs);
        builder.setNegativeButton(R.string.g0, new ClearHistoryCancelListener(this));
        builder.setPositiveButton(R.string.rx, new ClearHistoryListener(this));
        AlertDialogHelper dialog = builder.create();
        mDlgListener = new DialogDismissListener(this);
        dialog.setOnDismissListener(new DismissListenerWrapper(mDlgListener));
        dialog.show();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void afterClearHistory() {
    }

    @Override
    public void onDeleteLastHistory() {
    }

    @Override
    public void onSearchHistoryEvent(String event) {
        onEvent(event);
    }


    /**
     * The base version only closes the drop-down.
     */
    protected void showSearchWebViewOrLoadUrl() {
        mSearchInput.dismissDropDown();
    }

    /**
     * Returns null when there is no keyword. Otherwise isUseNewSearch picks the format, mParamFrom
     * fills the first argument and the UTF-8 encoded keyword the second (for example "a b" becomes
     * "a+b"), and AppLog then appends its common parameters.
     */
    protected String getSearchUrl() {
        if (StringUtils.isEmpty(mKeyword)) {
            return null;
        }
        try {
            String urlFormat = AppData.getInstance().isUseNewSearch() ? Constants.searchOfflineUrlFormat: Constants.searchWapUrlFormat;
            String url = String.format(urlFormat, mParamFrom, URLEncoder.encode(mKeyword, "UTF-8"));
            StringBuilder sb = new StringBuilder(url);
            AppLog.appendCommonParams(sb);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    protected BrowserFragment getBrowserFragment() {
        return new ArticleBrowserFragment();
    }

    /**
     * When true and the fragment becomes visible to the user, a show event for "sug_res_list" is
     * reported.
     */
    boolean mIsSugListShowing = false;
    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
        if (visibleToUser && mIsSugListShowing) {
            new ShowEvent().page_id(getPageId()).obj_id("sug_res_list").demand_id("100519").report();
        }
    }
}
