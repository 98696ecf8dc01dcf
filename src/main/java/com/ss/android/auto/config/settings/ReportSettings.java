/*
 * A singleton over "app_settings_report" whose seven string settings are all passed to getValue in
 * open. getInstance builds it and runs open once.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpFieldWithDefault;

/**
 * Singleton for report option strings in "app_settings_report". Every field is a
 * SpFieldWithDefault loaded by getValue.
 */
public final class ReportSettings extends SpPreferences {
    private static ReportSettings instance;
    public SpFieldWithDefault<String> reportOptions = new SpFieldWithDefault<>("report_options", "",
            2);
    public SpFieldWithDefault<String> reportUserOptions = new SpFieldWithDefault<>("report_user_options", "",
            2);
    public SpFieldWithDefault<String> reportCommentOptions = new SpFieldWithDefault<>("report_comment_options", "",
            2);
    public SpFieldWithDefault<String> reportVideoOptions = new SpFieldWithDefault<>("report_video_options", "",
            2);
    /**
     * Same empty default and type code 2 as the four fields above; all seven fields in this class
     * are strings.
     */
    public SpFieldWithDefault<String> motorReportCheyoushuoOption = new SpFieldWithDefault<>("motor_report_cheyoushuo_option", "", 2);
    public SpFieldWithDefault<String> motorDetailInform = new SpFieldWithDefault<>("motor_detail_inform", "", 2);
    public SpFieldWithDefault<String> essayReportOptions = new SpFieldWithDefault<>("essay_report_options", "", 2);

    @Override
    protected String getPrefName() {
        return "app_settings_report";
    }

    private ReportSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        // getValue loads each field. No SpField values are cached here, so open never assigns
        // value directly.
        getValue(this.reportOptions);
        getValue(this.reportUserOptions);
        getValue(this.reportCommentOptions);
        getValue(this.reportVideoOptions);
        getValue(this.motorReportCheyoushuoOption);
        getValue(this.motorDetailInform);
        getValue(this.essayReportOptions);
    }

    /**
     * The first call creates and opens the instance with that context; later calls return it
     * unchanged.
     */
    public static ReportSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ReportSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        // An editor with no puts is applied, so a commit through this class changes no stored
        // value.
        prefs.edit().apply();
    }
}
