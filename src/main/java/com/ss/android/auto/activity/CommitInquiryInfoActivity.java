/*
 * Asks follow-up questions after an inquiry and sends the answers. onCreate builds a close row and
 * a RecyclerView in code, registers an account listener, and starts InquiryParseThread on the
 * intent's "response" string. initRecycleData fills the list with a success header, the store's
 * rows and one commit row. onCommitInquiry posts a copy of mStateMap, and doBeforeFinish writes
 * the committed flag as the result before closing. onDestroy unregisters the listener and clears
 * mHandler.
 */
package com.ss.android.auto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.model.InquiryCommitModel;
import com.ss.android.auto.model.InquirySuccessModel;
import com.ss.android.auto.utils.IInquiryPost;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown after an inquiry was sent: asks the extra purchase questions that the inquiry response
 * carries ("additional_info", parsed by InquiryParseThread) and commits the answers.
 */
public class CommitInquiryInfoActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    /**
     * Posts run on the main thread whatever thread posts them; onDestroy removes everything still
     * pending.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Question key to the value of the chosen option. */
    final Map<String, String> mStateMap = new HashMap<>();
    /**
     * The single commit row, added after the store's other rows in initRecycleData.
     */
    final InquiryCommitModel mInquiryCommitModel = new InquiryCommitModel();
    private AccountRefreshListener mAccountListener;
    /**
     * Becomes true only once the server accepts the answers; onWriteCommitResult reports it to the
     * caller.
     */
    private boolean mCommitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String response = getIntent().getStringExtra("response");
        // Without the inquiry response there is nothing to ask, so the page closes before building
        // views or registering the listener. onDestroy still runs in that case, which is why it
        // checks mAccountListener for null.
        if (TextUtils.isEmpty(response)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels, for example 48 pixels at density 3, used on all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new CommitInquiryClickListener(this));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Height 0 with weight 1 lets the list take all the height left below the close row.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        mAccountListener = new CommitInquiryAccountListener(this);
        // The listener is registered before parsing starts and stays registered until onDestroy.
        SpipeData.getInstance().registerAccountListener(mAccountListener);
        new InquiryParseThread(this, response).start();
    }

    /**
     * Shows the parsed question rows between the success header and the commit row.
     */
    final void initRecycleData(RecyclerItemStore itemStore) {
        // If the page is already finishing when the data arrives, nothing is shown.
        if (isFinishing()) {
            return;
        }
        // The header goes first, then the commit model is appended after the items the store
        // already holds.
        itemStore.addHeader(new InquirySuccessModel());
        itemStore.addItems(Collections.singletonList(mInquiryCommitModel));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(mRecyclerView, itemStore)
                .setItemListener(new CommitInquiryItemClickListener(this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the chosen answers. Once they are accepted the page closes, after a login when the
     * user is not logged in yet.
     */
    final void onCommitInquiry() {
        // A copy of the map is posted, so choices changed during the request do not alter the
        // answers being sent.
        RetrofitFactory.createService(IInquiryPost.class)
                .postFormUrl(-1, new HashMap<>(mStateMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(disposableOnDestroy())
                .subscribe(result -> {
                    // Set before the login check, so the result stays true even if the page closes
                    // only after a login.
                    mCommitted = true;
                    ToastUtils.showToastText(this, "提交成功");
                    if (SpipeData.getInstance().isLogin()) {
                        doBeforeFinish();
                    } else {
                        // The page does not finish on this path; it stays open while the login
                        // runs.
                        ProviderRegistry.getInstance(AccountService.class).startLogin(this);
                    }
                }, throwable -> ToastUtils.showToastText(this, "提交失败，请重试"));
    }

    /**
     * Hands the commit result back to the inquiry page.
     */
    final void onWriteCommitResult() {
        Intent data = new Intent();
        data.putExtra("committed", mCommitted);
        // RESULT_OK is set in every case, so the caller learns the outcome from the committed
        // extra.
        setResult(Activity.RESULT_OK, data);
    }

    final void doBeforeFinish() {
        // The result has to be set before finish() to reach the calling activity.
        onWriteCommitResult();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAccountListener != null) {
            SpipeData.getInstance().unregisterAccountListener(mAccountListener);
        }
        // null removes every pending callback and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
