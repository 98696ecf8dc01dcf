/*
 * Builds a list inside the container R.id.ks and starts loading the feedback thread for the app
 * key in the intent. When the result arrives through the WeakHandler, the list is filled with each
 * item's content. The load runs on a plain thread and only posts its result; handleMsg is the only
 * code that touches the adapter. The title view opens SubmitFeedbackActivity with the same app
 * key.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback page: the user's feedback messages and the replies to them, for the app key given
 * under "key_appkey".
 */
public class FeedbackActivity extends BaseActivity implements WeakHandler.WeakHandlerCallback {
    public static final int MSG_FEEDBACK_LIST = 10;
    /**
     * Built once when the class loads; each request adds the app key as the appkey query
     * parameter.
     */
    private static final String LIST_URL = UrlUtils.buildApiUrl("/feedback/2/list/");

    /**
     * Receives MSG_FEEDBACK_LIST from the loading thread and hands it to handleMsg.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private ArrayAdapter<String> adapter;

    /**
     * Loads the feedback thread of an app key in the background and sends it to the handler as
     * a FeedbackListResult, with what == 10. Nothing is sent when the load fails.
     */
    public static void requestFeedbackList(Context context, final String appKey, final Handler handler) {
        // A null handler or an empty key starts no thread, so the list simply stays empty.
        if (handler == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        new Thread("FeedbackList") {
            @Override
            public void run() {
                try {
                    UrlBuilder builder = new UrlBuilder(LIST_URL);
                    builder.addParam("appkey", appKey);
                    // This GET blocks the worker thread. An empty response ends the thread without
                    // sending any message.
                    String response = NetworkUtils2.executeGet(-1, builder.build());
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    FeedbackListResult result = new FeedbackListResult();
                    // A missing "data" array still sends a result with no items, which empties the
                    // list in handleMsg.
                    JSONArray data = json.optJSONArray("data");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.optJSONObject(i);
                            // Entries that are not objects are skipped, so the item count may be
                            // lower than data.length().
                            if (obj == null) {
                                continue;
                            }
                            FeedbackListResult.FeedbackItem item = new FeedbackListResult.FeedbackItem();
                            // The opt getters fill absent fields with 0 or an empty string instead
                            // of throwing.
                            item.type = obj.optInt("type");
                            item.content = obj.optString("content");
                            item.timestamp = obj.optLong("timestamp");
                            result.items.add(item);
                        }
                    }
                    handler.sendMessage(handler.obtainMessage(MSG_FEEDBACK_LIST, result));
                } catch (Exception e) {
                    // Malformed JSON and network exceptions end up here. The failure is only
                    // logged, and the page keeps its current list.
                    Logger.w("FeedbackActivity", "load feedback list error: " + e);
                }
            }
        }.start();
    }

    @Override
    protected void init() {
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.ks)).addView(listView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Intent intent = getIntent();
        // May be null. requestFeedbackList then does nothing, and the submit page receives a null
        // key.
        String appKey = intent != null ? intent.getStringExtra("key_appkey") : null;
        // The title bar's action text opens the page where a new feedback message is written.
        TextView writeView = getTitleBar().getTitleView();
        writeView.setText(R.string.p3);
        writeView.setOnClickListener(v -> {
            Intent submit = new Intent(this, SubmitFeedbackActivity.class);
            submit.putExtra("key_appkey", appKey);
            startActivity(submit);
        });
        requestFeedbackList(this, appKey, handler);
    }

    @Override
    public void handleMsg(Message msg) {
        // Drops the result when the page is finishing, since the load can outlive it.
        if (msg.what != MSG_FEEDBACK_LIST || !(msg.obj instanceof FeedbackListResult) || isFinishing()) {
            return;
        }
        List<String> contents = new ArrayList<>();
        for (FeedbackListResult.FeedbackItem item : ((FeedbackListResult) msg.obj).items) {
            // Only the text is shown. Type and timestamp are ignored, so the user's messages and
            // the replies look alike and keep the server's order.
            contents.add(item.content);
        }
        // Clearing before addAll replaces the list instead of appending to an earlier load.
        adapter.clear();
        adapter.addAll(contents);
    }

    @Override
    public String getPageId() {
        return "page_feedback";
    }

    @Override
    public String getSubTab() {
        return "";
    }
}
