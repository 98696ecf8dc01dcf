/*
 * When the image gallery dialog closes, clears the fragment's sub tab and reports how long the
 * picture detail page was viewed. It then re-reports the page view of the page underneath and
 * resets the dialog's page change counter.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.event.BasicEventHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PageSeriesDismissListener implements DialogInterface.OnDismissListener {
    final BrowserFragment fragment;
    final String tabName;

    PageSeriesDismissListener(BrowserFragment browserFragment, String tabName) {
        this.fragment = browserFragment;
        this.tabName = tabName;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.mSubTab = "";
        if (!(this.fragment.mJsObject == null || this.fragment.mJsObject.getEventHelper() == null)) {
            JSONObject pageParams = null;
            try {
                // A copy is built from the string form of the page params, so removing keys here
                // leaves the JS object's own params intact for the page view report below.
                pageParams = new JSONObject(this.fragment.mJsObject.getPageParams().toString());
                pageParams.remove("sub_tab");
                pageParams.remove("extra_params");
                pageParams.remove("demand_id");
                JSONObject extraParams = new JSONObject();
                extraParams.put("slide_cnt", this.fragment.mImageDlg.getPageChangeCount());
                extraParams.put("pic_type", "common");
                // extra_params holds a JSON string rather than a nested object, for example
                // {"slide_cnt":3,"pic_type":"common"}. If building fails partway, the partial copy
                // is still reported. pageParams is null only if the copy itself failed.
                pageParams.put("extra_params", extraParams.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            this.fragment.mEventHelper.tryReportDuration("page_series_pic_detail", this.tabName, pageParams);
            BasicEventHelper eventHelper = this.fragment.mJsObject.getEventHelper();
            if (eventHelper != null) {
                eventHelper.tryReportPV(this.fragment.mJsObject.getPageId(), this.fragment.mJsObject.getPageTab(), this.fragment.mJsObject.getPageParams());
            }
        }
        // The counter reset runs even when there is no JS object or event helper.
        if (this.fragment.mImageDlg != null) {
            this.fragment.mImageDlg.resetPageChangeCount();
        }
    }
}
