/*
 * Shows the bind-phone dialog when a bottom tab is selected and BindPhoneChecker says that tab's
 * page needs it. initPageNames must run first to fill the index maps. Tabs 0, 1 and 2 map to a
 * page name for the check and to a page id for the dialog. One dialog is created lazily and reused
 * across tabs.
 */
package com.ss.android.article.base.feature.main.promo;

import com.ss.android.account.customview.dialog.BindPhoneDialog;
import com.ss.android.account.helper.BindPhoneChecker;
import com.ss.android.account.helper.BindPhonePrefs;
import com.ss.android.article.base.feature.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class TabGuideController {
    private BindPhoneDialog dialog;
    private Map<Integer, String> pageIds = new HashMap<>();
    private Map<Integer, String> pageNames = new HashMap<>();
    private MainActivity host;

    public final void initPageNames() {
        this.pageNames.put(0, "main");
        this.pageNames.put(1, "select_car");
        this.pageNames.put(2, "profile");
        this.pageIds.put(0, "page_category");
        this.pageIds.put(1, "page_brand_list");
        this.pageIds.put(2, "page_mine_tab");
    }

    /**
     * An index outside 0 to 2 yields a null name and id, which are passed to BindPhoneChecker and
     * the dialog unchanged.
     */
    public final void showGuideForTab(int i) {
        String pageName = this.pageNames.get(i);
        String pageId = this.pageIds.get(i);
        BindPhonePrefs.getInstance();
        String bindPhoneInfo = BindPhonePrefs.getBindPhoneInfo();
        BindPhoneChecker.getInstance();
        if (BindPhoneChecker.shouldBindPhone(pageName, bindPhoneInfo)) {
            BindPhoneChecker.BindPhoneState state = BindPhoneChecker.getState();
            if (state != null) {
                if (this.dialog == null) {
                    this.dialog = new BindPhoneDialog(this.host);
                }
                // Avoids a second show while the dialog is open, but the shown preference is set
                // either way.
                if (!this.dialog.isShowing()) {
                    this.dialog.showBindDialog(pageId, state.displayClose, state.bindReason, null);
                }
                BindPhonePrefs.setBindPhoneShown(true);
            }
        }
    }

    public TabGuideController(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
