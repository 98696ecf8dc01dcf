/*
 * A BrowserActivity that reads a from code and optional gd_ext_json extras from its intent before
 * the base init, then adjusts itself for the source. Any from value other than -1 hides the title
 * bar's right button, and from 1 also logs a buy enter event carrying the parsed JSON. On a result
 * for request 0x64, it finishes itself only when from is 5, the result is RESULT_OK and the data
 * sets result_key_finish.
 */
package com.ss.android.article.base.feature.app.browser;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.BrowserHost;

import org.json.JSONObject;

public class MiscBrowserActivity extends BrowserActivity {
    private int from;
    private JSONObject gdExtJson;

    @Override
    protected void init() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // -1 marks a missing extra and leaves the title bar unchanged.
            from = intent.getIntExtra("from", -1);

            String gdExtJsonStr = intent.getStringExtra("gd_ext_json");
            if (!StringUtils.isEmpty(gdExtJsonStr)) {
                try {
                    // Malformed JSON is ignored, leaving gdExtJson null for the event.
                    gdExtJson = new JSONObject(gdExtJsonStr);
                } catch (Exception e) {
                    // ignore.
                }
            }
        }
        // The title bar is read only after super.init returns.
        super.init();

        if (from == -1) {
            return;
        }

        TextView shareButton = getTitleBar().getRightButton();
        // from 1 logs the buy enter event, then falls through. Every value other than -1 hides the
        // share button.
        switch (this.from) {
            case 1: {
                EventLogger.onEvent(this, "buy", "enter", 0, 0, gdExtJson);
                // fall through
            }
            case 4:
            default: {
                ViewUtils.setViewVisibility(shareButton, View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (-1 != resultCode) {
            return;
        }
        if (from == 5 && requestCode == 0x64 && data.getBooleanExtra("result_key_finish", false)) {
            this.finish();
        }
    }

    @Override
    protected BrowserHost getBrowserFragment() {
        return super.getBrowserFragment();
    }
}
