/*
 * Search screen for picking a car series, with a suggestion list and a paged result list. querySug
 * clears the results and starts a suggestion task for a keyword. doSearch starts a request for
 * mSearchKeyword. The handle methods post their work to mHandler, which is created with the
 * fragment, so view updates run on that thread. jumpToUgcPublishPage passes a chosen series, along
 * with the host activity's video info, to a publish editor activity.
 */
package com.ss.android.garage.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;

public class SeriesSearchFragment extends BaseFragment {
    private View mRootView;
    private InputMethodManager mInputMethodManager;
    ImageView mClearView;
    EditText mEditText;
    LinearLayout mEmptyView;
    LoadingFlashView mLoadingView;
    RecyclerView mSugRecyclerView;
    RecyclerView mSearchRecyclerView;
    /**
     * Item stores behind the two adapters; clearing a store and then calling updateDataSource
     * empties that list.
     */
    RecyclerItemStore mSugSdb = new RecyclerItemStore();
    RecyclerItemStore mSearchSdb = new RecyclerItemStore();
    SimpleRecyclerAdapter mSugAdapter;
    boolean mIsEditMode;
    SimpleRecyclerAdapter mSearchAdapter;
    private final int PAGE_COUNT = 10;
    int mSearchPage;
    boolean mIsLoadingMore;
    boolean mCanLoadMore = true;
    /**
     * The keywords of the latest suggestion and search requests; handleSugResponse compares
     * against mSearchKeyword.
     */
    String mSugKeyword;
    String mSearchKeyword;
    Handler mHandler = new Handler();

    public SeriesSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Defaults to false when the argument is absent, and stays false when there is no
            // bundle.
            this.mIsEditMode = bundle.getBoolean("is_edit");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that initView, which runs in onActivityCreated, can find every child through it.
        this.mRootView = inflater.inflate(R.layout.jk, container, false);
        return this.mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initView();
    }

    private void initView() {
        ((TextView) this.mRootView.findViewById(R.id.bt)).setText(R.string.mf);
        ((TextView) this.mRootView.findViewById(R.id.bt)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        this.mRootView.findViewById(R.id.lb).setOnClickListener(new BackClickListener(this));
        this.mEditText = (EditText) this.mRootView.findViewById(R.id.a8l);
        this.mEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.mEditText.addTextChangedListener(new SugTextWatcher(this));
        this.mClearView = (ImageView) this.mRootView.findViewById(R.id.a8m);
        View parentView = (View) this.mClearView.getParent();
        // Posted so it runs after the parent has been laid out and the clear icon has real bounds.
        parentView.post(new ClearViewTouchDelegate(this));
        this.mClearView.setOnClickListener(new ClearClickListener(this));
        // Called during setup, so the keyboard opens as soon as the screen is ready.
        this.showKeyBoard();
        this.mSugRecyclerView = (RecyclerView) this.mRootView.findViewById(R.id.a8o);
        this.mSugRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mSugAdapter = (new SimpleRecyclerAdapter(this.mSugRecyclerView, this.mSugSdb)).setItemListener(new SeriesItemClickListener(this));
        this.mSugRecyclerView.setAdapter(this.mSugAdapter);
        // Both lists share one touch listener instance.
        this.mSugRecyclerView.setOnTouchListener(this.mOnTouchListener);
        this.mSearchRecyclerView = (RecyclerView) this.mRootView.findViewById(R.id.a8n);
        this.mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mSearchAdapter = (new SimpleRecyclerAdapter(this.mSearchRecyclerView, this.mSearchSdb)).setItemListener(new SeriesMoreItemClickListener(this));
        this.mSearchRecyclerView.setAdapter(this.mSearchAdapter);
        this.mSearchRecyclerView.setOnTouchListener(this.mOnTouchListener);
        // Only the result list gets a scroll listener; the suggestion list is not paged.
        this.mSearchRecyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
        this.mEmptyView = (LinearLayout) this.mRootView.findViewById(R.id.j5);
        this.mLoadingView = (LoadingFlashView) this.mRootView.findViewById(R.id.j6);
    }

    /**
     * The field initializer runs at construction, before initView reads it, so both lists receive
     * a non-null listener.
     */
    private View.OnTouchListener mOnTouchListener = new SeriesSearchTouchListener(this);

    public void onBackToPrePage() {
        this.hideKeyBoard();
        this.mEditText.setText("");
        // All result, loading and empty views are hidden when leaving.
        this.mSugRecyclerView.setVisibility(View.GONE);
        this.mSearchRecyclerView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.GONE);
        this.mEmptyView.setVisibility(View.GONE);
    }

    public void showKeyBoard() {
        if (this.getActivity() != null) {
            if (this.mInputMethodManager == null) {
                // "input_method" is the input method service name; the manager is cached after the
                // first lookup.
                this.mInputMethodManager = (InputMethodManager) this.getActivity().getSystemService("input_method");
            }

            // Forced, so the keyboard opens without the field being tapped.
            this.mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Uses the activity and mEditText, so call it only after initView.
     */
    final void hideKeyBoard() {
        if (this.mInputMethodManager == null) {
            this.mInputMethodManager = (InputMethodManager) this.getActivity().getSystemService("input_method");
        }

        this.mInputMethodManager.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
    }

    final void querySug(String keyword) {
        // Old results are cleared and every other panel is hidden, so only suggestions can show
        // for the new keyword.
        this.mSearchSdb.clearItems();
        this.mSearchAdapter.updateDataSource(this.mSearchSdb);
        this.mSearchRecyclerView.setVisibility(View.GONE);
        this.mEmptyView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.GONE);
        (new SugSearchTask(this, keyword)).start();
    }

    final void handleSugResponse(String keyword, String body) {
        // Suggestions are dropped when their keyword equals the current search keyword; with no
        // search keyword, every suggestion response is posted. For example, with mSearchKeyword
        // "abc", a reply for "abc" is dropped and a reply for "ab" is posted.
        if (TextUtils.isEmpty(this.mSearchKeyword) || !keyword.equals(this.mSearchKeyword)) {
            this.mHandler.post(new SugResponseTask(this, body, keyword));
        }
    }

    final void doSearch() {
        // The suggestion keyword is cleared and the suggestion list hidden even when there is
        // nothing to search.
        this.mSugKeyword = "";
        this.mSugRecyclerView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.mSearchKeyword)) {
            // Copied so the request keeps its keyword even if mSearchKeyword changes before it
            // finishes.
            final String keyword = this.mSearchKeyword;
            this.mLoadingView.setVisibility(View.GONE);
            (new SeriesSearchRequest(this, keyword)).start();
        }

    }

    final void handleSearchResponse(String keyword, String body) {
        // Unlike suggestions, every search response is posted, with its keyword passed along.
        this.mHandler.post(new SearchResponseHandler(this, body, keyword));
    }

    final void jumpToUgcPublishPage(String seriesId, String seriesName, String seriesIcon) {
        Intent it = new Intent();
        // Targets an explicit activity by class name; the video info bundle from the host
        // activity's intent is forwarded under the same key.
        it.setComponent(new ComponentName("com.ss.android.mediaedit", "com.ss.android.mediaedit.VideoPublishEditActivity"));
        it.putExtra("com.ss.android.ugc.extra.ALL_VIDEO_INFO", this.getActivity().getIntent().getBundleExtra("com.ss.android.ugc.extra.ALL_VIDEO_INFO"));
        it.putExtra("series_choose_series_id", seriesId);
        it.putExtra("series_choose_series_name", seriesName);
        it.putExtra("series_choose_series_icon", seriesIcon);
        this.getContext().startActivity(it);
    }
}
