/*
 * Base fragment for the car concern page headers; each subclass picks a layout and parses the
 * header JSON into its own model. onCreateView inflates the layout and restores saved header JSON
 * into EventCenter. It then calls bindViews, bindListeners, loadHeaderData and refreshViews in
 * that fixed order, so each step can rely on the one before. Header size and header JSON are read
 * from EventCenter, while the raw header string and the series id and name come from the fragment
 * arguments. Exhibit reports posted through postReport are queued until a subclass calls
 * schedulePending after parsing its data, so they carry the right reportName.
 */
package com.ss.android.auto.view.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.exhibit.ExhibitSelectClickEvent;
import com.ss.android.auto.exhibit.ExhibitSelectShowEvent;
import com.ss.android.auto.model.ConcernHeaderDimen;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.constants.ParamKeys;
import com.ss.android.event.BasicEventField;
import com.ss.android.eventcenter.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConcernHeaderFragment extends Fragment {
    /**
     * Null until schedulePending runs; postReport uses this to tell whether the data has been
     * loaded yet.
     */
    private Runnable pendingTask;
    /**
     * Set when a report arrives before schedulePending, so the queue is drained as soon as
     * schedulePending runs.
     */
    private boolean pendingRun;
    /**
     * The hosting activity, captured in onCreateView and used as the Context for strings, events
     * and routing.
     */
    protected Context activity;
    protected ViewGroup container;
    protected TextView actionButton;
    protected JSONObject headerJson;
    protected String headerData;
    /**
     * Queued ReportTask objects; package visible so PendingTasksRunner can run and clear them.
     */
    List<Runnable> pendingTasks = new ArrayList<>();
    protected ConcernHeaderDimen headerDimen;
    
    
    protected String carSeriesName;
    protected String carSeriesId;
    protected String reportName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        // After recreation the EventCenter entry may be gone. The saved JSON is put back under the
        // same key, as a two-slot array with the object in slot 1, so loadHeaderData can find it
        // below.
        if (savedInstanceState != null) {
            String headerData = (String) savedInstanceState.get("p_car_concern_header_data");
            try {
                if (!TextUtils.isEmpty(headerData)) {
                    JSONObject jsonObject = new JSONObject(headerData);
                    EventCenter.getInstance().put("p_car_concern_header_data", new Object[]{null, jsonObject});
                }
            } catch (JSONException e) {
                // A saved string that is not valid JSON is only logged, and headerJson stays as
                // whatever EventCenter holds.
                ThrowableExtension.printStackTrace(e);
            }
        }
        bindViews(this.container);
        bindListeners();
        loadHeaderData();
        refreshViews();
        return this.container;
    }

    protected abstract int getLayoutId();

    protected void bindViews(View convertView) {
        actionButton = convertView.findViewById(R.id.nb);
    }

    protected void bindListeners() {
        
    }

    /**
     * Returns early if the layout has no action button. With no images the button shows the
     * R.drawable.yu icon and the plain R.string.gb text; otherwise R.string.gc is formatted with
     * the count, for example 12. In both cases a click opens openUrl through ImageClickListener.
     */
    protected final void setupActionButton(int imageCount, String openUrl) {
        if (actionButton == null) {
            return;
        }
        if (imageCount == 0) {
            actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yu, 0, 0, 0);
            actionButton.setText(activity.getString(R.string.gb));
        } else {
            actionButton.setText(activity.getString(R.string.gc, imageCount));
        }
        actionButton.setOnClickListener(new ImageClickListener(this, openUrl));
    }

    /**
     * Empty URLs are ignored. The source param is always added. Brand and series params are added
     * only when the context is an Activity; they come from its launch intent, or are left empty
     * when it has none.
     */
    protected final void openBannerUrl(String openUrl) {
        if (StringUtils.isEmpty(openUrl)) {
            return;
        }
        UrlBuilder urlBuilder = new UrlBuilder(openUrl);
        urlBuilder.addParam(ParamKeys.SOURCE, "concern_car_banner");
        if (activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            String brand_name = "";
            String series_name = "";
            String series_id = "";
            if (intent != null) {
                brand_name = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
                series_name = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
                series_id = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            }
            urlBuilder.addParam("brand_name", brand_name);
            urlBuilder.addParam("car_series_name", series_name);
            urlBuilder.addParam("car_series_id", series_id);
        }
        SchemaRouter.open(activity, urlBuilder.build(), null, null);
    }

    protected void loadHeaderData() {
        headerDimen = (ConcernHeaderDimen) EventCenter.getInstance().get("p_car_concern_header_height");
        Object[] objs = (Object[]) EventCenter.getInstance().get("p_car_concern_header_data");
        // Checks that the array has a second slot before reading the JSON from index 1.
        if (objs != null && objs.length > 1) {
            headerJson = (JSONObject) objs[1];
        }
        Bundle bundle = getArguments();
        // Without arguments headerData stays null, and every subclass skips parsing.
        if (bundle != null) {
            headerData = bundle.getString("p_car_concern_header");
            carSeriesId = bundle.getString("p_car_concern_car_series_id");
            carSeriesName = bundle.getString("p_car_concern_car_series_name");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current header JSON as a string so onCreateView can put it back into
        // EventCenter after the fragment is recreated.
        if (outState != null) {
            Object[] headerJsonArr = (Object[]) EventCenter.getInstance().get("p_car_concern_header_data");
            if (headerJsonArr != null) {
                JSONObject headerJsonObj = (JSONObject) headerJsonArr[1];
                if (headerJsonObj != null) {
                    outState.putString("p_car_concern_header_data", headerJsonObj.toString());
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    protected void refreshViews() {
        
    }

    // Enables the queued reports; runs those posted before the header data was loaded.
    protected final void schedulePending() {
        pendingTask = new PendingTasksRunner(this);
        if (pendingRun) {
            pendingTask.run();
            pendingRun = false;
        }
    }

    /**
     * Reports an exhibit event for the name "show" or "select_click", using the series fields and
     * reportName as they are when it runs; any other name reports nothing.
     */
    final class ReportTask implements Runnable {
        private String reportEvent;

        public ReportTask(String reportEvent) {
            this.reportEvent = reportEvent;
        }

        @Override
        public final void run() {
            if ("show".equals(reportEvent)) {
                ExhibitSelectShowEvent selectShowEvent = new ExhibitSelectShowEvent();
                selectShowEvent.setCarSeriesId(carSeriesId);
                selectShowEvent.setCarSeriesName(carSeriesName);
                selectShowEvent.setTabName(reportName);
                selectShowEvent.report();
            } else if ("select_click".equals(reportEvent)) {
                ExhibitSelectClickEvent selectClickEvent = new ExhibitSelectClickEvent();
                selectClickEvent.setCarSeriesId(carSeriesId);
                selectClickEvent.setCarSeriesName(carSeriesName);
                selectClickEvent.setTabName(reportName);
                selectClickEvent.report();
            }
        }
    }

    /**
     * Always queues the report. Before schedulePending it only sets pendingRun; afterwards it
     * drains the whole queue at once, including this task.
     */
    public final void postReport(String reportEvent) {
        pendingTasks.add(new ReportTask(reportEvent));
        if (pendingTask == null) {
            pendingRun = true;
        } else {
            pendingTask.run();
            pendingRun = false;
        }
    }

    /**
     * Empty by default; subclasses report clicks here, with position naming the area that was
     * tapped.
     */
    protected void onClickReport(String position) {
        
    }

    /**
     * Sent as pic_type in gallery events.
     */
    protected String getPicType() {
        return "common";
    }
}
